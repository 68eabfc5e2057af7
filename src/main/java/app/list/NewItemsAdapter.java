/*
 * Binds each NewLevelItem to an inflated row, writing its title and description into two text
 * views and loading its picture with Glide. The list is kept as given, and a null list shows no
 * rows. Errors while creating or binding a row are reported through AppUtils; an OutOfMemoryError
 * is dropped.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.codevelop.pro.cocmaps.R;

import app.base.AppUtils;

import welrerex.models.units.sub.NewLevelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What a town hall or laboratory level unlocks: picture, title and "NEW x1" or "level: n" per item.
 */
public class NewItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<NewLevelItem> items = new ArrayList<>();

    public NewItemsAdapter(List<NewLevelItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return new NewItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_new_level, parent, false));
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            NewItemViewHolder holder = (NewItemViewHolder) viewHolder;
            NewLevelItem item = items.get(position);
            holder.titleText.setText(item.getTitle());
            holder.desText.setText(item.getDES());
            // No context is stored in this adapter, so Glide takes the context of the row's own
            // image view.
            Glide.with(holder.icon.getContext()).load(item.getPic()).into(holder.icon);
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public class NewItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView titleText, desText;

        public NewItemViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            // text1 holds the title and text2 the description string from getDES.
            titleText = v.findViewById(R.id.text1);
            desText = v.findViewById(R.id.text2);
        }
    }
}

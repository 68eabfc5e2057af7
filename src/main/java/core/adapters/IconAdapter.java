/*
 * Fills a RecyclerView with one row per IconDesModel, built from the item_icon_des layout.
 * onCreateViewHolder inflates a row into an IconViewHolder, which looks up its image and text
 * views once. onBindViewHolder then loads the model's picture with Glide and renders its
 * description as HTML. In both steps, exceptions are reported through AppUtils and out-of-memory
 * errors are dropped.
 */
package core.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.codevelop.pro.cocmaps.R;

import app.base.AppUtils;

import welrerex.models.units.sub.IconDesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Icon Descriptions" tab of a unit: each row is an icon picture and the text telling what it
 * means.
 */
public class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Replaced by the list the constructor receives, which may be null; getItemCount then reports
     * no rows.
     */
    public List<IconDesModel> items = new ArrayList<>();

    public IconAdapter(Context context, List<IconDesModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // attachToRoot is false because the RecyclerView adds the row itself; parent still
            // supplies the layout parameters for the inflated root.
            return new IconViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_icon_des, parent, false));
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            IconViewHolder holder = (IconViewHolder) viewHolder;
            IconDesModel item = items.get(position);
            Glide.with(context).load(item.getPic()).into(holder.icon);
            // A null description is bound as empty text, and any HTML tags in des are rendered
            // rather than shown literally.
            holder.desText.setText(Html.fromHtml(item.des == null ? "" : item.des));
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView desText;

        public IconViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            desText = v.findViewById(R.id.text1);
        }
    }
}

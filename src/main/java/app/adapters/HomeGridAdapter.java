package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;

import welrerex.models.units.HomeModel;

import com.bumptech.glide.Glide;
import com.codevelop.pro.cocmaps.R;

import java.util.List;

/**
 * The grid of a home page: one tile a model, with its name and picture. Taps are handled by the
 * screen that owns the list.
 */
public class HomeGridAdapter extends RecyclerView.Adapter<HomeGridAdapter.HomeTileHolder> {
    public Context context;
    public List<HomeModel> models;
    /**
     * The id of the page the grid belongs to, as the screen passes it.
     */
    public String typeId;

    public HomeGridAdapter(Context context, List<HomeModel> models, String typeId) {
        this.context = context;
        this.models = models;
        this.typeId = typeId;
    }

    @Override
    public int getItemCount() {
        // A page whose type gave no list shows an empty grid.
        return models == null ? 0 : models.size();
    }

    @Override
    public HomeTileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_grid, parent, false);
        return new HomeTileHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeTileHolder holder, int position) {
        try {
            // Only reached for positions below getItemCount, so models is not null here.
            HomeModel model = models.get(position);
            holder.title.setText(model.name);
            // A model without a picture name carries a bundled drawable instead.
            if (TextUtils.isEmpty(model.pic_name)) {
                // The bundled drawable id stands in when there is no picture name.
                holder.icon.setImageResource(model.imgResId);
            } else {
                // Loads with the adapter's context; a failure here is reported below and leaves
                // the tile's previous picture.
                Glide.with(context).load(model.get_pic()).into(holder.icon);
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    public static class HomeTileHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public HomeTileHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }
}

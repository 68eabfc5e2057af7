/*
 * Binds each Model_Unit to one list row with a title, an HTML-formatted subtitle, a line of view,
 * like and download counts, a favourite mark and a picture loaded by Glide. Which parts appear is
 * decided per row by the unit itself, by pickMode and by whether the unit's _id is found among
 * favourites. The context is shared by every row for the subtitle text and for Glide. When one
 * binding step throws, the steps after it are skipped for that row and the error goes to AppUtils;
 * an OutOfMemoryError is dropped.
 */
package app.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;
import app.prinonia.CocUtils;
import app.units2.FavoriteStore;

import welrerex.models.units.Model_Unit;

import com.bumptech.glide.Glide;
import com.codevelop.pro.cocmaps.R;

import java.util.List;

/**
 * One row a unit, map, wallpaper or guide: picture, title and subtitle; maps and wallpapers also
 * show their view, like and download counts. Taps are handled by the screen that owns the list.
 */
public class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.UnitHolder> {
    public List<Model_Unit> units;
    /**
     * Units found here are marked as favourites; null marks none.
     */
    public List<Model_Unit> favourites;
    public String rootId;
    public Context context;
    /**
     * Rows of a pick list (the compare screen): the favourite mark is not shown.
     */
    public boolean pickMode;
    public boolean noAds;

    public UnitAdapter(List<Model_Unit> units, List<Model_Unit> favourites, String rootId, Context context, boolean pickMode, boolean noAds) {
        this.units = units;
        this.favourites = favourites;
        this.rootId = rootId;
        this.context = context;
        this.pickMode = pickMode;
        this.noAds = noAds;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return units == null ? 0 : units.size();
    }

    @Override
    public UnitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_list, parent, false);
        return new UnitHolder(view);
    }

    @Override
    public void onBindViewHolder(UnitHolder holder, int position) {
        try {
            Model_Unit unit = units.get(position);
            holder.title.setText(unit.getTitle());
            // The subtitle may carry HTML markup, so it is parsed with Html.fromHtml. An empty one
            // hides the view with GONE so it takes no space.
            String subTitle = unit.getSubTitle(context);
            holder.subtitle.setText(TextUtils.isEmpty(subTitle) ? "" : Html.fromHtml(subTitle));
            holder.subtitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
            // Both branches set visibility, since a recycled holder may still show counts left
            // over from a map row.
            if (unit.isMapsOrWallpapers()) {
                holder.counts.setText(CocUtils.formatWithCommas(unit.viewCount) + " views · "
                        + CocUtils.formatWithCommas(unit.likeCount) + " likes · "
                        + CocUtils.formatWithCommas(unit.downCount) + " downloads");
                holder.counts.setVisibility(View.VISIBLE);
            } else {
                holder.counts.setVisibility(View.GONE);
            }
            // In pickMode the && short-circuits, so the favourites are not searched at all.
            // Otherwise the mark shows when findFavorite returns a match for the unit's _id.
            boolean isFavourite = !pickMode && FavoriteStore.findFavorite(favourites, unit._id) != null;
            holder.favourite.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
            // The picture request is issued last, so an exception in any earlier step skips it
            // along with the rest of the row.
            Glide.with(context).load(unit.getPic(true)).into(holder.icon);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    public static class UnitHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView counts;
        public ImageView favourite;

        /**
         * The views are looked up once here, so binding only sets their content.
         */
        public UnitHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            counts = view.findViewById(R.id.txt_counts);
            favourite = view.findViewById(R.id.img_favorite);
        }
    }
}

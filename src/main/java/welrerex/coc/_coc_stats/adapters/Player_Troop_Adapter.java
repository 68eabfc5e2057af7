/*
 * Shows a player's troop levels in a RecyclerView, giving each non-null PlayerItemLevel an icon
 * loaded by Glide and a level badge, and each null entry a loading footer. getItemViewType maps
 * the entry to type 0 or 1, onCreateViewHolder inflates the matching layout and onBindViewHolder
 * fills it. The list is kept by reference, so the caller's changes to it are what the adapter
 * shows.
 */
package welrerex.coc._coc_stats.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.AppUtils;

import welrerex.models.stats.us.PlayerItemLevel;

import com.codevelop.pro.cocmaps.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Player_Troop_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public int count = 0;
    public List<PlayerItemLevel> troopLevels = new ArrayList<>();
    public int position = 0;

    public Player_Troop_Adapter(Context context, List<PlayerItemLevel> troopLevels) {
        this.context = context;
        this.troopLevels = troopLevels;
        context.getResources();
    }

    @Override
    public int getItemCount() {
        if (troopLevels == null) return 0;
        return troopLevels.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (troopLevels == null) return 0;
        // A null entry stands for the loading footer; for example three troops followed by null
        // give four items, the last of type 1.
        return troopLevels.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof TroopHolder) {
                TroopHolder troopHolder = (TroopHolder) holder;

                PlayerItemLevel itemLevel = troopLevels.get(position);

                // Loading into the same ImageView replaces any earlier request on it, so a
                // recycled row does not end up with the previous troop's icon.
                Glide.with(context)
                        .load(itemLevel.get_pic())
                        .into(troopHolder.icon_troop);

                String level = itemLevel.level + "";
                troopHolder.txt_troop_level.setText(level);
                // A level below maxLevel gets the gray circle and any other level the green one:
                // level 5 of 7 is gray, 7 of 7 is green.
                int badgeRes = itemLevel.level < itemLevel.maxLevel ? R.drawable.circle_drawable_gray : R.drawable.circle_drawable_green;
                troopHolder.txt_troop_level.setBackgroundResource(badgeRes);
            } else if (holder instanceof TroopLoadingFooterHolder)
                ((TroopLoadingFooterHolder) holder).progressBar.setVisibility(View.VISIBLE);
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rank_player_content_troop_item, parent, false);
                return new TroopHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_loading_footer, parent, false);
                return new TroopLoadingFooterHolder(view);
            }

        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        // Returned when the view type is neither 0 nor 1, or when inflation threw.
        return null;
    }

    public class TroopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_troop) public ImageView icon_troop;
        @BindView(R.id.txt_troop_level) public TextView txt_troop_level;

        public TroopHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class TroopLoadingFooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public TroopLoadingFooterHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

}

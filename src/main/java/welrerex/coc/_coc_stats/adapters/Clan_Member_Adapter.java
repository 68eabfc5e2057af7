/*
 * Shows a list of clan members in a RecyclerView, where each non-null Player becomes a stat row
 * and each null entry becomes a loading footer with a visible progress bar. getItemViewType picks
 * type 0 or 1 from the list entry, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands player rows to bindPlayer. The list is held by reference, so the caller's
 * later changes to it are what the adapter counts and shows. Tapping a row opens
 * Rank_Detail_Activity for that player.
 */
package welrerex.coc._coc_stats.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.AppUtils;
import app.format.LayoutMetrics;

import welrerex.coc._coc_stats.Rank_Detail_Activity;
import welrerex.models.stats.TrendingRs;
import welrerex.models.stats.us.Player;

import com.codevelop.pro.cocmaps.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Clan_Member_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The empty list set here is replaced by the constructor's argument, which may be null;
     * getItemCount and getItemViewType treat null as an empty list.
     */
    public List<Player> players = new ArrayList<>();
    public Resources resources;

    public Clan_Member_Adapter(Context context, List<Player> players) {
        this.context = context;
        this.players = players;
        resources = context.getResources();
    }

    @Override
    public int getItemCount() {
        if (players == null) return 0;
        return players.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (players == null) return 0;
        // A null entry marks the loading footer, so ten players followed by null give eleven
        // items, the last of type 1.
        return players.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // OutOfMemoryError leaves the row unfilled without reporting; any other exception goes to
        // AppUtils.reportError and the row keeps whatever it showed before.
        try {
            if (holder instanceof StatRankHolder)
                bindPlayer((StatRankHolder) holder, players.get(position));
            else if (holder instanceof ClanLoadingFooterHolder)
                ((ClanLoadingFooterHolder) holder).progressBar.setVisibility(View.VISIBLE);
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
                        .inflate(R.layout.rank_clan_content_member_item, parent, false);
                return new StatRankHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_loading_footer, parent, false);
                return new ClanLoadingFooterHolder(view);
            }

        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        // Reached for a view type other than 0 or 1, or after inflation threw; no holder is
        // returned in those cases.
        return null;
    }

    public void bindPlayer(StatRankHolder holder, Player player) {

        holder.txt_top.setText("" + player.clanRank);
        // A previous rank of 0 is taken as no earlier rank, so there is no movement to show and
        // the trend icon is hidden.
        if (player.previousClanRank == 0) holder.icon_top.setVisibility(View.GONE);
        else {
            holder.icon_top.setVisibility(View.VISIBLE);
            // Otherwise the circle's background color and its icon both come from the TrendingRs
            // that AppUtils.trendingForChange builds from the current and previous rank.
            TrendingRs trending = AppUtils.trendingForChange(player.clanRank, player.previousClanRank, resources);
            holder.icon_top.setCircleBackgroundColor(trending.trending_color);
            holder.icon_top.setImageResource( trending.trending_icon);
        }
        // The listener is replaced on every bind, so a recycled row opens the player it currently
        // shows rather than the one it first displayed.
        holder.con_player.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
             Intent intent = new Intent(context, Rank_Detail_Activity.class);
             intent.putExtra("tag", player.tag);
             intent.putExtra("name", player.name);
             intent.putExtra("catId", "Cat_Stats_Players_Detail");
             context.startActivity(intent);
             }
             });

        // String concatenation turns a null name into the text null rather than leaving the field
        // empty.
        holder.txt_player_name.setText("" + player.name);
        holder.txt_player_tag.setText(player.tag);

        holder.txt_player_role.setText(player.role);
        holder.txt_exp_level.setText(LayoutMetrics.formatWithPattern(player.expLevel, "#,###"));

        // With no league the text and icon are cleared; left untouched, a recycled row can
        // still show the previous player's league.
        if (player.league != null) {
            holder.txt_league.setText(player.league.name);
            Glide.with(context)
                    .load(player.league.iconUrls.small)
                    .into(holder.icon_league);
        } else {
            holder.txt_league.setText("");
            Glide.with(context).clear(holder.icon_league);
        }

        // All four counts use the same #,### pattern as the experience level.
        holder.txt_trophies.setText(LayoutMetrics.formatWithPattern(player.trophies, "#,###"));
        holder.txt_trophies_versus.setText(LayoutMetrics.formatWithPattern(player.versusTrophies, "#,###"));
        holder.txt_donations.setText(LayoutMetrics.formatWithPattern(player.donations, "#,###"));
        holder.txt_donations_received.setText(LayoutMetrics.formatWithPattern(player.donationsReceived, "#,###"));

    }

    /**
     * Its annotated fields are filled by ButterKnife.bind through
     * Clan_Member_Adapter$StatRankHolder_ViewBinding, which fails if any of these ids is missing
     * from the row layout.
     */
    public class StatRankHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.con_player) public LinearLayout con_player;
        @BindView(R.id.icon_trending) public CircleImageView icon_top;
        @BindView(R.id.txt_top) public TextView txt_top;
        @BindView(R.id.txt_player_name) public TextView txt_player_name;
        @BindView(R.id.txt_player_tag) public TextView txt_player_tag;
        @BindView(R.id.txt_player_role) public TextView txt_player_role;
        @BindView(R.id.txt_exp_level) public TextView txt_exp_level;
        @BindView(R.id.icon_league) public ImageView icon_league;
        @BindView(R.id.txt_league) public TextView txt_league;
        @BindView(R.id.txt_donations) public TextView txt_donations;
        @BindView(R.id.txt_donations_received) public TextView txt_donations_received;
        @BindView(R.id.txt_trophies) public TextView txt_trophies;
        @BindView(R.id.txt_trophies_versus) public TextView txt_trophies_versus;

        public StatRankHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Used for null list entries; its only view is the progress bar that onBindViewHolder makes
     * visible.
     */
    public class ClanLoadingFooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ClanLoadingFooterHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }


}

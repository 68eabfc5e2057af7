/*
 * Looks up each view that Rank_Detail_Activity marks with @BindView in a root view and assigns it
 * to the matching public field. ButterKnife.bind(activity) finds this class by its name and calls
 * the constructor with the window's decor view, so every lookup happens there at once. unbind only
 * drops the activity reference, and the assigned fields keep their views.
 */
package welrerex.coc._coc_stats;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements Unbinder so whoever holds the binding result can later release the activity
 * reference.
 */
public class Rank_Detail_Activity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear it.
     */
    public Rank_Detail_Activity target;

    /**
     * findRequiredViewAsType throws when an id is missing from source or the view has another
     * type, quoting the field name in its message. One such failure stops the remaining lookups,
     * so later fields stay null.
     */
    public Rank_Detail_Activity_ViewBinding(Rank_Detail_Activity target, View source) {
        this.target = target;
        // Lookup ids follow the activity's @BindView annotations, not the field names: icon_rank,
        // txt_rank_name and txt_rank_tag come from icon_stat, txt_stat_name and txt_stat_tag.
        target.icon_rank = Utils.findRequiredViewAsType(source, R.id.icon_stat, "field 'icon_rank'", ImageView.class);
        target.txt_rank_name = Utils.findRequiredViewAsType(source, R.id.txt_stat_name, "field 'txt_rank_name'", TextView.class);
        target.txt_rank_tag = Utils.findRequiredViewAsType(source, R.id.txt_stat_tag, "field 'txt_rank_tag'", TextView.class);
        target.grid_stats = Utils.findRequiredViewAsType(source, R.id.grid_stats, "field 'grid_stats'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // Despite its field name, this view must be a NestedScrollView, or the typed lookup fails.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", NestedScrollView.class);
        target.errorContent = Utils.findRequiredViewAsType(source, R.id.errorContent, "field 'errorContent'", LinearLayout.class);
        target.noInternetView = Utils.findRequiredViewAsType(source, R.id.noInternetView, "field 'noInternetView'", LinearLayout.class);
        target.txt_error_msg = Utils.findRequiredViewAsType(source, R.id.txt_error_msg, "field 'txt_error_msg'", TextView.class);
        target.btn_error_reload = Utils.findRequiredViewAsType(source, R.id.btn_error_reload, "field 'btn_error_reload'", Button.class);
        target.con_content_clan = Utils.findRequiredViewAsType(source, R.id.con_content_clan, "field 'con_content_clan'", LinearLayout.class);
        target.con_content_player = Utils.findRequiredViewAsType(source, R.id.con_content_player, "field 'con_content_player'", LinearLayout.class);
        target.con_troops = Utils.findRequiredViewAsType(source, R.id.con_troops, "field 'con_troops'", LinearLayout.class);
        target.con_achievements = Utils.findRequiredViewAsType(source, R.id.con_achievements, "field 'con_achievements'", LinearLayout.class);
        target.con_stat_clan = Utils.findRequiredViewAsType(source, R.id.con_stat_clan, "field 'con_stat_clan'", LinearLayout.class);
        target.con_legend_stats = Utils.findRequiredViewAsType(source, R.id.con_legend_stats, "field 'con_legend_stats'", LinearLayout.class);
        target.con_legend_stats_sub = Utils.findRequiredViewAsType(source, R.id.con_legend_stats_sub, "field 'con_legend_stats_sub'", LinearLayout.class);
        target.icon_stat_clan = Utils.findRequiredViewAsType(source, R.id.icon_stat_clan, "field 'icon_stat_clan'", ImageView.class);
        target.txt_stat_name_clan = Utils.findRequiredViewAsType(source, R.id.txt_stat_name_clan, "field 'txt_stat_name_clan'", TextView.class);
        target.txt_stat_tag_clan = Utils.findRequiredViewAsType(source, R.id.txt_stat_tag_clan, "field 'txt_stat_tag_clan'", TextView.class);
        target.txt_clan_des = Utils.findRequiredViewAsType(source, R.id.txt_clan_des, "field 'txt_clan_des'", TextView.class);
        target.grid_troops = Utils.findRequiredViewAsType(source, R.id.grid_troops, "field 'grid_troops'", RecyclerView.class);
        target.grid_clan_members = Utils.findRequiredViewAsType(source, R.id.grid_clan_members, "field 'grid_clan_members'", RecyclerView.class);
        target.grid_achievements = Utils.findRequiredViewAsType(source, R.id.grid_achievements, "field 'grid_achievements'", RecyclerView.class);
        // Both tab rows must be Material TabLayout views, because initViews adds tabs and
        // listeners to them.
        target.tabs_troops = Utils.findRequiredViewAsType(source, R.id.tabs_troops, "field 'tabs_troops'", TabLayout.class);
        target.tabs_achievements = Utils.findRequiredViewAsType(source, R.id.tabs_achievements, "field 'tabs_achievements'", TabLayout.class);
        target.btn_open_in_game = Utils.findRequiredViewAsType(source, R.id.btn_open_in_game, "field 'btn_open_in_game'", Button.class);
        target.txt_legend_stat_title = Utils.findRequiredViewAsType(source, R.id.txt_legend_stat_title, "field 'txt_legend_stat_title'", TextView.class);
    }

    /**
     * Clears only target; the views stay referenced by the activity's fields.
     */
    @Override
    public void unbind() {
        this.target = null;
    }
}

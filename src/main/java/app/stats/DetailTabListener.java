package app.stats;

import welrerex.coc._coc_stats.Rank_Detail_Activity;

import com.google.android.material.tabs.TabLayout;

import app.base.AppUtils;

/**
 * Mirrors StatsTabListener for achievements, except that failures are reported instead of dropped.
 */
public class DetailTabListener implements TabLayout.d_2 {

    public final Rank_Detail_Activity activity;

    public DetailTabListener(Rank_Detail_Activity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void c(TabLayout.Tab tab) {
        try {
            // selectedVillage is set before showAchievements so that the refresh reads the new
            // value.
            activity.selectedVillage = tab.a_5.toString();
            activity.showAchievements();
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    @Override
    public void a(TabLayout.Tab tab) {

    }

    @Override
    public void b(TabLayout.Tab tab) {
    }
}

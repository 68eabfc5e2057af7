package app.stats;

import welrerex.coc._coc_stats.Rank_Detail_Activity;

import com.google.android.material.tabs.TabLayout;

import app.base.AppUtils;

/**
 * Mirrors TroopTabListener for achievements, except that failures are reported instead of dropped.
 */
public class AchievementTabListener implements TabLayout.OnTabSelectedListener {

    public final Rank_Detail_Activity activity;

    public AchievementTabListener(Rank_Detail_Activity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // selectedVillage is set before showAchievements so that the refresh reads the new
            // value.
            activity.selectedVillage = tab.getTag().toString();
            activity.showAchievements();
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The first tab is already selected when it is added, so the screen's own select of it
        // arrives here.
        onTabSelected(tab);
    }
}

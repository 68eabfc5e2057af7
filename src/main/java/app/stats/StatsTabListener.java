package app.stats;

import welrerex.coc._coc_stats.Rank_Detail_Activity;

import com.google.android.material.tabs.TabLayout;

/**
 * c copies the tab's a_5 text into selectedTab and then refreshes troops; a and b do nothing.
 */
public class StatsTabListener implements TabLayout.d_2 {

    public final Rank_Detail_Activity activity;

    public StatsTabListener(Rank_Detail_Activity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void c(TabLayout.Tab tab) {
        // Any exception, including one from a null a_5, is dropped without being reported.
        try {
            activity.selectedTab = tab.a_5.toString();
            activity.showTroops();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void a(TabLayout.Tab tab) {

    }

    @Override
    public void b(TabLayout.Tab tab) {
    }
}

package app.stats;

import welrerex.coc._coc_stats.Rank_Detail_Activity;

import com.google.android.material.tabs.TabLayout;

/**
 * Selecting (or reselecting) a tab copies its tag text into selectedTab and then refreshes troops;
 * unselecting does nothing.
 */
public class TroopTabListener implements TabLayout.OnTabSelectedListener {

    public final Rank_Detail_Activity activity;

    public TroopTabListener(Rank_Detail_Activity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any exception, including one from a null tag, is dropped without being reported.
        try {
            // selectedTab is set before showTroops, so the refresh reads the tab just picked.
            activity.selectedTab = tab.getTag().toString();
            activity.showTroops();
        } catch (Exception ignored) {
        }
    }

    /**
     * Nothing to do here: the next onTabSelected overwrites selectedTab with the new tab.
     */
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

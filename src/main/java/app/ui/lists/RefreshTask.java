/*
 * TimerTask that, on each run, switches to the fragment's activity UI thread and clears the list's
 * native ads.
 */
package app.ui.lists;

import android.app.Activity;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {
    public final UnitListFragment fragment;

    public RefreshTask(UnitListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((Activity) this.fragment.context).runOnUiThread(() -> fragment.adAdapter.clearAds());
    }
}

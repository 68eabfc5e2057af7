/*
 * Extends AdHelper for a DetailActivity: when no ad is available, the activity's pending action
 * runs in place of the ad.
 */
package app.ui.lists;

import android.content.Context;

import welrerex._activities.DetailActivity;

import app.ads.loader.AdHelper;

public class DetailNavigator extends AdHelper {

    public final DetailActivity activity;

    public DetailNavigator(DetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onAdUnavailable() {
        this.activity.runPendingAction();
    }

}

// Stand-in for com.google.android.gms.ads.InterstitialAd of the Google Mobile Ads SDK (not served
// from Maven Central). It never fills: every load reports no-fill (ERROR_CODE_NO_FILL) to the
// listener on the main looper, and isLoaded stays false.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Unlike the SDK, loading does not require an ad unit id to be set first.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> AdRequest.reportNoFill("Interstitial " + adUnitId, adListener));
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * As in the SDK, showing an interstitial that has not loaded only logs.
     */
    public void show() {
        Log.w("Ads", "The interstitial has not loaded.");
    }
}

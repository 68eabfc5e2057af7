// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (not served from
// Maven Central). As in the SDK, every callback does nothing until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}

package app.stats.adapters;

import android.content.Intent;

import welrerex.coc._coc_stats.adapters.Stats_Adapter;

import com.google.android.gms.ads.AdListener;

/**
 * onAdClosed asks the adapter to load an interstitial ad and then starts adapter.pendingIntent if
 * one is set; onAdFailedToLoad and onAdLoaded do nothing.
 */
public class AdLoadListener extends AdListener {
    public final Stats_Adapter adapter;

    public AdLoadListener(Stats_Adapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onAdClosed() {

        adapter.loadInterstitialAd();

        Intent pendingIntent = adapter.pendingIntent;
        if (pendingIntent != null) {
            adapter.context.startActivity(pendingIntent);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
    }
}

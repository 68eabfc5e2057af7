package app.stats.adapters;

import android.content.Intent;

import welrerex.coc._coc_stats.adapters.Stats_Adapter;

import f.e.b.b.a.c_2;

/**
 * p asks the adapter to load an interstitial ad and then starts adapter.pendingIntent if one is
 * set; r and C do nothing.
 */
public class AdLoadListener extends c_2 {
    public final Stats_Adapter adapter;

    public AdLoadListener(Stats_Adapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void p() {

        adapter.loadInterstitialAd();

        Intent pendingIntent = adapter.pendingIntent;
        if (pendingIntent != null) {
            adapter.context.startActivity(pendingIntent);
        }
    }

    @Override
    public void r(int i) {
    }

    @Override
    public void C() {
    }
}

package app.ads.loader;

import android.content.Context;

import app.base.AppUtils;

import com.codevelop.pro.cocmaps.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial before the caller's action: the action goes on in onAdUnavailable, at once
 * when no ad is shown, or once the shown ad is closed. An ad is loaded ahead for the next time.
 */
public abstract class AdHelper {
    public final Context context;

    public InterstitialAd interstitialAd;

    public AdHelper(Context context) {
        this.context = context;
        this.interstitialAd = new InterstitialAd(context);
        // The ad unit id comes from the string resources.
        this.interstitialAd.setAdUnitId(context.getString(R.string.ad_interstitial_id));
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The next ad is requested before the caller's action runs.
                loadAd();
                onAdUnavailable();
            }
        });
        // Loads the first ad at construction, ahead of the first showAd.
        loadAd();
    }

    /**
     * Skips a new request while an ad is already loaded, so a ready ad is not replaced.
     */
    public void loadAd() {
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * A loaded ad shows on every third call (AppUtils.shouldShowInterstitial), or always when force
     * is true; otherwise the action goes on at once.
     */
    public void showAd(boolean force) {
        // shouldShowInterstitial is evaluated only when an ad is loaded and force is false.
        if (interstitialAd.isLoaded() && (force || AppUtils.shouldShowInterstitial())) {
            interstitialAd.show();
        } else {
            // An ad is requested for next time before the action goes on.
            loadAd();
            onAdUnavailable();
        }
    }

    /**
     * The caller's action, run when no ad is shown or when the shown ad closes.
     */
    public abstract void onAdUnavailable();
}

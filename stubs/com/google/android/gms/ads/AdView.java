// Stand-in for com.google.android.gms.ads.AdView (the banner) of the Google Mobile Ads SDK (not
// served from Maven Central). A view that never fills: every load reports no-fill
// (ERROR_CODE_NO_FILL) to its listener on the main looper and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Unlike the SDK, loading works without an ad size or unit id set.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> AdRequest.reportNoFill("Banner " + adUnitId, adListener));
    }
}

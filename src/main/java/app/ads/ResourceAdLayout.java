package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codevelop.pro.cocmaps.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * A native ad view built from a layout resource. The layout's root is a UnifiedNativeAdView holding
 * TextViews with the ids ad_headline, ad_body and ad_call_to_action.
 */
public class ResourceAdLayout {
    public final int layoutId;

    public ResourceAdLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    public UnifiedNativeAdView inflate(ViewGroup parent) {
        // The cast throws if the layout's root is not a UnifiedNativeAdView.
        return (UnifiedNativeAdView) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Writes the ad's texts into the layout and hands the ad to its view; a missing call to action
     * hides its button.
     */
    public void bind(UnifiedNativeAdView adView, UnifiedNativeAd ad) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(ad.getHeadline());
        body.setText(ad.getBody());
        if (ad.getCallToAction() == null) {
            // INVISIBLE keeps the button's space, so the layout does not shift between ads.
            callToAction.setVisibility(View.INVISIBLE);
        } else {
            callToAction.setVisibility(View.VISIBLE);
            callToAction.setText(ad.getCallToAction());
        }
        // The asset views are registered with the ad view before the ad is handed over.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        // Last, once the texts and asset views are in place.
        adView.setNativeAd(ad);
    }
}

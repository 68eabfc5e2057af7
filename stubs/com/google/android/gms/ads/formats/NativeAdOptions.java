// Stand-in for com.google.android.gms.ads.formats.NativeAdOptions (+Builder) of the Google Mobile
// Ads SDK (not served from Maven Central). The app sets no option.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}

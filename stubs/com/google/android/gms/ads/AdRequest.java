// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK (not served from
// Maven Central). Only the members the app calls, and the SDK's no-fill error code.
package com.google.android.gms.ads;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
    /** The SDK's id for emulators, for test device lists. */
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    /** The SDK's error code when the request succeeded but no ad was returned. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** What every load of this stand-in ends in: no fill, logged and told to the listener. */
    static void reportNoFill(String what, AdListener listener) {
        Log.i("Ads", what + " failed to load: " + ERROR_CODE_NO_FILL);
        if (listener != null) {
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    private final Set<String> keywords;
    private final String requestAgent;

    private AdRequest(Builder builder) {
        this.keywords = new LinkedHashSet<>(builder.keywords);
        this.requestAgent = builder.requestAgent;
    }

    public static class Builder {
        private final Set<String> keywords = new LinkedHashSet<>();
        private String requestAgent;

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder setRequestAgent(String agent) {
            requestAgent = agent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus of the Google Mobile
// Ads SDK (not served from Maven Central). The app reads none of its members.
package com.google.android.gms.ads.initialization;

/**
 * The SDK's interface declares getAdapterStatusMap(); this one declares no methods.
 */
public interface InitializationStatus {
}

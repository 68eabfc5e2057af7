/*
 * Keeps a small queue of validated native ads for callers to take, and also offers static helpers
 * that load one ad straight into a view slot. loadAd builds the AdLoader and its callbacks;
 * fetchAd then starts at most one request at a time, guarded by the loading flag. Each callback
 * calls loadIfNeeded, so the queue refills until two ads are held or four loads in a row have
 * failed. getAd hands ads out and remembers each one by request id. Listeners hear of successes on
 * the main thread through notifyAdLoaded, and of failures directly.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.base.AppUtils;

import com.codevelop.pro.cocmaps.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class NativeAdLoader extends BaseAdLoader {
    /**
     * The log tag is the fully qualified class name.
     */
    public final String tag = NativeAdLoader.class.getCanonicalName();

    /**
     * Stays null until loadAd runs; fetchAd calls it directly, and the exception that raises is
     * caught there and reported.
     */
    public AdLoader adLoader;

    /**
     * Maps a request id to the ad already handed out for it; the raw type is why getAd casts.
     */
    public SparseArray cache = new SparseArray();

    public NativeAdLoader() {
        EnumSet.allOf(AdvancedOption.class);
    }

    /**
     * Only the first entry is read, and when the list is empty the test unit id from resources is
     * used instead.
     */
    public final List<String> adUnitIds = new ArrayList();

    /**
     * how many ad requests are in flight
     */
    public int inFlight = 0;

    /**
     * valid ads waiting to be handed out
     */
    public List<UnifiedNativeAd> ads = new ArrayList();

    /**
     * Rejects null ads and ads whose headline or body is empty; an ad that throws while read is
     * rejected and reported.
     */
    public final boolean isValidAd(final UnifiedNativeAd ad) {
        boolean result;
        if (ad != null) {
            try {
                final String headline = ad.getHeadline();
                final String body = ad.getBody();
                result = !TextUtils.isEmpty(headline) && !TextUtils.isEmpty(body);
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError rejects the ad without reporting it.
                result = false;
            } catch (Exception ex) {
                result = false;
                AppUtils.reportError(ex);
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Example: with one ad queued and failureCount 3 a fetch starts, but at failureCount 4 nothing
     * starts until a delivered ad resets the count. fetchAd itself skips the request if one is
     * already loading.
     */
    public synchronized void loadIfNeeded() {
        //attempt several retries if needed to get ads
        if (ads.size() < 2 && failureCount < 4) {
            fetchAd();
        }
    }

    /**
     * Only builds the loader and its callbacks; no request is sent until fetchAd. The unit id is
     * the first of adUnitIds, else the resource id, which needs a held context.
     */
    public synchronized void loadAd() {
        try {
            Context context = contextRef.get();
            String unitId = getFirstAdUnitId() != null ? getFirstAdUnitId() : getAdUnitId();

            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i(tag, "onAdFailedToLoad " + errorCode);
                    // Loading is cleared before loadIfNeeded so the retry is not blocked by
                    // fetchAd's getAndSet check.
                    loading.set(false);
                    failureCount++;
                    inFlight--;
                    loadIfNeeded();
                    // The size is read after the retry has started, and listeners receive the
                    // number of ads still queued.
                    int size = ads.size();
                    try {
                        Context context = contextRef.get();
                        // Listeners are skipped once the context is gone, and unlike successes
                        // they are called on the callback's own thread.
                        if (context != null) {
                            for (AdLoadListener listener : listeners) {
                                listener.onAdFailedToLoad(size, errorCode, null);
                            }
                        }
                    } catch (OutOfMemoryError e) {

                    } catch (Exception ex) {
                        AppUtils.reportError(ex);
                    }
                }
            };
            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    // Locking on the loader keeps the queue and counters consistent with getAd and
                    // fetchAd, which are synchronized on the same object.
                    synchronized (NativeAdLoader.this) {
                        try {
                            // An index of -1 tells listeners that an ad arrived but was rejected
                            // as invalid; they are still notified.
                            int adIndex = -1;
                            Log.i(tag, "onAdFetched");
                            //only keep valid ads
                            if (isValidAd(ad)) {
                                ads.add(ad);
                                // The index is the ad's place in the queue at this moment; later
                                // removals from the front by getAd shift it.
                                adIndex = ads.size() - 1;
                                fetchedCount++;
                            }
                            loading.set(false);
                            // Any delivered ad, even a rejected one, ends the failure streak.
                            failureCount = 0;
                            inFlight--;
                            loadIfNeeded();
                            notifyAdLoaded(adIndex);
                        } catch (OutOfMemoryError e) {

                        } catch (Exception ex) {
                            AppUtils.reportError(ex);
                        }
                    }
                }
            };
            // The builder rejects a null context ("context cannot be null").
            adLoader = new AdLoader.Builder(context, unitId).forUnifiedNativeAd(adLoadedListener).withAdListener(adListener).withNativeAdOptions(adOptions).build();
        } catch (OutOfMemoryError e) {

        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    public synchronized void fetchAd() {
        try {
            // A missing context counts as a failure, so loadIfNeeded gives up after four such
            // attempts.
            if (this.contextRef.get() != null) {
                Log.i(this.tag, "Fetching Ad now");
                // getAndSet checks and claims the loading flag in one step, so a call made while a
                // request is in flight, such as loadIfNeeded from getAd, does nothing.
                if (!this.loading.getAndSet(true)) {
                    this.inFlight++;
                    this.adLoader.loadAd(buildRequest());
                }
            } else {
                this.failureCount += 1;
                Log.i(this.tag, "Context is null, not fetching Ad");
            }
        } catch (OutOfMemoryError e) {
            ;
        } catch (Exception ex) {
            // The request never went out, so the next fetch may try again.
            this.loading.set(false);
            // This balances the increment made just before the request was sent.
            this.inFlight--;
            AppUtils.reportError(ex);
        }

    }

    /**
     * A cached ad is returned first, so repeated calls with the same id get the same ad. On a miss
     * the oldest queued ad is taken and stored under the id. A negative id skips the lookup and
     * always takes a fresh ad. The result is null when nothing is cached or queued.
     */
    public synchronized UnifiedNativeAd getAd(int adRequestId) {
        UnifiedNativeAd returnAd = null;
        if (adRequestId >= 0) {
            try {
                returnAd = (UnifiedNativeAd) this.cache.get(adRequestId);
            } finally {
            }
        }
        if (returnAd == null && ads.size() > 0) {
            returnAd = ads.remove(0);
            if (returnAd != null) {
                cache.put(adRequestId, returnAd);
            }
        }
        //load more ads if we arent already loading
        loadIfNeeded();
        return returnAd;
    }

    public String getAdUnitId() {
        // This throws if the context has been released; inside loadAd that exception is caught and
        // reported.
        return this.contextRef.get().getResources().getString(R.string.test_admob_unit_id);
    }

    public final String getFirstAdUnitId() {
        return adUnitIds.size() > 0 ? adUnitIds.get(0) : null;
    }

    /**
     * Loads one native ad into the slot with the given id, shown with the list's ad layout.
     */
    public static void load(Activity activity, String adUnitId, int containerId) {
        // No listener is passed, so only the slot's own showing and hiding happen.
        load(activity, adUnitId, containerId, R.layout.ad_unified_list, null);
    }

    /**
     * Loads one native ad into the slot with the given id, shown with the given layout; the slot is
     * hidden when no ad comes. The listener, when given, hears the same ad events.
     */
    public static void load(final Activity activity, String adUnitId, int containerId, int layoutId, final AdListener listener) {
        // Uses no instance state: each call builds its own AdLoader and request.
        try {
            final ViewGroup container = activity.findViewById(containerId);
            if (container == null) {
                // A missing slot ends the call quietly, and no request is made.
                return;
            }
            final ResourceAdLayout adLayout = new ResourceAdLayout(layoutId);
            AdLoader loader = new AdLoader.Builder(activity, adUnitId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    // The view is bound before the slot is cleared, and removeAllViews replaces
                    // any earlier ad shown there.
                    UnifiedNativeAdView adView = adLayout.inflate(container);
                    adLayout.bind(adView, ad);
                    container.removeAllViews();
                    container.addView(adView);
                    container.setVisibility(View.VISIBLE);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The slot is hidden before the caller's listener hears of the failure.
                    container.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onAdFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            // A plain request without the instance keywords.
            loader.loadAd(new AdRequest.Builder().build());
        } catch (OutOfMemoryError e) {

        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }
}

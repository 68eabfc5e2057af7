package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.base.AppUtils;

import com.codevelop.pro.cocmaps.R;

import f.e.b.b.a.u.k_2;
import f.e.b.b.a.y.b.o0;
import f.e.b.b.g.a.d5;
import f.e.b.b.g.a.jm2;
import f.e.b.b.g.a.kl2;
import f.e.b.b.g.a.l5;
import f.e.b.b.g.a.o2;
import f.e.b.b.g.a.ql2;
import f.e.b.b.g.a.rk2;
import f.e.b.b.g.a.vl2;
import f.e.b.b.g.a.xa;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Keeps a small queue of valid native ads, refills it in the background, and pins each handed-out
 * ad to a request id so the same slot gets the same ad again.
 */
public class NativeAdLoader extends BaseAdLoader {
    public final String tag = NativeAdLoader.class.getCanonicalName();

    public f.e.b.b.a.d_2 adLoader;

    /**
     * Maps request ids to ads already handed out; nothing in this class removes entries.
     */
    public SparseArray cache = new SparseArray();

    public NativeAdLoader() {
        EnumSet.allOf(AdvancedOption.class);
    }

    /**
     * When this list is empty, the unit id comes from resources instead.
     */
    public final List<String> adUnitIds = new ArrayList();

    /**
     * how many ad requests are in flight
     */
    public int inFlight = 0;

    /**
     * valid ads waiting to be handed out
     */
    public List<k_2> ads = new ArrayList();

    /**
     * Rejects null ads and ads whose headline or body is empty; an ad that is not a d5 fails the
     * cast and is rejected and reported.
     */
    public final boolean isValidAd(final k_2 ad) {
        boolean result;
        if (ad != null) {
            try {
                final d5 nai = (d5) ad;
                final String headline = ad.d();
                final String body = ad.b();
                result = !TextUtils.isEmpty(headline) && !TextUtils.isEmpty(body);
            } catch (OutOfMemoryError e) {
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
     * Refills while fewer than two ads are queued and stops after four failures in a row; any
     * completed fetch resets the streak.
     */
    public synchronized void loadIfNeeded() {
        //attempt several retries if needed to get ads
        if (ads.size() < 2 && failureCount < 4) {
            fetchAd();
        }
    }

    public synchronized void loadAd() {
        try {
            Context context = contextRef.get();
            // The first configured id wins; otherwise the one from resources is used.
            String unitId = getFirstAdUnitId() != null ? getFirstAdUnitId() : getAdUnitId();
            o0.j(context, "context cannot be null");
            kl2 clientFactory = vl2.j.b;
            xa adapterFactory = new xa();

            f.e.b.b.a.d_2 loader = null;
            jm2 builder = (jm2) new ql2(clientFactory, context, unitId, adapterFactory).b(context, false);

            f.e.b.b.a.c_2 l = new f.e.b.b.a.c_2() {
                @Override
                public void r(int errorCode) {
                    Log.i(tag, "onAdFailedToLoad " + errorCode);
                    // Cleared before retrying, since fetchAd only sends a request while this flag
                    // is false.
                    loading.set(false);
                    failureCount++;
                    inFlight--;
                    loadIfNeeded();
                    int size = ads.size();
                    try {
                        Context context = contextRef.get();
                        if (context != null) {
                            // Listeners are told only while the context is still held.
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
            try {
                builder.k6(new rk2(l));
            } catch (RemoteException e) {
                f.e.b.b.d.q.f_2.F2("Failed to set AdListener.", e);
            }
            f.e.b.b.a.u.d_2 opts = new f.e.b.b.a.u.d_2.a().a();
            try {
                builder.G3(new o2(opts));
            } catch (RemoteException e) {
                f.e.b.b.d.q.f_2.F2("Failed to specify native ad options", e);
            }
            k_2.a lst = new k_2.a() {
                @Override
                public void d(k_2 ad) {
                    // Takes the loader's lock so the queue and counters change together with
                    // loadIfNeeded and getAd.
                    synchronized (NativeAdLoader.this) {
                        try {
                            int adIndex = -1;
                            Log.i(tag, "onAdFetched");
                            //only keep valid ads
                            if (isValidAd(ad)) {
                                ads.add(ad);
                                // adIndex stays -1 for a rejected ad, and listeners are still
                                // told.
                                adIndex = ads.size() - 1;
                                fetchedCount++;
                            }
                            // Cleared before loadIfNeeded so the next fetch can start.
                            loading.set(false);
                            failureCount = 0;
                            loadIfNeeded();
                            notifyAdLoaded(adIndex);
                        } catch (OutOfMemoryError e) {

                        } catch (Exception ex) {
                            AppUtils.reportError(ex);
                        }
                    }
                }
            };
            try {
                builder.Z6(new l5(lst));
            } catch (RemoteException e) {
                f.e.b.b.d.q.f_2.F2("Failed to add google native ad listener", e);
            }
            try {
                loader = new f.e.b.b.a.d_2(context, builder.l7());
            } catch (RemoteException e) {
                f.e.b.b.d.q.f_2.z2("Failed to build AdLoader.", e);
            }
            adLoader = loader;
        } catch (OutOfMemoryError e) {

        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    /**
     * The atomic loading flag allows one request at a time; a missing context counts as a failure,
     * so four such calls in a row stop the refills.
     */
    public synchronized void fetchAd() {
        try {
            if (this.contextRef.get() != null) {
                Log.i(this.tag, "Fetching Ad now");
                if (!this.loading.getAndSet(true)) {
                    this.inFlight++;
                    this.adLoader.a(buildRequest());
                }
            } else {
                this.failureCount += 1;
                Log.i(this.tag, "Context is null, not fetching Ad");
            }
        } catch (OutOfMemoryError e) {
            ;
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }

    }

    /**
     * The same id returns the same ad each time and a new id takes the oldest queued ad; a
     * negative id skips the lookup, yet the ad taken is still stored under it.
     */
    public synchronized k_2 getAd(int adRequestId) {
        k_2 returnAd = null;
        if (adRequestId >= 0) {
            try {
                returnAd = (k_2) this.cache.get(adRequestId);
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
        // Null when the queue was empty; ads from the refill arrive later through the listeners.
        return returnAd;
    }

    public String getAdUnitId() {
        // Throws when the context has been released.
        return this.contextRef.get().getResources().getString(R.string.test_admob_unit_id);
    }

    public final String getFirstAdUnitId() {
        return adUnitIds.size() > 0 ? adUnitIds.get(0) : null;
    }
}

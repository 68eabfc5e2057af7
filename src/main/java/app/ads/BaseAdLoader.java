package app.ads;

import android.content.Context;
import android.os.Handler;

import app.base.AppUtils;

import com.google.android.gms.ads.AdRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State shared by ad loaders; subclasses update the counters and call notifyAdLoaded.
 */
public abstract class BaseAdLoader {
    /**
     * how many times in a row loading an ad failed
     */
    public int failureCount;

    /**
     * how many ads total DID WE SUCCESSFULLY obtain
     */
    public int fetchedCount;

    /**
     * are we loading
     */
    public AtomicBoolean loading = new AtomicBoolean();

    /**
     * allow people to listen for errors or successes when loading ads
     */
    public List<BaseAdLoader.AdLoadListener> listeners = new ArrayList();

    /**
     * the context, held weakly
     */
    public WeakReference<Context> contextRef = new WeakReference<Context>(null);

    /**
     * any ad keywords or phrases to use when searching for new Ads
     */
    public ArrayList<String> keywords = new ArrayList<>();

    /**
     * Keywords are added in list order; an empty list gives a request with none.
     */
    public synchronized AdRequest buildRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        //populate the keywords
        for(String kw: keywords) {
            builder.addKeyword(kw);
        }
        return builder.build();
    }

    /**
     * Synchronized so readers see counts written under the loader's lock.
     */
    public synchronized int getFetchedCount() {
        return fetchedCount;
    }

    /**
     * Listeners run later on the main thread through a posted runnable, not inside this call; with
     * the context gone nobody is told.
     */
    public void notifyAdLoaded(final int adIndex) {
        try {
            final Context context = contextRef.get();
            if (context != null) {
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BaseAdLoader.AdLoadListener listener : listeners) {
                            listener.onAdLoaded(adIndex);
                        }
                    }
                });
            }
        } catch (OutOfMemoryError e) {

        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }


    public interface AdLoadListener {
        public abstract void onAdLoaded(int adIndex);

        public abstract void onAdFailedToLoad(int queuedCount, int adRequestError, Object o);
    }

}

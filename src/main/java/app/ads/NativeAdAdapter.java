package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps a list adapter and puts native ad rows between its items: settings decides where the ads
 * go, adManager fetches them, adLayout shows them. Rows get their ads only once ads are fetched.
 */
public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseAdLoader.AdLoadListener {

    /**
     * The view type of ad rows; the wrapped adapter's own view types pass through unchanged.
     */
    public static final int VIEW_TYPE_AD = Integer.MIN_VALUE;

    public final PageRangeCalculator settings = new PageRangeCalculator();

    public final NativeAdLoader adManager = new NativeAdLoader();

    /**
     * Must be set before the list asks for its count, view types or rows, since those read it
     * directly.
     */
    public RecyclerView.Adapter wrappedAdapter;

    /**
     * Must be set before the first ad row is created.
     */
    public ResourceAdLayout adLayout;

    /**
     * Starts fetching ads for the unit id at once; the test devices get test ads, and the keywords,
     * when given, go with every request.
     */
    public NativeAdAdapter(Context context, String adUnitId, String[] testDeviceIds, List<String> keywords) {
        // A process-wide setting for the ads SDK, applying to every later request, not just this
        // adapter's.
        if (testDeviceIds != null) {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList(testDeviceIds)).build());
        }
        // Held weakly so the loader does not keep the screen's context alive.
        adManager.contextRef = new WeakReference<>(context);
        adManager.adUnitIds.add(adUnitId);
        if (keywords != null) {
            adManager.keywords.addAll(keywords);
        }
        // Registered before the first load so its callback reaches this adapter.
        adManager.listeners.add(this);
        adManager.loadAd();
        adManager.loadIfNeeded();
    }

    @Override
    public int getItemCount() {
        int count = wrappedAdapter.getItemCount();
        // The number of ad rows depends on both the fetched ads and the item count, so it changes
        // as ads arrive.
        return count + settings.countAds(adManager.getFetchedCount(), count);
    }

    @Override
    public int getItemViewType(int position) {
        int adsCount = adManager.getFetchedCount();
        // Ad positions shift as the fetched count grows, which is why onAdLoaded redraws the whole
        // list.
        if (settings.isAdPosition(position, adsCount)) {
            return VIEW_TYPE_AD;
        }
        return wrappedAdapter.getItemViewType(settings.getOriginalPosition(position, adsCount, wrappedAdapter.getItemCount()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The wrapped adapter must never use Integer.MIN_VALUE as a view type, or its rows would
        // be taken for ads.
        if (viewType == VIEW_TYPE_AD) {
            return new AdViewHolder(adLayout.inflate(parent));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * An ad row shows the ad pinned to its ad index; other rows are bound by the wrapped adapter at
     * their original position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            UnifiedNativeAd ad = adManager.getAd(settings.getAdIndex(position));
            // With no ad at that index, the row stays as inflated or as last bound.
            if (ad != null) {
                adLayout.bind((UnifiedNativeAdView) holder.itemView, ad);
            }
        } else {
            wrappedAdapter.onBindViewHolder(holder, settings.getOriginalPosition(position, adManager.getFetchedCount(), wrappedAdapter.getItemCount()));
        }
    }

    /**
     * A fetched ad may open a new ad row, so the list is laid out again.
     */
    @Override
    public void onAdLoaded(int adIndex) {
        notifyDataSetChanged();
    }

    @Override
    public void onAdFailedToLoad(int queuedCount, int adRequestError, Object o) {
        // No ad was added, so no row changes; the loader retries by itself.
    }

    /**
     * Drops every fetched ad, so the ad rows go, and starts fetching fresh ones.
     */
    public void clearAds() {
        // The four fields are reset together under the loader's monitor.
        synchronized (adManager) {
            adManager.ads.clear();
            adManager.cache.clear();
            adManager.fetchedCount = 0;
            adManager.failureCount = 0;
        }
        // Rows are dropped before the new fetch starts.
        notifyDataSetChanged();
        adManager.loadIfNeeded();
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(UnifiedNativeAdView itemView) {
            super(itemView);
        }
    }
}

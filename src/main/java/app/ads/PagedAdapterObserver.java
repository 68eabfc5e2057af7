package app.ads;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;

/**
 * This observer keeps the wrapped adapter up to date
 * by translating positions of a paged adapter.
 *
 */
public class  PagedAdapterObserver extends RecyclerView.AdapterDataObserver {

    /**
     * The wrapped adapter to dispatch events to
     */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    /**
     * manage the position calculations
     */
    public PageRangeCalculator pageCalculator;

    /**
     * the ad loader to use for offsetting the ad's
     */
    public BaseAdLoader loader;

    // whole data set changed
    @Override
    public void onChanged() {
        // A full reset needs no position translation, so it is forwarded as is.
        wrappedAdapter.notifyDataSetChanged();
    }

    // item range inserted
    @Override
    public void onItemRangeInserted(final int positionStart, final int itemCount) {
        // Maps an inserted source range onto the ad-shifted range, e.g. pageSize 5, no headers, 3
        // fetched ads, itemCount at least 2: source 6..7 become 8..9, count 2.
        try {
            // find out how many ads we have already loaded
            final int adsCount = loader.getFetchedCount();
            // translate the positions
            final int adjustedPositionStart = pageCalculator.getAdjustedPosition(positionStart, adsCount);
            // The end is translated on its own because an ad slot can fall inside the range and
            // widen it, e.g. same setup, source 4..5 map to 5 and 7, so the count becomes 3.
            final int adjustedPositionEnd = pageCalculator.getAdjustedPosition(positionStart + itemCount - 1,  adsCount);
            // trigger changes in the wrapped adapter
            if (itemCount  == 1) {
                wrappedAdapter.notifyItemRangeInserted(adjustedPositionStart,1);
            } else {
                wrappedAdapter.notifyItemRangeInserted(adjustedPositionStart, adjustedPositionEnd-adjustedPositionStart +1);
            }
        } catch (OutOfMemoryError e) {

        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
   }

    // item range removed
    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        // Same translation as for insertion, with the adjusted range forwarded as a removal.
        try {
            // find out how many ads we have already loaded
            final int adsCount = loader.getFetchedCount();
            // translate the positions
            final int adjustedPositionStart = pageCalculator.getAdjustedPosition(positionStart, adsCount);
            final int adjustedPositionEnd = pageCalculator.getAdjustedPosition(positionStart + itemCount - 1,  adsCount);
            // trigger changes in the wrapped adapter
            if (itemCount  == 1) {
                wrappedAdapter.notifyItemRangeRemoved(adjustedPositionStart,1);
            } else {
                wrappedAdapter.notifyItemRangeRemoved(adjustedPositionStart, adjustedPositionEnd-adjustedPositionStart +1);
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    /**
     * Assign the fields
     */
    public PagedAdapterObserver(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter,
                                PageRangeCalculator pageCalculator,
                                BaseAdLoader loader) {
        this.wrappedAdapter = wrappedAdapter;
        this.pageCalculator = pageCalculator;
        this.loader = loader;
    }
}

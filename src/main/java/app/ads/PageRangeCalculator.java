package app.ads;

/**
 * responsible for calculating ad positions based on page size
 * and vice-versa.
 *
 */

public class  PageRangeCalculator {

    /**
     * the number of elements between each ad
     */
    public int pageSize;

    /**
     * the maximum number of ads that may be placed
     */
    public int itemCount;

    /**
     * the number of headers in the adapters
     */
    public int headerCount = 0;

    /**
     * Determine whether or not a given position is an ad position.
     */
    public boolean isAdPosition(int position, int cachedAdsCount) {
        // Every (pageSize + 1)th slot after the headers is an ad slot, e.g. pageSize 5, one
        // header: positions 1, 7, 13.
        boolean onSlot = (position - getHeaderCount()) % (pageSize + 1) == 0;
        // A slot only counts once an ad for its index has been fetched and the index is below
        // itemCount; positions inside the headers never count.
        return onSlot && ((cachedAdsCount != 0) && (position >= getHeaderCount()) &&(getAdIndex(position) >= 0) && (getAdIndex(position) < itemCount) && (getAdIndex(position) < cachedAdsCount));
    }

    /**
     * The ad index translate a recycler position into an index of
     * the ad loaded into our own cache list.
     */
    public int getAdIndex(int position) {
        if (position >= getHeaderCount()) {
            // e.g. pageSize 5, one header: positions 1..6 give index 0, 7..12 give index 1.
            return (position - getHeaderCount())/(pageSize + 1);
        } else {
            return -1;
        }
    }

    /**
     * how many ads are we going to show
     */
    public int countAds(int limit, int cachedAdsCount) {
        // A limit or pageSize of zero or less means no ads.
        if (limit > 0 && pageSize > 0) {
            // e.g. no headers, pageSize 5, second argument 12: 12 / 5 + 1 = 3, then capped by
            // limit and itemCount.
            int result = Math.min(limit,
                    Math.max(0,
                            cachedAdsCount == 0 ?
                                    0 :  cachedAdsCount < getHeaderCount() + 1 ?
                                    0 : ((cachedAdsCount - getHeaderCount()) / pageSize)+1));
            result = Math.min(result, itemCount);
            return result;
        }
        return 0;
    }

    public int getHeaderCount() {
        // A negative headerCount is treated as zero.
        return headerCount > 0 ? headerCount : 0;
    }

    /**
     * convert a position in the original dataset to the position in the new dataset
     * (taking the ad positions into account).
     */
    public int getAdjustedPosition(int originalPosition, int cachedAdsCount) {
        // One ad precedes every started page, the first included, e.g. pageSize 5, no headers:
        // positions 0..4 shift by 1, 5..9 by 2; positions inside the headers, or no fetched ads,
        // shift by nothing.
        int calculatedPosition = cachedAdsCount == 0 ?
                                    0 : originalPosition < getHeaderCount() ?
                                    0 : pageSize > 0 ? 1 + ((originalPosition - getHeaderCount()) / (pageSize)) :
                                    0;
        // The shift never passes the fetched ads or itemCount, so once ads run out items stop
        // moving, e.g. 1 fetched ad, pageSize 5: position 12 becomes 13.
        int adPosition = Math.min(calculatedPosition, cachedAdsCount);
        //clip to the number of ads obtained
        adPosition = Math.max(0, adPosition);
        //clip to min of 0
        adPosition = Math.min(adPosition, itemCount);
        //clip to max items
        return originalPosition + adPosition;
    }

    /**
     * convert a position in the new dataset to the position in the original dataset.
     * (taking the ad positions into account).
     */
    public int getOriginalPosition(int newPosition, int cachedAdsCount, int adjustedCount) {
        int adPosition = getAdIndex(newPosition);
        //count the ads shown up to the adjusted count.
        int adjustedAdsCount = countAds(cachedAdsCount, adjustedCount);
        //convert the zero-based ad position to the actual position by adding 1.
        adPosition += 1;
        //clip the ad count to the actual ads being displayed
        adPosition = Math.min(adPosition, adjustedAdsCount);
        //as adPosition is 1-based, subtracting it removes the ads up to and including the given position.
        return newPosition - adPosition;
    }
}

/*
 * Pins down how PageRangeCalculator places ad slots in a paged list. It expects one slot per page
 * after the header rows, item positions shifted by the ads before them and mapped back again, and
 * an ad count capped by its arguments. Each case builds a fresh calculator whose fields are set
 * directly, with no setup call in between.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PageRangeCalculatorTest {

    private PageRangeCalculator calculator(int pageSize, int itemCount, int headers) {
        PageRangeCalculator c = new PageRangeCalculator();
        c.pageSize = pageSize;
        c.itemCount = itemCount;
        c.headerCount = headers;
        return c;
    }

    @Test
    public void adSlotsFollowThePagesAfterTheHeaders() {
        // With pages of 5 after 1 header, the slots are at 1 and 7. Slot 7 is ad index 1, so it
        // only counts as an ad when at least two ads were fetched, and with zero ads no slot
        // counts.
        PageRangeCalculator c = calculator(5, 10, 1);
        assertFalse(c.isAdPosition(0, 3));
        assertTrue(c.isAdPosition(1, 3));
        assertFalse(c.isAdPosition(2, 3));
        assertTrue(c.isAdPosition(7, 3));
        assertEquals(1, c.getAdIndex(7));
        // no fetched ad for the slot: no ad there
        assertFalse(c.isAdPosition(7, 1));
        assertFalse(c.isAdPosition(1, 0));
    }

    @Test
    public void positionsShiftByTheAdsBeforeThemAndBack() {
        // With no headers, item 0 lands at 1 behind one ad and item 5 at 7 behind two. With a
        // single ad, item 12 moves by one only. getOriginalPosition undoes both shifts, given a
        // total of 12.
        PageRangeCalculator c = calculator(5, 10, 0);
        assertEquals(1, c.getAdjustedPosition(0, 3));
        assertEquals(7, c.getAdjustedPosition(5, 3));
        // ads run out: items stop moving past the fetched ones
        assertEquals(13, c.getAdjustedPosition(12, 1));
        assertEquals(0, c.getAdjustedPosition(0, 0));
        assertEquals(0, c.getOriginalPosition(1, 3, 12));
        assertEquals(5, c.getOriginalPosition(7, 3, 12));
    }

    @Test
    public void adCountIsCappedByLimitAndItemCount() {
        // Each later row changes one input against the first: a lower limit, a single item, a zero
        // page size or a zero second argument. Each shrinks the count as asserted.
        assertEquals(3, calculator(5, 10, 0).countAds(10, 12));
        assertEquals(2, calculator(5, 10, 0).countAds(2, 12));
        assertEquals(1, calculator(5, 1, 0).countAds(10, 12));
        assertEquals(0, calculator(0, 10, 0).countAds(10, 12));
        assertEquals(0, calculator(5, 10, 0).countAds(10, 0));
    }
}

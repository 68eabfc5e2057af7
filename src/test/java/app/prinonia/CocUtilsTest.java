/*
 * Pins CocUtils's gem and time arithmetic with tables of inputs and expected outputs, one table
 * per value of the boolean village flag. The integer results are compared with zero tolerance, so
 * any change in rounding fails. It covers seconds to gems and back, resource amounts to gems, gem
 * counts to a dollar price, and seconds to duration text.
 */
package app.prinonia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CocUtilsTest {

    @Test
    public void secondsToGemsFollowsEachVillagesBandsAndGoesOnPastOneWeek() {
        // Rows sit on each side of a band edge, such as 246 and 247 seconds. The last row is past
        // one week, to show the price keeps growing there.
        double[][] hv = {{0, 0}, {246, 1}, {247, 2}, {3600, 20}, {86400, 260}, {604800, 1000}, {1209600, 1863}};
        for (double[] c : hv) assertEquals("hv " + c[0], c[1], CocUtils.secondsToGems(c[0], false), 0);
        double[][] bb = {{246, 1}, {247, 3}, {3600, 50}, {86400, 500}, {604800, 2000}, {1209600, 3750}};
        for (double[] c : bb) assertEquals("bb " + c[0], c[1], CocUtils.secondsToGems(c[0], true), 0);
    }

    @Test
    public void gemsToSecondsFollowsEachVillagesBands() {
        // The expected seconds end just under band edges, for example 19 gems giving 3599 and 999
        // giving 604799. The last row checks a count beyond the top band.
        double[][] hv = {{0, 0}, {1, 246}, {10, 1923}, {19, 3599}, {259, 86399}, {999, 604799}, {3000, 2006581}};
        for (double[] c : hv) assertEquals("hv " + c[0], c[1], CocUtils.gemsToSeconds(c[0], false), 0);
        double[][] bb = {{1, 246}, {49, 3599}, {499, 86399}, {1999, 604799}};
        for (double[] c : bb) assertEquals("bb " + c[0], c[1], CocUtils.gemsToSeconds(c[0], true), 0);
    }

    @Test
    public void resourcesAboveTheCapArePricedInWholeBlocks() {
        // Past the cap the price moves in whole blocks: 10000000 costs 3000, while one more unit
        // past 20000000 costs 6001.
        double[][] hv = {{0, 0}, {100, 1}, {1000, 5}, {5000, 14}, {10000000, 3000}, {20000001, 6001}};
        for (double[] c : hv) assertEquals("hv " + c[0], c[1], CocUtils.resourceToGems(c[0], false), 0);
        double[][] bb = {{1000, 10}, {3000000, 2267}, {5000000, 4000}};
        for (double[] c : bb) assertEquals("bb " + c[0], c[1], CocUtils.resourceToGems(c[0], true), 0);
        // gemCostForAmount takes no village flag and has its own table.
        double[][] de = {{0, 0}, {1, 1}, {50, 14}, {10000, 600}, {200000, 5667}, {400000, 11334}};
        for (double[] c : de) assertEquals("de " + c[0], c[1], CocUtils.gemCostForAmount(c[0]), 0);
    }

    @Test
    public void dollarCostTakesTheLargestPackPastTwiceTheNextSmaller() {
        // Each row is a gem count and its expected dollar total. The 0.001 tolerance absorbs
        // floating point error in sums like 9.98.
        double[][] tiers = {{0, 0}, {1, 4.99}, {501, 9.98}, {1001, 9.99}, {3000, 24.98}, {5001, 49.99},
                {13001, 99.99}, {28000, 199.98}};
        for (double[] c : tiers) assertEquals("gems " + c[0], c[1], CocUtils.dollarCostForGems(c[0]), 0.001);
    }

    @Test
    public void durationTextDropsOnlyLeadingAndTrailingZeroUnits() {
        // Zero units between nonzero ones are kept, as in 10d 0h 0m 5s, while zero units at either
        // end are dropped. Zero itself still prints as 0s.
        assertEquals("0s", CocUtils.formatDuration(0));
        assertEquals("1h", CocUtils.formatDuration(3600));
        assertEquals("1h 1m 1s", CocUtils.formatDuration(3661));
        assertEquals("1d", CocUtils.formatDuration(86400));
        assertEquals("10d 0h 0m 5s", CocUtils.formatDuration(864005));
        assertEquals("20d 0h 5m", CocUtils.formatDuration(1728300));
    }
}

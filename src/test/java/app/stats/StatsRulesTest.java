/*
 * Runs the stats helpers under Robolectric so real resources, views and adapters are used.
 * SpinnerAdapter's filter is driven by calling its two halves directly. The AppUtils builders are
 * judged by the icons, colors, lists and TextViews they produce.
 */
package app.stats;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codevelop.pro.cocmaps.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.AppUtils;
import app.format.LayoutMetrics;
import app.stats.adapters.SpinnerAdapter;
import app.stats.titles.StatTitles;
import welrerex.models.stats.SpinnerModel;
import welrerex.models.stats.us.Legend_Stat_Sub;
import welrerex.models.stats.us.Location;

/** The rules the stats screens rest on: the picker's filter, trends, seasons, titles and numbers. */
@RunWith(RobolectricTestRunner.class)
public class StatsRulesTest {

    @Test
    public void spinnerFilterMatchesNameOrCodeAndEmptyRestoresAll() {
        // Argentina has a null code, so the filter must cope with a missing code and match by name
        // alone.
        List<SpinnerModel> models = Arrays.asList(new SpinnerModel("1", "Germany", "DE", ""),
                new SpinnerModel("2", "India", "IN", ""), new SpinnerModel("3", "Argentina", null, ""));
        SpinnerAdapter adapter = new SpinnerAdapter(RuntimeEnvironment.getApplication(), models, true);
        SpinnerAdapter.SpinnerFilter filter = adapter.filter;
        // Both halves of the filter are called with the same text on the test thread. This skips
        // the background thread that Filter.filter would use, so counts can be checked at once.
        filter.publishResults("IN", filter.performFiltering("IN"));
        assertEquals(2, adapter.getCount());          // India, and Argentina by its name
        assertEquals("India", ((SpinnerModel) adapter.getItem(0)).name);
        // Lower-case de still finds the code DE, so matching ignores case.
        filter.publishResults("de", filter.performFiltering("de"));
        assertEquals(1, adapter.getCount());
        assertEquals("Germany", ((SpinnerModel) adapter.getItem(0)).name);   // by its code
        // An empty query brings back all three models.
        filter.publishResults("", filter.performFiltering(""));
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void trendFollowsTheRankChange() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // A change from 3 to 7 must show the up icon, 7 to 3 the down icon, and equal values the
        // gray color.
        assertEquals(R.drawable.ic_trending_up_24dp, AppUtils.trendingForChange(3, 7, res).trending_icon);
        assertEquals(R.drawable.ic_trending_down_24dp, AppUtils.trendingForChange(7, 3, res).trending_icon);
        assertEquals(res.getColor(R.color.colorGray), AppUtils.trendingForChange(4, 4, res).trending_color);
    }

    @Test
    public void seasonsStartWithTheRunningOneThenPastMonths() {
        // The running season comes first with an empty id, then the month before the current one.
        List<Location> months = AppUtils.buildMonthLocations();
        assertEquals("", months.get(0).id);
        // The expected id is built the same way: day 1 of this month, one month back, formatted as
        // yyyy-MM. Locale.US keeps the digits ASCII whatever the device locale.
        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.US).format(last.getTime()), months.get(1).id);
        // Thirteen entries: the running season plus twelve more.
        assertEquals(13, months.size());

        LinearLayout rows = new LinearLayout(RuntimeEnvironment.getApplication());
        Legend_Stat_Sub season = new Legend_Stat_Sub();
        season.id = "2026-03";
        season.trophies = 5801;
        AppUtils.addLegendSeason(season, rows.getContext(), "Best Season", rows);
        // A null season adds no row, so only the best season appears.
        AppUtils.addLegendSeason(null, rows.getContext(), "Previous Season", rows);
        assertEquals(1, rows.getChildCount());
        assertEquals("Best Season (2026-03)\nRank: - \u00a0 Trophies: 5,801", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void titlesAndNumbers() {
        assertEquals("Clan Detail", StatTitles.titleFor("Cat_Stats_Clans_Detail"));
        assertEquals("Player Detail", StatTitles.titleFor("Cat_Stats_Players_Detail"));
        // The #,### pattern groups thousands and still prints 0 for zero.
        assertEquals("12,345", LayoutMetrics.formatWithPattern(12345, "#,###"));
        assertEquals("0", LayoutMetrics.formatWithPattern(0, "#,###"));
    }
}

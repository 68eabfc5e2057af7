/*
 * Checks how AppUtils turns a home tile into the click it opens: an intent to a screen carrying
 * one identifying extra, a plain URL, or null for ids that get no click. The target helper reduces
 * each result to a short string so a table of tile ids can be checked row by row. It also checks
 * buildMapClick's choice between the town hall maps and the tile's own page. Finally it checks
 * shouldShowInterstitial's every-third-call rhythm, which rests on a shared static counter.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welrerex._common.Global_Application;
import welrerex._manager.models.HomeClickModel;
import welrerex.models.units.HomeModel;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsHomeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static HomeModel tile(String id, String url) {
        HomeModel model = new HomeModel();
        model.id = id;
        model.url = url;
        return model;
    }

    /** "class extra=value" of the target, or "url" when it opens a link. */
    private static String target(HomeClickModel click, String extra) {
        // A click with no intent is read as a link, so only its url is reported and the extra name
        // is not used.
        if (click.intent == null) return "url " + click.url;
        Intent intent = click.intent;
        return intent.getComponent().getShortClassName() + " " + extra + "=" + intent.getStringExtra(extra);
    }

    @Test
    public void homeClickForModelLeadsEachKindOfIdToItsScreen() {
        // Each row holds the tile id, the extra to read and the expected short class name with
        // that extra's value. The htype rows show which value each root id sends to MainActivity.
        String[][] cases = {
                {"Type_Root_Units", "htype", "welrerex._activities.MainActivity htype=units"},
                {"Type_Root_Maps", "htype", "welrerex._activities.MainActivity htype=maps"},
                {"Type_Root_Tool", "htype", "welrerex._activities.MainActivity htype=tools"},
                {"Type_Root_Guide", "htype", "welrerex._activities.MainActivity htype=videos"},
                {"Type_Root_Stats", "htype", "welrerex._activities.MainActivity htype=ranking"},
                {"Cat_Tool_Attack_Mapper", "htype", "welrerex._activities.MainActivity htype=maps_th"},
                {"Type_Stats_Players", "rootId", "welrerex.coc._coc_stats.Rank_List_Activity rootId=Type_Stats_Players"},
                {"Type_Stats_Search", "rootId", "welrerex.coc._coc_stats.Stats_Search_Activity rootId=null"},
                {"Cat_Tool_Compare", "typeId", "welrerex._activities.compare.CompareUnitActivity typeId=Cat_Tool_Compare"},
                {"Cat_Tool_Gem_Calc_BB", "typeId", "welrerex._activities.DetailActivity typeId=Cat_Tool_Gem_Calc_BB"},
                {"Cat_Tool_Xp_Calc", "typeId", "welrerex._activities.DetailActivity typeId=Cat_Tool_Xp_Calc"},
                {"units_bh", "rootId", "welrerex._activities.HomeActivity rootId=units_bh"},
        };
        for (String[] c : cases) {
            // The tile id is the assertion message, so a failing row names itself.
            assertEquals(c[0], c[2], target(AppUtils.homeClickForModel(tile(c[0], null), context), c[1]));
        }
        // An id outside the table, when the tile has a url, yields a url click instead of an
        // intent.
        assertEquals("url https://example.org/x", target(AppUtils.homeClickForModel(tile("video-1", "https://example.org/x"), context), ""));
        // These two ids return no click at all, so callers of homeClickForModel must allow for
        // null.
        assertNull(AppUtils.homeClickForModel(tile("GoAppMore", null), context));
        assertNull(AppUtils.homeClickForModel(tile("GoAppRate", null), context));
    }

    @Test
    public void buildMapClickOpensTheTownHallMapsOrTheTilesOwnPage() {
        // A town-hall id is sent to the town hall maps root with the id passed along as
        // town_hall_id. Other ids become the rootId and carry no town_hall_id.
        Intent townHall = AppUtils.buildMapClick(tile("town-hall-9", null), context).intent;
        assertEquals("Type_Root_Maps_th", townHall.getStringExtra("rootId"));
        assertEquals("town-hall-9", townHall.getStringExtra("town_hall_id"));

        Intent funny = AppUtils.buildMapClick(tile("funny-base", null), context).intent;
        assertEquals("funny-base", funny.getStringExtra("rootId"));
        assertNull(funny.getStringExtra("town_hall_id"));

        // An empty id gets no click.
        assertNull(AppUtils.buildMapClick(tile("", null), context));
    }

    @Test
    public void shouldShowInterstitialIsTrueOnEveryThirdCall() {
        // The counter is static state shared with every other caller, so it is reset first.
        // Otherwise earlier calls would shift where the true results fall.
        Global_Application.interstitialCounter = 0;
        StringBuilder calls = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            calls.append(AppUtils.shouldShowInterstitial() ? 'T' : 'f');
        }
        // Only calls 3 and 6 return true, one in every three counting from a zero counter.
        assertEquals("ffTffT", calls.toString());
    }
}

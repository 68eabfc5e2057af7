/*
 * Opens the gem calculator through the intent a home tile produces from
 * AppUtils.homeClickForModel, with the tile id choosing the home village, builder base or buy
 * variant. It then types into a field and reads the matching result text. type sets the text and
 * reads the result at once without draining the looper, so each result must be worked out
 * synchronously from the text change. The assertions pin the shown conversions of each variant,
 * which sections are hidden, the upper limit of the buy field, and how non-numeric or empty input
 * is treated.
 */
package welrerex._activities.holders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.AppUtils;

import com.codevelop.pro.cocmaps.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welrerex._activities.DetailActivity;
import welrerex.models.units.HomeModel;

@RunWith(RobolectricTestRunner.class)
public class GemHolderTest {

    /** Starts the calculator as its tool tile does. */
    private static Activity open(String typeId) {
        // Only the id is set; it alone selects which calculator the intent opens.
        HomeModel tile = new HomeModel();
        tile.id = typeId;
        Activity activity = Robolectric.buildActivity(DetailActivity.class,
                AppUtils.homeClickForModel(tile, RuntimeEnvironment.getApplication()).intent).setup().get();
        // The looper is drained once so that setup work posted during creation has run before any
        // typing.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String type(Activity a, int field, String text, int result) {
        ((EditText) a.findViewById(field)).setText(text);
        return ((TextView) a.findViewById(result)).getText().toString();
    }

    @Test
    public void timeToGemsUsesEachVillagesCurve() {
        Activity hv = open("Cat_Tool_Gem_Calc_HV");
        assertEquals("1d = 260 Gems", type(hv, R.id.txtDay, "1", R.id.txtTimeToGems));
        // The hour is added to the day already typed, so the label combines both parts and the
        // gems rise from 260 to 265.
        assertEquals("1d 1h = 265 Gems", type(hv, R.id.txtHour, "1", R.id.txtTimeToGems));
        // The builder base variant turns the same single hour into a different gem count.
        assertEquals("1h = 50 Gems", type(open("Cat_Tool_Gem_Calc_BB"), R.id.txtHour, "1", R.id.txtTimeToGems));
    }

    @Test
    public void goldElixirToGemsUsesEachVillagesCurve() {
        assertEquals("5,000 G/E = 14 Gems", type(open("Cat_Tool_Gem_Calc_HV"), R.id.txtGoldElixir, "5000", R.id.txtResultGoldElixir));
        // The same 5,000 gold or elixir costs twice as many gems in the builder base.
        assertEquals("5,000 G/E = 28 Gems", type(open("Cat_Tool_Gem_Calc_BB"), R.id.txtGoldElixir, "5000", R.id.txtResultGoldElixir));
    }

    @Test
    public void darkElixirToGemsOnlyInTheHomeVillage() {
        assertEquals("50 DE = 14 Gems", type(open("Cat_Tool_Gem_Calc_HV"), R.id.txtDE, "50", R.id.txtResultDE));
        // The builder base hides the dark elixir section entirely.
        assertEquals(View.GONE, open("Cat_Tool_Gem_Calc_BB").findViewById(R.id.con_DE_to_gems).getVisibility());
    }

    @Test
    public void gemsToTimeUsesEachVillagesCurve() {
        assertEquals("499 Gems = 2d 22h 42m 9s", type(open("Cat_Tool_Gem_Calc_HV"), R.id.txtGemToTime, "499", R.id.txtResultGemToTime));
        assertEquals("499 Gems = 23h 59m 59s", type(open("Cat_Tool_Gem_Calc_BB"), R.id.txtGemToTime, "499", R.id.txtResultGemToTime));
    }

    @Test
    public void buyCalculatorShowsOnlyGemsToUsdAndRefusesTooManyGems() {
        Activity buy = open("Cat_Tool_Gem_Calc_Buy");
        // The buy variant hides every section except gems to USD.
        for (int id : new int[]{R.id.con_time_to_gems, R.id.con_DE_to_gems, R.id.con_gems_to_time, R.id.con_GE_to_gems})
            assertEquals(View.GONE, buy.findViewById(id).getVisibility());
        assertEquals("3,000 Gems = $24.98 USD", type(buy, R.id.txtGemToUSD, "3000", R.id.txtResultGemToUSD));
        // A number above the limit leaves the earlier result unchanged and only sets an error on
        // the field.
        assertEquals("3,000 Gems = $24.98 USD", type(buy, R.id.txtGemToUSD, "291878501", R.id.txtResultGemToUSD));
        assertEquals("Your number must <= 291,878,500", ((EditText) buy.findViewById(R.id.txtGemToUSD)).getError().toString());
    }

    @Test
    public void seekBarWritesItsFieldWhichGivesTheResult() {
        Activity hv = open("Cat_Tool_Gem_Calc_HV");
        ((DiscreteSeekBar) hv.findViewById(R.id.seekBarHour)).setProgress(2);
        assertEquals("2", ((EditText) hv.findViewById(R.id.txtHour)).getText().toString());
        assertEquals("2h = 30 Gems", ((TextView) hv.findViewById(R.id.txtTimeToGems)).getText().toString());
    }

    @Test
    public void nonNumericTextCountsAsZeroAndAnEmptyFieldKeepsTheLastResult() {
        Activity hv = open("Cat_Tool_Gem_Calc_HV");
        // Text that is not a number is read as 0.
        assertEquals("0 DE = 0 Gems", type(hv, R.id.txtDE, "abc", R.id.txtResultDE));
        type(hv, R.id.txtDE, "50", R.id.txtResultDE);
        // Clearing the field does not reset the result; the one from 50 stays.
        assertEquals("50 DE = 14 Gems", type(hv, R.id.txtDE, "", R.id.txtResultDE));
    }
}

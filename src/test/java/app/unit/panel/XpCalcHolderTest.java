/*
 * Opens DetailActivity with the intent AppUtils builds for the XP calculator tile. It checks the
 * two results the screen shows as a level is typed: XP to the next level and total XP to reach a
 * level. Each result is read right after setText, so the screen must update synchronously on each
 * text change.
 */
package app.unit.panel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.AppUtils;

import com.codevelop.pro.cocmaps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welrerex._activities.DetailActivity;
import welrerex.models.units.HomeModel;

@RunWith(RobolectricTestRunner.class)
public class XpCalcHolderTest {

    /** Starts the XP calculator as its tool tile does. */
    private static Activity open() {
        HomeModel tile = new HomeModel();
        tile.id = "Cat_Tool_Xp_Calc";
        Activity activity = Robolectric.buildActivity(DetailActivity.class,
                AppUtils.homeClickForModel(tile, RuntimeEnvironment.getApplication()).intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The XP panel must be visible before any field is typed into.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xpContent).getVisibility());
        return activity;
    }

    private static String type(Activity a, int field, String text, int result) {
        ((EditText) a.findViewById(field)).setText(text);
        return ((TextView) a.findViewById(result)).getText().toString();
    }

    @Test
    public void xpToTheNextLevelRisesPerBand() {
        // Levels sit on each side of the band edges at 200 and 300, and a fractional level gives
        // 0.
        String[][] cases = {{"10", "500"}, {"199", "9,950"}, {"200", "10,450"}, {"299", "59,950"}, {"300", "60,000"}, {"199.5", "0"}};
        Activity a = open();
        for (String[] c : cases) assertEquals(c[0], c[1], type(a, R.id.txtLevel1, c[0], R.id.txtResult1));
    }

    @Test
    public void totalXpToReachALevelJoinsItsBands() {
        // Totals straddle the same edges and agree with the first table. 201 minus 200 is
        // 1,005,450 − 995,000 = 10,450, the step from level 200, and 301 minus 300 is 60,000.
        String[][] cases = {{"10", "2,250"}, {"200", "995,000"}, {"201", "1,005,450"}, {"300", "4,515,000"}, {"301", "4,575,000"}};
        Activity a = open();
        for (String[] c : cases) assertEquals(c[0], c[1], type(a, R.id.txtLevel2, c[0], R.id.txtResult2));
    }
}

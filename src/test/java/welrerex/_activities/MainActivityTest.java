/*
 * Robolectric tests for MainActivity, a grid menu whose title and tiles depend on the htype extra.
 * Every test goes through start, which builds the activity with an optional htype and drains the
 * main looper, while title reads the toolbar text. The tests cover titles and tile counts per
 * htype, tile taps with and without the interstitial helper, the notification channel, the toolbar
 * menu actions, the rating prompt on the third start, and the rating dialog shown on back. Several
 * tests depend on static state in Global_Application and AppRate, so they set it before calling
 * start.
 */
package welrerex._activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codevelop.pro.cocmaps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import hotchemi.android.rate.AppRate;
import welrerex.MainHomeActivityTest;
import welrerex._common.Global_Application;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A null htype leaves the extra out entirely, which the cases below expect to be the root menu
     * titled COC Maps.
     */
    private static MainActivity start(String htype) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (htype != null) intent.putExtra("htype", htype);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // setup() runs the lifecycle through resume, and the idle afterwards runs posted work, so
        // grids and any prompt dialog are in place when the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void eachHomeTypeShowsItsTitleAndGrid() {
        // htype, title, tiles, first tile
        Object[][] cases = {
                {null, "COC Maps", 7, "Maps and Layouts"},
                {"tools", "Gems - XP Calc", 4, "Village Calculator"},
                {"maps", "Maps & Layouts", 6, "Town Hall Maps"},
                {"maps_th", "Town Hall Base", 11, "Town Hall 13"},
                {"videos", "Guide - Tips", 9, "HV Videos Guide"},
                {"units", "CoC Items", 5, "Home Village Items"},
                {"ranking", "Top Players, Clans", 3, "Top Clans"},
                {"more_app", "More Our Apps", 0, null},
        };
        // Each case starts a fresh activity. The htype is used as the count message, with null
        // becoming the text null, so a failing case names itself. more_app expects no tiles and
        // skips the first-tile check, since there is no child 0 to read.
        for (Object[] c : cases) {
            MainActivity activity = start((String) c[0]);
            RecyclerView grid = activity.findViewById(R.id.grid_stats);
            assertEquals(c[1], title(activity));
            assertEquals(c[0] + "", c[2], grid.getAdapter().getItemCount());
            if (c[3] != null) {
                assertEquals(c[3], ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
            }
        }
    }

    @Test
    public void withTheInterstitialHelperATownHallTileOpensItsMaps() {
        // initAds makes the helper when this start is the third interstitial call
        Global_Application.interstitialCounter = 2;
        MainActivity activity = start("maps_th");
        assertNotNull(activity.interstitialAd);

        // With the helper present, the tap on tile index 2 still has to start HomeActivity
        // directly, carrying the maps root and town-hall-11 as extras.
        MainHomeActivityTest.tapTile(activity.findViewById(R.id.grid_stats), 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Type_Root_Maps_th", started.getStringExtra("rootId"));
        assertEquals("town-hall-11", started.getStringExtra("town_hall_id"));
    }

    @Test
    public void aHomeTileOpensItsGridWithoutTheHelper() {
        // Resetting the shared counter to 0 keeps this start from being the third call, so no
        // helper exists. The tap on tile index 1 then starts MainActivity again with htype units,
        // a nested grid.
        Global_Application.interstitialCounter = 0;
        MainActivity activity = start(null);
        assertNull(activity.interstitialAd);

        MainHomeActivityTest.tapTile(activity.findViewById(R.id.grid_stats), 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("units", started.getStringExtra("htype"));
    }

    @Test
    public void theNotificationChannelIsCreatedFromItsStrings() {
        MainActivity activity = start(null);
        // The channel is looked up by the id string resource and compared by the name string
        // resource. If start never created it, the lookup returns null and the test fails on
        // getName.
        NotificationChannel channel = activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(activity.getString(R.string.default_notification_channel_id));
        assertEquals(activity.getString(R.string.default_notification_channel_name), channel.getName().toString());
    }

    @Test
    public void toolbarMenuOpensMoreAppsShareAndRateAndUpFinishes() {
        MainActivity activity = start("tools");

        shadowOf(activity).clickMenuItem(R.id.action_more_app);
        shadowOf(Looper.getMainLooper()).idle();
        // The more-apps dialog is an AppCompat AlertDialog, unlike the platform AlertDialog the
        // later tests cast to, hence the fully qualified cast.
        androidx.appcompat.app.AlertDialog moreApps = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        moreApps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Its positive button opens a market publisher search for the name held in the app_store
        // string.
        assertEquals("market://search?q=pub:" + activity.getString(R.string.app_store),
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        // Sharing goes through a chooser, so the actual send intent is unwrapped from EXTRA_INTENT
        // before its text is checked for the store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.codevelop.pro.cocmaps"));

        shadowOf(activity).clickMenuItem(R.id.action_rate_app);
        shadowOf(Looper.getMainLooper()).idle();
        MainHomeActivityTest.assertRatingDialogShown();

        // Checked before the click, so the finishing state can only come from the up item.
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRatingPromptShowsOnTheThirdStart() throws Exception {
        // a fresh rater, as on a new install
        Field singleton = AppRate.class.getDeclaredField("singleton");
        // AppRate keeps a static singleton, and clearing it by reflection resets launch counting
        // so starts made earlier in the same process do not count toward this test.
        singleton.setAccessible(true);
        singleton.set(null, null);

        start("tools");
        start("tools");
        // After two starts there is no dialog yet. The third start shows the prompt, which is
        // identified by its neutral Remind Me Later button.
        assertNull(ShadowDialog.getLatestDialog());
        start("tools");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Remind Me Later", ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void backOnTheRootAsksForARatingAndClosesOnNo() {
        MainActivity activity = start(null);
        // On the root menu, with no htype, back does not finish at once but shows a rating dialog.
        // Pressing that dialog's negative button is what finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

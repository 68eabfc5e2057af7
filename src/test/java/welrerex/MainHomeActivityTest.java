/*
 * Drives MainHomeActivity under Robolectric: the bottom navigation, the home tabs and pager kept
 * in step, which screen each home tile starts, the more-apps and rating dialogs, the about rows,
 * and the rating prompt on Back. The helpers start the activity and drain the main looper after
 * each action, so posted work has run before any assertion. page() selects a tab, then reaches its
 * HomeFragment through the navigation host, the home fragment and the pager's fragment tag.
 * tapTile and assertRatingDialogShown are public so that other tests can use them.
 */
package welrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.home.HomeFragment;
import welrerex.models.units.HomeModel;

@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {

    /**
     * Runs once before any test in the class, so every activity started here reads this property.
     */
    @BeforeClass
    public static void noContentServer() {
        // the start's data load fails on a closed local port and is only reported
        System.setProperty("cocmaps.content.url", "http://127.0.0.1:9");
    }

    /**
     * Runs only the main-looper tasks that are already due; it does not wait for work on other
     * threads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainHomeActivity start() {
        // setup() takes the activity through create, start, resume and visible before idle() runs
        // what those steps posted.
        MainHomeActivity activity = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        idle();
        return activity;
    }

    /** A finger tap on the tile at this position of a grid. */
    public static void tapTile(RecyclerView grid, int position) {
        // findViewByPosition returns null for a position that is not laid out, so the tile must
        // already be on screen.
        View tile = grid.getLayoutManager().findViewByPosition(position);
        // The tile's left and top are relative to the grid, and the events go to the grid itself,
        // so the grid's touch handling resolves the tapped item.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP at the same point 50 ms after the DOWN reads as a tap rather than a drag or a long
        // press.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Selects the home tab and gives its page's fragment. */
    private static HomeFragment page(MainHomeActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        // The pager creates the page's fragment only after the selection has been processed, so
        // the looper must run before the lookup.
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment home = host.getChildFragmentManager().getFragments().get(0);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
        // how the page for a tab is found.
        return (HomeFragment) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private static String shownText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was already dismissed fails here rather than giving its stale text.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The rating library's dialog is up: its "Rate It Now" button shows. */
    public static void assertRatingDialogShown() {
        // The cast fails if the latest dialog is not a framework AlertDialog.
        assertEquals("Rate It Now", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startScreenShowsBottomNavigationAndHomeTabs() {
        MainHomeActivity activity = start();

        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        // The home item is selected at start.
        assertEquals(3, nav.getMenu().size());
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertNotNull(tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Maps", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void bottomNavigationSwitchesHomeFavoritesAndAbout() {
        MainHomeActivity activity = start();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);

        nav.findViewById(R.id.navigation_favorite).performClick();
        idle();
        assertNotNull(activity.findViewById(R.id.txt_fav_msg));
        // The favourites screen replaces the home screen, so the tabs are no longer in the view
        // tree.
        assertEquals(null, activity.findViewById(R.id.tabs));

        nav.findViewById(R.id.navigation_about).performClick();
        idle();
        assertNotNull(activity.findViewById(R.id.layout_privacy));

        nav.findViewById(R.id.navigation_home).performClick();
        idle();
        // Going back to home builds the tab layout again, with five tabs.
        assertEquals(5, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void homeTabsAndPagesStayInStep() {
        MainHomeActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);

        tabs.getTabAt(3).select();
        idle();
        // Tab to pager here, then pager to tab: each direction is checked.
        assertEquals(3, pager.getCurrentItem());

        pager.setCurrentItem(1);
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        // Page 1 is the units page, found through the pager's tag after page() selects tab 1
        // again.
        assertEquals("Type_Root_Units", page(activity, 1).typeId);
    }

    @Test
    public void aTileOfEachKindOpensItsTargetAfterTheInterstitialHelper() {
        MainHomeActivity activity = start();
        // tab, tile, the started screen and its extra
        Object[][] cases = {
                {0, 0, "welrerex._activities.MainActivity", "htype", "maps_th"},
                {0, 1, "welrerex._activities.HomeActivity", "rootId", "Type_Root_Maps_bb"},
                {1, 4, "welrerex._activities.compare.CompareUnitActivity", "typeId", "Cat_Tool_Compare"},
                {2, 0, "welrerex.coc._coc_stats.Rank_List_Activity", "rootId", "Type_Stats_Clans"},
                {2, 2, "welrerex.coc._coc_stats.Stats_Search_Activity", "rootId", null},
                {3, 0, "welrerex._activities.DetailActivity", "typeId", "Cat_Tool_Gem_Calc_HV"},
        };
        // Each row holds the tab, the tile position, the expected class, the extra's key and its
        // expected value; the null for Stats_Search_Activity means that extra is absent.
        for (Object[] c : cases) {
            HomeFragment page = page(activity, (Integer) c[0]);
            // The helper must exist before the tap, since the test expects the start to go through
            // it.
            assertNotNull(page.navigationHelper);
            tapTile(page.getView().findViewById(R.id.gridList), (Integer) c[1]);
            // getNextStartedActivity removes the intent it returns, so each case sees only its own
            // start; a tap that starts nothing fails here with a null.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(c[2], started.getComponent().getClassName());
            assertEquals(c[4], started.getStringExtra((String) c[3]));
        }
    }

    @Test
    public void moreAppsAndRateTilesOpenTheirDialogs() {
        MainHomeActivity activity = start();
        HomeFragment page = page(activity, 0);
        HomeModel tile = new HomeModel();

        // openModel is called with a bare HomeModel that carries only an id, without going through
        // the grid.
        tile.id = "GoAppMore";
        page.openModel(tile);
        idle();
        assertEquals(activity.getString(R.string.str_moreapp_content), shownText(android.R.id.message));
        // No started activity shows that these tiles only open a dialog.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        tile.id = "GoAppRate";
        page.openModel(tile);
        idle();
        assertRatingDialogShown();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aboutRowsOpenMoreAppsRateShareAndPrivacy() {
        MainHomeActivity activity = start();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).findViewById(R.id.navigation_about).performClick();
        idle();

        // The about rows open the same dialogs as the home tiles.
        activity.findViewById(R.id.layout_more_app).performClick();
        idle();
        assertEquals(activity.getString(R.string.str_moreapp_content), shownText(android.R.id.message));

        activity.findViewById(R.id.layout_rate_app).performClick();
        idle();
        assertRatingDialogShown();

        activity.findViewById(R.id.layout_share_app).performClick();
        // Share is wrapped in a chooser; the real send intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.codevelop.pro.cocmaps"));

        activity.findViewById(R.id.layout_privacy).performClick();
        // No idle is needed: startActivity is recorded at once.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("/privacy-policy"));
    }

    @Test
    public void backAsksForARatingAndClosesOnlyOnLater() {
        MainHomeActivity activity = start();

        // Back shows a rating dialog instead of finishing; the positive button leaves the activity
        // open.
        activity.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Each Back press shows a new dialog, so getLatestDialog now refers to the second one,
        // whose neutral button finishes the activity.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Drives UnitListFragment through a real HomeActivity under Robolectric. List content comes from a
 * ContentServer on a local port whose address is handed over in a system property. Each test opens
 * the activity with intent extras naming a list, waits with shown until the page's load has ended,
 * then checks titles, views, clicks or timers. Helpers mimic a pull to refresh by calling the
 * layout's private listener, and a tap by sending touch events to the list.
 */
package app.ui.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;

import com.codevelop.pro.cocmaps.R;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ContentServer;
import welrerex._activities.DetailActivity;
import welrerex._activities.HomeActivity;
import welrerex._common.Global_Application;
import welrerex.models.units.Model_Unit;

@RunWith(RobolectricTestRunner.class)
public class UnitListFragmentTest {

    /**
     * Started once and kept for every later test, since startServer only creates it while null.
     * Changes posted to it, such as a like, stay visible to later tests.
     */
    static ContentServer server;

    @Before
    public void startServer() {
        if (server == null) server = ContentServer.start(0);
        // Set before every test so the app asks the local server for its content.
        System.setProperty("cocmaps.content.url", server.url());
    }

    /**
     * Extras come as key, value pairs after tabIndex 0. setup runs the activity through create,
     * start and resume before it is returned.
     */
    static HomeActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tabIndex", 0);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The titles the visible page shows once its load ended. */
    static List<String> shown(HomeActivity activity) throws InterruptedException {
        UnitListFragment page = null;
        // Polls up to 100 times, 50 ms apart (about five seconds), until the current page exists
        // and loadPending is clear. Idling the main looper each round lets posted results land.
        for (int i = 0; i < 100 && (page == null || page.loadPending); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets work outside the main looper make progress between idles.
            Thread.sleep(50);
            page = activity.getCurrentFragment();
        }
        // A final idle flushes whatever the last result posted before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.recyclerView.getVisibility());
        List<String> titles = new ArrayList<>();
        for (Model_Unit unit : page.unitAdapter.units) titles.add(unit.getTitle());
        // The first bound row must show the adapter's first title, proving the list was drawn and
        // not just filled.
        TextView first = page.recyclerView.getChildAt(0).findViewById(R.id.title);
        assertEquals(titles.get(0), first.getText().toString());
        return titles;
    }

    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // mListener is SwipeRefreshLayout's private listener field. Calling the listener directly
        // mimics a pull without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first, as a real pull would. A later check that it is off then
        // shows the fragment cleared it.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    public static void tap(View child) {
        RecyclerView list = (RecyclerView) child.getParent();
        // The tap aims at the child's center in the list's coordinates, since getX and getY are
        // relative to the parent.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up are 50 ms apart, well under the long-press timeout, so the pair reads as a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs any click handling the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachKindOfListLoadsFromTheContentService() throws Exception {
        // Each call opens a new activity for one rootId, and its titles must come back in exactly
        // this order.
        assertEquals(Arrays.asList("Ring war base", "Anti three star", "Island war base"),
                shown(open("rootId", "Type_Root_Maps_th", "town_hall_id", "town-hall-12")));
        assertEquals(Arrays.asList("Anti two star", "Crusher core"), shown(open("rootId", "Type_Root_Maps_bb")));
        assertEquals(Arrays.asList("Walls spell HELLO", "Smiley face"), shown(open("rootId", "funny-base")));
        assertEquals(Arrays.asList("Royal Champion", "Night village"), shown(open("rootId", "Type_Root_Wp")));
        assertEquals(Arrays.asList("Barbarian", "Archer"), shown(open("rootId", "units_th")));
        assertEquals(Arrays.asList("Book of Heroes"), shown(open("rootId", "units_magic_item")));
        assertEquals(Arrays.asList("Town hall 13 three star attack"), shown(open("rootId", "Cat_Guide_Video_TH")));
        assertEquals(Arrays.asList("Best army compositions"), shown(open("rootId", "amy-compositions")));
    }

    @Test
    public void sortFromTheDialReordersThePage() throws Exception {
        HomeActivity activity = open("rootId", "Type_Root_Maps_th", "town_hall_id", "town-hall-12");
        assertEquals("Ring war base", shown(activity).get(0));
        SpeedDialView dial = activity.findViewById(R.id.speedDial);
        // The dial is opened before its sort item is clicked, as a user would.
        dial.open();
        ((FabWithLabelView) dial.findViewById(R.id.fab_sort_view)).getFab().performClick();
        // After the sort the titles are in alphabetical order.
        assertEquals(Arrays.asList("Anti three star", "Island war base", "Ring war base"), shown(activity));
    }

    @Test
    public void pullToRefreshShowsCountsPostedSince() throws Exception {
        HomeActivity activity = open("rootId", "Type_Root_Wp");
        shown(activity);
        // A like is posted straight to the server, outside the app, so only a refresh can bring
        // the new count into the page.
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/api/mobile/map/update-view-count").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("id=w2&fc=likeCount".getBytes());
        }
        assertEquals(200, post.getResponseCode());
        UnitListFragment page = activity.getCurrentFragment();
        pullToRefresh(page.swipeRefresh);
        shown(activity);
        TextView counts = page.recyclerView.getChildAt(1).findViewById(R.id.txt_counts); // Night village
        // The likes count must include the posted one, showing the refresh fetched fresh counts
        // rather than reusing the first load.
        assertEquals("800 views · 31 likes · 150 downloads", counts.getText().toString());
        // The refresh indicator must be off once the refreshed load ends.
        assertTrue(!page.swipeRefresh.isRefreshing());
    }

    @Test
    public void offlineShowsThePanelAndReloadLoadsTheList() throws Exception {
        // The real network info is kept so it can be restored before the reload.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the activity open with no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity activity = open("rootId", "Type_Root_Maps_bb");
        shadowOf(Looper.getMainLooper()).idle();
        UnitListFragment page = activity.getCurrentFragment();
        // Offline, the no-internet panel shows and the refresh layout holding the list is hidden.
        assertEquals(View.VISIBLE, page.rootView.findViewById(R.id.noInternetView).getVisibility());
        assertEquals(View.GONE, page.swipeRefresh.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The retry button reloads the page in place, without reopening the activity.
        page.rootView.findViewById(R.id.btnRegtyNEt).performClick();
        assertEquals(Arrays.asList("Anti two star", "Crusher core"), shown(activity));
        assertEquals(View.GONE, page.rootView.findViewById(R.id.noInternetView).getVisibility());
    }

    @Test
    public void aRefreshedListOpensATappedItemOnceAndKeepsOneAdTimerTillItCloses() throws Exception {
        // A controller is kept so the activity can be destroyed at the end.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tabIndex", 0).putExtra("rootId", "units_th")).setup();
        HomeActivity activity = controller.get();
        shown(activity);
        UnitListFragment page = activity.getCurrentFragment();
        // The ad timer from the first load is kept to check later that the refresh cancelled it.
        Timer first = page.adTimer;
        pullToRefresh(page.swipeRefresh);
        shown(activity);
        // Tapping the second row must start exactly one detail screen, even though the list was
        // bound twice. The second getNextStartedActivity returning null proves there was no second
        // start.
        tap(page.recyclerView.getChildAt(1));
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The refresh cancelled the first timer and left one new live timer, which only destroy
        // cancels.
        assertTrue(cancelled(first));
        assertTrue(!cancelled(page.adTimer));
        controller.destroy();
        assertTrue(cancelled(page.adTimer));
    }

    @Test
    public void aGuideWithoutAThumbnailShowsItsPicture() throws Exception {
        HomeActivity activity = open("rootId", "beginners-guides");
        assertEquals(Arrays.asList("Your first week"), shown(activity));
        ImageView icon = activity.getCurrentFragment().recyclerView.getChildAt(0).findViewById(R.id.icon);
        // Glide keeps its request on the view under this tag, and the request's private model
        // field holds what it was asked to load.
        Object request = icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // With no thumbnail, the guide's own picture path is what gets loaded.
        assertEquals("/img/g5.png", model.get(request));
    }

    @Test
    public void theFavouritesTabListsTheSavedFavourites() throws Exception {
        // Favourites live in static app state shared across tests, so they are cleared before and
        // after.
        Global_Application.favoriteUnits = null;
        app.units.UnitApi.loadCachedUnits(RuntimeEnvironment.getApplication());   // as the home screen does
        // The first defense unit is toggled into the favourites, and the favourites page is then
        // expected to list Cannon alone.
        Model_Unit cannon = app.units.UnitApi.loadUnits(RuntimeEnvironment.getApplication(), "Type_Root_Units", "units_th", "defense").get(0);
        app.units2.FavoriteStore.toggleFavorite(cannon, RuntimeEnvironment.getApplication());
        // A rootId that names no list opens the favourites.
        assertEquals(Arrays.asList("Cannon"), shown(open("rootId", "no-such-list")));
        Global_Application.favoriteUnits = null;
    }

    /** A cancelled timer takes no more tasks. */
    private static boolean cancelled(Timer timer) {
        // Scheduling on a cancelled Timer throws IllegalStateException. On a live one, the empty
        // task waits ten minutes and never runs during the test.
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 600000);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void tapOpensTheDetailWithTheUnit() throws Exception {
        HomeActivity activity = open("rootId", "units_th");
        shown(activity);
        tap(activity.getCurrentFragment().recyclerView.getChildAt(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        // The tapped unit reaches the detail screen through the static currentUnit, with its list
        // id set as catId.
        assertEquals("Archer", Global_Application.currentUnit.name);
        assertEquals("units_th", Global_Application.currentUnit.catId);
    }
}

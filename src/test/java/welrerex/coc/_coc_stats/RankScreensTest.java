/*
 * Exercises the ranking lists, the tag search and the detail screen against a StatsServer started
 * once for the class, whose url the screens read from the cocmaps.stats.url system property. Tests
 * that need a failing network point that property at a local port for a while and restore it in a
 * finally block, so later tests still reach the server. waitFor advances the main looper in steps
 * while background loads run, until a condition such as !loading holds, and it fails after 100
 * rounds. Assertions either read rendered rows after shown forces a layout, or read the activity's
 * items list directly through tags.
 */
package welrerex.coc._coc_stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import e.h.c.SearchableListDialog;
import standin.StatsServer;
import welrerex.coc._coc_stats.adapters.Clan_Member_Adapter;
import welrerex.models.stats.StatModel;

/** The ranking lists, the tag search and the detail screen against the stats stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RankScreensTest {

    /**
     * The server is shared by every test in the class and stopped once after all of them.
     */
    static StatsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StatsServer.start(0);
        // The property is set before any screen is built, since each load reads the url from it.
        System.setProperty("cocmaps.stats.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round advances looper time by 200 ms and sleeps 50 ms of real time, so network
        // threads can answer. After 100 rounds the final assertion fails with "timed out".
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static Rank_List_Activity list(String rootId) throws InterruptedException {
        Rank_List_Activity a = Robolectric.buildActivity(Rank_List_Activity.class,
                new Intent().putExtra("rootId", rootId)).setup().get();
        waitFor(() -> !a.loading);
        return a;
    }

    /** The texts the list shows in the given view of each row. */
    static List<String> shown(RecyclerView grid, int viewId) {
        // An exact 480 by 4000 size lays out every row of these short lists, so the children cover
        // the whole list.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(viewId);
            // Rows without that view, such as other row kinds, are skipped.
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    static void select(Rank_List_Activity a, int tab) throws InterruptedException {
        a.tabLayout.getTabAt(tab).select();
        waitFor(() -> !a.loading);
    }

    static List<String> tags(Rank_List_Activity a) {
        List<String> tags = new ArrayList<>();
        // items may hold null entries, which are kept as null so that the paging test can wait
        // past them.
        for (StatModel m : a.items) tags.add(m == null ? null : m.tag);
        return tags;
    }

    @Test
    public void eachRankingTabListsTheServersRowsInOrder() throws Exception {
        Rank_List_Activity players = list("Type_Stats_Players");
        assertEquals("[Karla, Arjun, Mia, Leon, Sofia, Jack, Priya, Noah, Emma, Mateo]", shown(players.statsGrid, R.id.txt_player_name).toString());
        assertEquals("5,712", shown(players.statsGrid, R.id.txt_value_1).get(0));
        // Tab 1 requests the same players in a different order and shows a different first value.
        select(players, 1);
        assertEquals("[Sofia, Mia, Arjun, Noah, Karla, Leon, Jack, Priya, Emma, Mateo]", shown(players.statsGrid, R.id.txt_player_name).toString());
        assertEquals("5,450", shown(players.statsGrid, R.id.txt_value_1).get(0));
        select(players, 2);
        // Tab 2 lists only four players.
        assertEquals("[Karla, Arjun, Mia, Leon]", shown(players.statsGrid, R.id.txt_player_name).toString());

        Rank_List_Activity clans = list("Type_Stats_Clans");
        assertEquals("[Iron Falcons, Monsoon Riders, Red Canyon, Southern Cross]", shown(clans.statsGrid, R.id.txt_clan_name).toString());
        assertEquals("[3, 2, 2, 2]", shown(clans.statsGrid, R.id.txt_clan_members_value).toString());
        select(clans, 1);
        assertEquals("[Red Canyon, Monsoon Riders, Iron Falcons, Southern Cross]", shown(clans.statsGrid, R.id.txt_clan_name).toString());
    }

    @Test
    public void pullToRefreshAndScrollingPageThroughWithoutRepeats() throws Exception {
        Rank_List_Activity a = list("Type_Stats_Players");
        // The page size is set before the refresh, so the refresh loads only the first 4 rows.
        a.pageSize = 4;
        // SwipeRefreshLayout keeps its listener in the private mListener field, and calling it
        // directly acts like a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.swipeRefresh)).onRefresh();
        waitFor(() -> !a.loading);
        assertEquals("[#8YQ2L0CV, #2LQ8UCY0V, #P0LYJ2Q8, #QGRJ2222]", tags(a).toString());
        // Each scroll to the end asks for one more page: 4 rows give 8, then the last page adds
        // only 2 to give 10. The wait also requires the final row to be filled in, not null.
        for (int expected : new int[]{8, 10}) {
            a.statsGrid.scrollBy(0, 4000);
            waitFor(() -> a.items.size() == expected && a.items.get(expected - 1) != null);
        }
        assertEquals("[#8YQ2L0CV, #2LQ8UCY0V, #P0LYJ2Q8, #QGRJ2222, #LLGJ9CU2, #9VCYPP0G, #UQ2R8VY0, #C2RVJ8QL, #R8PLQ2YG, #G0Y9QJ2P]",
                tags(a).toString());
        a.statsGrid.scrollBy(0, 4000);   // past the last page nothing more is asked
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // After a short last page no further request is made, so the count stays at 10.
        assertEquals(10, a.items.size());

        Rank_List_Activity b = list("Type_Stats_Players");
        b.pageSize = 4;
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(b.swipeRefresh);
        refresh.onRefresh();
        waitFor(() -> !b.loading);
        // From here both the next page and the refresh go to a port with no server.
        System.setProperty("cocmaps.stats.url", "http://127.0.0.1:9");   // the next page and a refresh fail
        try {
            b.statsGrid.scrollBy(0, 4000);
            waitFor(() -> b.items.size() == 4 && b.items.get(3) != null);
            // The failed page adds nothing and leaves the first four rows as they were.
            assertEquals("[#8YQ2L0CV, #2LQ8UCY0V, #P0LYJ2Q8, #QGRJ2222]", tags(b).toString());
            refresh.onRefresh();
            waitFor(() -> !b.loading);
            // A failed refresh shows the error panel.
            assertEquals(View.VISIBLE, b.errorLayout.getVisibility());
        } finally {
            System.setProperty("cocmaps.stats.url", server.url());
        }
    }

    @Test
    public void aTabChosenWhileAPageLoadsShowsOnlyThatTab() throws Exception {
        Rank_List_Activity a = list("Type_Stats_Players");
        a.pageSize = 4;
        select(a, 0);
        List<Runnable> held = new ArrayList<>();
        // The executor only collects tasks, so the next-page load stays queued while the tab
        // changes.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        a.statsGrid.scrollBy(0, 4000);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);   // the next page's task is held
        a.tabLayout.getTabAt(1).select();
        // The held page is run only after tab 1 has been chosen.
        for (Runnable task : held) task.run();
        waitFor(() -> !a.loading);
        // The late page from tab 0 is not shown; only tab 1's first four rows appear.
        assertEquals("[Sofia, Mia, Arjun, Noah]", shown(a.statsGrid, R.id.txt_player_name).toString());
    }

    static void pick(View spinner, String query, int row) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP on the spinner opens its searchable dialog, which is then found by
        // the fragment tag "SSpinner".
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        SearchableListDialog dialog = (SearchableListDialog) ((androidx.fragment.app.FragmentActivity) spinner.getContext())
                .getSupportFragmentManager().findFragmentByTag("SSpinner");
        SearchView search = dialog.getDialog().findViewById(R.id.search);
        search.setQuery(query, false);
        ListView items = dialog.getDialog().findViewById(R.id.listItems);
        // The wait needs enough rows to click. For a non-empty query it also needs the list to
        // have shrunk below 10, which shows the filter has been applied.
        waitFor(() -> items.getAdapter().getCount() > row && (query.isEmpty() || items.getAdapter().getCount() < 10));
        items.performItemClick(null, row, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationAndSeasonChangeTheList() throws Exception {
        Rank_List_Activity a = list("Type_Stats_Players");
        // "germ" narrows the locations, and its first match is Germany.
        pick(a.locationSpinner, "germ", 0);
        waitFor(() -> !a.loading);
        assertEquals("[Karla, Leon, Emma]", shown(a.statsGrid, R.id.txt_player_name).toString());
        assertEquals("Germany", shown(a.statsGrid, R.id.txt_top_country).get(0));

        select(a, 2);
        pick(a.seasonSpinner, "", 1);   // the month before the running season
        waitFor(() -> !a.loading);
        assertEquals("[Mia, Arjun, Karla, Leon]", shown(a.statsGrid, R.id.txt_player_name).toString());
    }

    @Test
    public void noNetworkThenErrorPanelsAndTheirButtons() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the screen show the no internet panel without trying a load.
        shadowOf(cm).setActiveNetworkInfo(null);
        Rank_List_Activity a = Robolectric.buildActivity(Rank_List_Activity.class,
                new Intent().putExtra("rootId", "Type_Stats_Clans")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.noInternetLayout.getVisibility());

        // The network comes back, but the url points at a port with no server, so the retry
        // reaches the error panel instead.
        shadowOf(cm).setActiveNetworkInfo(online);
        System.setProperty("cocmaps.stats.url", "http://127.0.0.1:9");   // nothing listens there
        try {
            a.findViewById(R.id.btnRegtyNEt).performClick();
            waitFor(() -> !a.loading);
            assertEquals(View.VISIBLE, a.errorLayout.getVisibility());
        } finally {
            System.setProperty("cocmaps.stats.url", server.url());
        }
        // Once the url is restored, reloading hides the error panel and fills the list.
        a.reloadButton.performClick();
        waitFor(() -> !a.loading);
        assertEquals(View.GONE, a.errorLayout.getVisibility());
        assertEquals("Iron Falcons", shown(a.statsGrid, R.id.txt_clan_name).get(0));
    }

    @Test
    public void aRowOpensItsDetail() throws Exception {
        Rank_List_Activity a = list("Type_Stats_Players");
        // The call is used only to force a layout, so that child 1 exists.
        shown(a.statsGrid, R.id.txt_player_name);
        a.statsGrid.getChildAt(1).findViewById(R.id.con_player).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Rank_Detail_Activity.class.getName(), next.getComponent().getClassName());
        // A row passes the player's tag with its leading '#'.
        assertEquals("#2LQ8UCY0V", next.getStringExtra("tag"));
        assertEquals("Cat_Stats_Players_Detail", next.getStringExtra("catId"));
    }

    @Test
    public void searchOpensThePlayerOrClanByTag() {
        Stats_Search_Activity a = Robolectric.buildActivity(Stats_Search_Activity.class).setup().get();
        a.txt_search.setText("#2LQ8");
        a.btn_search.performClick();
        // The short tag is rejected with a toast that quotes it without the '#', and no screen is
        // started.
        assertEquals("Invalid TAG :'2LQ8', try other Tag!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        a.txt_search.setText("#2QG8YLRV");
        a.radio_group.check(R.id.radio_clan);
        a.btn_search.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Rank_Detail_Activity.class.getName(), next.getComponent().getClassName());
        // A clan found by search is passed on with the '#' stripped, unlike a row of the list.
        assertEquals("2QG8YLRV", next.getStringExtra("tag"));
        assertEquals("Cat_Stats_Clans_Detail", next.getStringExtra("catId"));
    }

    static Rank_Detail_Activity detail(String tag, String catId) throws InterruptedException {
        Rank_Detail_Activity a = Robolectric.buildActivity(Rank_Detail_Activity.class,
                new Intent().putExtra("tag", tag).putExtra("catId", catId)).setup().get();
        // The detail is treated as loaded once its progress bar is no longer visible.
        waitFor(() -> a.progressBar.getVisibility() != View.VISIBLE);
        return a;
    }

    static int rows(RecyclerView grid) {
        // A grid with no adapter yet counts as zero rows.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    @Test
    public void playerDetailShowsItsParts() throws Exception {
        Rank_Detail_Activity a = detail("#8YQ2L0CV", "Cat_Stats_Players_Detail");
        assertEquals("Karla", a.txt_rank_name.getText().toString());
        assertEquals("Iron Falcons", a.txt_stat_name_clan.getText().toString());
        assertEquals(View.VISIBLE, a.con_stat_clan.getVisibility());
        // The legend block holds three child views, and its second child carries the trophy text.
        assertEquals(3, a.con_legend_stats_sub.getChildCount());
        assertTrue(((TextView) a.con_legend_stats_sub.getChildAt(1)).getText().toString().contains("Trophies: 5,801"));
        assertEquals(4, rows(a.grid_troops));
        a.tabs_troops.getTabAt(1).select();
        // Tab 1 of the troops shows a different set, here 2 rows instead of 4.
        assertEquals(2, rows(a.grid_troops));
        assertEquals(2, rows(a.grid_achievements));
        a.tabs_achievements.getTabAt(1).select();
        assertEquals(1, rows(a.grid_achievements));

        a.btn_open_in_game.performClick();
        // The in-game button starts a view intent whose data is a link that carries the tag.
        assertEquals("https://link.clashofclans.com/?action=OpenPlayerProfile&tag=#8YQ2L0CV",
                shadowOf(a).getNextStartedActivity().getDataString());
        a.con_stat_clan.performClick();
        // Tapping the clan block opens that clan's detail by its tag.
        assertEquals("#2QG8YLRV", shadowOf(a).getNextStartedActivity().getStringExtra("tag"));
    }

    @Test
    public void clanDetailShowsDescriptionMembersAndLocation() throws Exception {
        Rank_Detail_Activity a = detail("2QG8YLRV", "Cat_Stats_Clans_Detail");
        assertEquals("Iron Falcons", a.txt_rank_name.getText().toString());
        assertEquals("War every weekend. Be active.", a.txt_clan_des.getText().toString());
        assertEquals(3, rows(a.grid_clan_members));
        // The location is the last attribute row.
        assertEquals("Germany", a.attrList.get(a.attrList.size() - 1).value);

        // a member without a league, bound into a row that showed one, shows no league
        Clan_Member_Adapter members = (Clan_Member_Adapter) a.grid_clan_members.getAdapter();
        members.players.get(1).league = null;
        RecyclerView.ViewHolder row = members.onCreateViewHolder(a.grid_clan_members, 0);
        // Binding row 0 and then row 1 into the same holder checks that a league shown before is
        // cleared.
        members.onBindViewHolder(row, 0);
        members.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.txt_league)).getText().toString());
    }

    @Test
    public void unknownTagShowsItsMessage() throws Exception {
        Rank_Detail_Activity a = detail("NOPE1234", "Cat_Stats_Players_Detail");
        assertEquals(View.VISIBLE, a.errorContent.getVisibility());
        // An unknown tag shows the error panel with a message naming the tag.
        assertEquals("Can not find Player with tag: NOPE1234", a.txt_error_msg.getText().toString());
    }
}

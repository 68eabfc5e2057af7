/*
 * Robolectric tests for the home screen flow. The first starts a local content server and points
 * the cocmaps.content.url system property at it. It launches MainHomeActivity until the units
 * cache holds ten entries, then opens HomeActivity on the units root, types into the search box
 * and picks the single match, checking that DetailActivity starts with that unit set as current.
 * The second sends a tab index in the start intent and checks that the tab strip and the pager
 * both land on it.
 */
package welrerex._activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.codevelop.pro.cocmaps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.base.AppUtils;
import standin.ContentServer;
import welrerex.MainHomeActivity;
import welrerex._common.Global_Application;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startFillsTheUnitsCacheAndSearchOpensTheUnitPicked() throws Exception {
        // Port 0 lets the server take any free port, and its url() is written into the system
        // property so the app fetches from this server. The finally block stops the server even
        // when an assertion fails.
        ContentServer server = ContentServer.start(0);
        System.setProperty("cocmaps.content.url", server.url());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(MainHomeActivity.class).setup();
            // The cache fills outside the test's control, so the loop drains the main looper and
            // sleeps 50 ms for at most 100 rounds, about five seconds. It stops as soon as any
            // unit is cached, and the assert after it then needs exactly ten.
            for (int i = 0; i < 100 && AppUtils.getCachedUnits(context).isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(10, AppUtils.getCachedUnits(context).size());

            // rootId units_th picks the root whose screen shows the search card asserted visible
            // next.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(context, HomeActivity.class).putExtra("rootId", "units_th")).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.searchCard).getVisibility());
            AutoCompleteTextView search = activity.findViewById(R.id.search);
            search.requestFocus();
            search.setText("king");
            // Filtering does not finish synchronously, so the looper is drained in 20 ms steps, up
            // to 50 rounds, until the adapter holds exactly one match for king.
            for (int i = 0; i < 50 && search.getAdapter().getCount() != 1; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, search.getAdapter().getCount());
            // the drop-down list (the host shows none here without window focus) picks row 0
            ListView dropDown = new ListView(activity);
            dropDown.setAdapter(search.getAdapter());
            // Calling the listener directly with position 0 acts as a tap on the only row, and the
            // idle after it runs the work that tap posts.
            search.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();

            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
            // The pick stores the unit in the static Global_Application.currentUnit, so its name
            // and ability are read from there rather than from the intent.
            assertEquals("Barbarian King", Global_Application.currentUnit.name);
            assertEquals("Iron Fist", Global_Application.currentUnit.objAbility.ability_name);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTabIndexOpensThePageOfThatTab() {
        System.setProperty("cocmaps.content.url", "http://127.0.0.1:9"); // the pages' lists go nowhere
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("rootId", "Type_Root_Maps_th").putExtra("town_hall_id", "town-hall-12").putExtra("tabIndex", 2);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Tab position and pager item must both equal the tabIndex extra of 2, showing that the
        // extra drives the two in step.
        assertEquals(2, activity.tabLayout.getSelectedTabPosition());
        assertEquals(2, activity.pager.getCurrentItem());
    }
}

/*
 * Robolectric tests of the favourites tab and its store. One drives the real home activity from an
 * empty list through loading a unit, favouriting it, refreshing and tapping it. The other seeds
 * the notes database to show that an unreadable favourites record survives a later save.
 */
package welrerex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notes.db.Note;
import app.notes.db.NotesDatabase;
import app.ui.lists.UnitListFragmentTest;
import app.units.UnitApi;
import app.units2.FavoriteStore;
import standin.ContentServer;
import welrerex.MainHomeActivity;
import welrerex._activities.DetailActivity;
import welrerex._common.Global_Application;
import welrerex.models.units.Model_Unit;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {

    @Test
    public void favouriteShowsInFavoritesAndOpensItsDetail() throws Exception {
        // Clears the static favourites cache so that neither test starts from favourites already
        // held in memory.
        Global_Application.favoriteUnits = null;
        MainHomeActivity activity = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_favorite);
        // Selecting the tab posts work to the main looper, and idling runs it so the fragment's
        // views exist before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_fav_msg).getVisibility());

        ContentServer server = ContentServer.start(0);
        // UnitApi reads its base address from this system property, so the load goes to the local
        // server; the first unit is asserted below to be Cannon.
        System.setProperty("cocmaps.content.url", server.url());
        Model_Unit cannon = UnitApi.loadUnits(activity, "Type_Root_Units", "units_th", "defense").get(0);
        server.stop();
        FavoriteStore.toggleFavorite(cannon, activity);
        // The new favourite is brought into the list by a pull to refresh, and idling then runs
        // the reload.
        UnitListFragmentTest.pullToRefresh(activity.findViewById(R.id.swipeRefreshLayout));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.txt_fav_msg).getVisibility());
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.gridList);
        assertEquals("Cannon", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // The tap must start DetailActivity and set the tapped unit as the app-wide current unit.
        UnitListFragmentTest.tap(list.getChildAt(0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Cannon", Global_Application.currentUnit.name);
    }

    @Test
    public void aFailedReadOfTheFavouritesIsNotSavedOverThem() {
        Global_Application.favoriteUnits = null;
        Context context = RuntimeEnvironment.getApplication();
        NotesDatabase db = new NotesDatabase(context);
        db.insertNote("coc_maps_key_favorite", "[{_id: 'f1', levels: 5}]");
        // The test treats this stored text as a failed read, for which loadFavorites returns an
        // empty list.
        assertEquals(0, FavoriteStore.loadFavorites(context).size());
        // the next read goes well
        Note note = db.findNoteByIds("coc_maps_key_favorite");
        // Rewrites the record into a form that loads as its one entry, f1.
        note.noteText = "[{_id: 'f1'}]";
        db.updateNote(note);
        Model_Unit map = new Model_Unit();
        map._id = "f2";
        // Toggling f2 saves the list. If the empty result of the failed read had been saved over
        // the record, only f2 would remain and the count below would be 1, not 2.
        FavoriteStore.toggleFavorite(map, context);
        assertEquals(2, FavoriteStore.loadFavorites(context).size());
        assertNotNull(FavoriteStore.findFavorite(FavoriteStore.loadFavorites(context), "f1"));
        // Clears the cache again so these favourites don't reach later tests.
        Global_Application.favoriteUnits = null;
    }
}

/*
 * Exercises DetailActivity for each kind of item: units (attributes, level stepping, gear,
 * abilities, tables, unlock popup), map designs (counts, like, favourite, share, report, copy
 * link, mapper, popup), a wallpaper (storage permission, then the saved file), and guides (a video
 * or a web page). Each test starts a ContentServer on a free port, loads real items from it
 * through UnitApi, and sometimes sets fields that those items lack. open() then shows the screen
 * through AppUtils.openUnitDetail, as a list tap does. After each action, idle() runs posted work.
 * waitFor() polls for changes made over the network by loading the item from the server again.
 */
package welrerex._activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.base.AppUtils;
import app.list.NewItemsAdapter;
import app.units.UnitApi;
import app.units2.FavoriteStore;
import standin.ContentServer;
import welrerex._activities.compare.CompareUnitActivity;
import welrerex.coc._coc_mapper.Mapper_Activity;
import welrerex.models.units.Model_Unit;
import welrerex.models.units.Model_Unit_Level;
import welrerex.models.units.sub.AbilityLevel;

/**
 * The detail screen, opened with items the lists get from the content stand-in, as a list's tap
 * opens it (AppUtils.openUnitDetail).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private ContentServer server;
    /**
     * The application context that the UnitApi loads are called with.
     */
    private Context context;

    @Before
    public void startServer() {
        server = ContentServer.start(0);
        System.setProperty("cocmaps.content.url", server.url());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void unitPageShowsAttributesAndStepsLevelsAbilitiesAndGear() throws Exception {
        // Picks the king from the heroes list; the fields below add gear to it.
        Model_Unit king = unit("heroes", "Barbarian King");
        // the stand-in's heroes have no gear: level 2 gets a gear form with other hitpoints
        king.has_gear = true;
        king.start_gear_level = 2;
        // The JSON round trip builds new level objects, so editing levels_gear leaves king.levels
        // untouched.
        king.levels_gear = new Gson().fromJson(new Gson().toJson(king.levels), new TypeToken<List<Model_Unit_Level>>() {
        }.getType());
        // Level 2's first attribute becomes 9999, so the gear view can be told apart from the
        // plain levels.
        king.levels_gear.get(1).listAtrs.get(0).value = "9999";
        DetailActivity a = open(king);

        assertEquals("Barbarian King", text(a, R.id.title));
        // The grid's texts come as label and value pairs, in layout order.
        assertEquals(List.of("HOUSING SPACE", "25", "MOVEMENT SPEED", "16", "PREFERRED TARGET", "Any"), texts(a.findViewById(R.id.attribute_grid)));
        assertEquals("Level 1", text(a, R.id.current_level));
        assertTrue(texts(a.findViewById(R.id.level_grid)).contains("1445"));
        assertEquals(View.GONE, a.findViewById(R.id.imgGear).getVisibility());
        // A drag to the far right end picks the highest level, here level 2, which is also
        // start_gear_level, so the gear icon appears.
        drag(a.findViewById(R.id.seek_bar_unit_level), 1f);
        assertEquals("Level 2", text(a, R.id.current_level));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgGear).getVisibility());
        click(a, R.id.imgGear);
        assertTrue(texts(a.findViewById(R.id.level_grid)).contains("9999"));
        drag(a.findViewById(R.id.seek_bar_unit_level), 0f);
        assertEquals("Level 1", text(a, R.id.current_level));
        assertEquals(View.GONE, a.findViewById(R.id.imgGear).getVisibility());
        // From level 1, prev wraps round to the last level (2), and next from level 2 wraps back
        // to level 1.
        click(a, R.id.slide_profile_bt_prev);
        assertEquals("Level 2", text(a, R.id.current_level));
        click(a, R.id.slide_profile_bt_next);
        assertEquals("Level 1", text(a, R.id.current_level));

        assertEquals("Iron Fist", text(a, R.id.ability_current_name));
        assertEquals("Ability Level 1", text(a, R.id.ability_current_level));
        assertTrue(texts(a.findViewById(R.id.ability_level_grid)).contains("6 Barbarians"));
        // Stepping the ability changes its level text and the contents of its grid together.
        click(a, R.id.btn_next_ability);
        assertEquals("Ability Level 2", text(a, R.id.ability_current_level));
        assertTrue(texts(a.findViewById(R.id.ability_level_grid)).contains("7 Barbarians"));
    }

    @Test
    public void abilityListGetsItsAdSlotAndAMissingListHidesOnlyTheAbilitySection() {
        Model_Unit king = unit("heroes", "Barbarian King");
        List<AbilityLevel> levels = king.objAbility.ability_levels;
        // Doubling leaves the list with an even size, so the asserted size of 5 shows the activity
        // inserts into this same list object.
        levels.addAll(new ArrayList<>(levels));
        DetailActivity a = open(king);
        click(a, R.id.btn_next_ability);
        click(a, R.id.btn_next_ability);
        click(a, R.id.btn_next_ability);
        // Three steps from the first ability level reach the fourth entry, which is the ad slot.
        assertEquals("Ads", text(a, R.id.ability_current_level));
        assertEquals(5, levels.size());

        king = unit("heroes", "Barbarian King");
        // A null list hides only the ability section; the attribute grid and the level still show.
        king.objAbility.ability_levels = null;
        a = open(king);
        assertEquals(View.GONE, a.findViewById(R.id.ability_content).getVisibility());
        assertEquals(List.of("HOUSING SPACE", "25", "MOVEMENT SPEED", "16", "PREFERRED TARGET", "Any"), texts(a.findViewById(R.id.attribute_grid)));
        assertEquals("Level 1", text(a, R.id.current_level));
    }

    @Test
    public void unitPageShowsTrainingTimesSummaryTabAndOpensCompare() {
        DetailActivity a = open(unit("troops", "Barbarian"));

        assertEquals("Training time / Training Time", text(a, R.id.txt_num_th_name));
        // The table's cells are read in layout order.
        assertEquals(List.of("1", "5", "5s", "25s"), texts(a.findViewById(R.id.table_nums_builds)));
        assertTrue(texts(a.findViewById(R.id.tabs_unit)).contains("Summary"));
        // Each tab's content view is tagged with the tab's title, which is how it is found here.
        View summary = a.findViewById(R.id.unitContent).findViewWithTag("Summary");
        assertEquals(View.GONE, summary.getVisibility());
        ((TabLayout) a.findViewById(R.id.tabs_unit)).getTabAt(1).select();
        idle();
        assertEquals(View.VISIBLE, summary.getVisibility());
        // Selecting the Summary tab shows its view and hides cocContent.
        assertEquals(View.GONE, a.findViewById(R.id.cocContent).getVisibility());
        assertEquals("Cheap and quick to train.", texts(summary).get(0));

        click(a, R.id.btnAddCompare);
        Intent compare = shadowOf(a).getNextStartedActivity();
        assertEquals(CompareUnitActivity.class.getName(), compare.getComponent().getClassName());
        // The compare screen gets the unit's name as name_id.
        assertEquals("Barbarian", compare.getStringExtra("name_id"));
    }

    @Test
    public void levelPopupShowsWhatEachLevelUnlocksAndBuildingsPerTownHall() {
        Model_Unit cannon = unit("defense", "Cannon");
        // the stand-in's units carry no unlock lists, town hall counts or icon descriptions
        Model_Unit extra = new Gson().fromJson("{nums_of_TH_level: [2, 2, 3],"
                + " new_level_items: [{title: 'Archer Tower', level: 2, quantity: '1', isNew: true}, {title: 'Giant', level: 2, item_level: '3'}],"
                + " icon_des: [{icon: 'dps.png', des: 'Damage per second'}]}", Model_Unit.class);
        cannon.nums_of_TH_level = extra.nums_of_TH_level;
        cannon.new_level_items = extra.new_level_items;
        cannon.icon_des = extra.icon_des;
        DetailActivity a = open(cannon);

        assertEquals("Town Hall Level / Number Available", text(a, R.id.txt_num_th_name));
        // Three entries in nums_of_TH_level give headers 1, 2, 3, followed by the counts 2, 2, 3.
        assertEquals(List.of("1", "2", "3", "2", "2", "3"), texts(a.findViewById(R.id.table_nums_builds)));
        assertTrue(texts(a.findViewById(R.id.tabs_unit)).contains("Icon Descriptions"));
        View icons = a.findViewById(R.id.unitContent).findViewWithTag("Icon Descriptions");
        // One icon_des entry gives one row in the grid tagged "grid-icons-des".
        assertEquals(1, ((RecyclerView) icons.findViewWithTag("grid-icons-des")).getAdapter().getItemCount());

        assertEquals("Laboratory Levels", text(a, R.id.btn_th_levels));
        click(a, R.id.btn_th_levels);
        assertEquals(View.VISIBLE, a.findViewById(R.id.thContent).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cocContent).getVisibility());
        assertEquals("Level 1", text(a, R.id.current_level_th));
        // Both unlock items are at level 2, so level 1 shows none.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.level_grid_th)).getAdapter().getItemCount());
        click(a, R.id.next_button_th);
        assertEquals("Level 2", text(a, R.id.current_level_th));
        RecyclerView grid = a.findViewById(R.id.level_grid_th);
        assertTrue(grid.getAdapter() instanceof NewItemsAdapter);
        // The isNew item shows "NEW x" plus its quantity ("1"), and the other shows "level: " plus
        // its item_level ("3").
        assertEquals(List.of("Archer Tower", "NEW x1", "Giant", "level: 3"), texts(grid));
        // Back from the popup hides thContent and shows cocContent again.
        click(a, R.id.btnBackTH);
        assertEquals(View.GONE, a.findViewById(R.id.thContent).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cocContent).getVisibility());
    }

    @Test
    public void mapPageShowsCountsSendsItsViewAndLikeAndFavouriteChangeThem() throws Exception {
        DetailActivity a = open(design("Ring war base"));

        assertEquals("120", text(a, R.id.txt_view_count));
        assertEquals("40", text(a, R.id.txt_down_count));
        assertEquals("15", text(a, R.id.txt_like_count));
        // Opening the page sends a view, so the server's count goes from the 120 shown to 121; the
        // send is not on the main looper, so the test polls.
        waitFor(() -> design("Ring war base").viewCount == 121);
        assertEquals(121, design("Ring war base").viewCount);

        click(a, R.id.layout_like);
        // The shown count rises at once, before the server's likeCount reaches 16.
        assertEquals("16", text(a, R.id.txt_like_count));
        assertEquals("Thank you for rating +1 star!", snackbar(a));
        waitFor(() -> design("Ring war base").likeCount == 16);
        assertEquals(16, design("Ring war base").likeCount);

        click(a, R.id.layout_favorite);
        assertEquals("Favorite Added", snackbar(a));
        // The favourite state is read from the resource id the icon was created from, and from the
        // stored favourites looked up by "d1".
        assertEquals(R.drawable.ic_favorite_24dp, favouriteIcon(a));
        assertNotNull(FavoriteStore.findFavorite(FavoriteStore.loadFavorites(a), "d1"));
        click(a, R.id.layout_favorite);
        assertEquals("Favorite Removed", snackbar(a));
        assertEquals(R.drawable.ic_favorite_border_24dp, favouriteIcon(a));
        assertNull(FavoriteStore.findFavorite(FavoriteStore.loadFavorites(a), "d1"));
    }

    @Test
    public void mapActionsReportShareHelpCopyLinkAndHandOnToMapperAndCopyPopup() throws Exception {
        Model_Unit map = design("Anti three star");
        // report and the copy link need a copy link, which this stand-in map leaves empty
        map.copy_link = server.url() + "/copy/d2";
        DetailActivity a = open(map);

        click(a, R.id.layout_share);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser's inner intent carries copy_link as its text.
        assertEquals(map.copy_link, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        click(a, R.id.layout_copy_link_help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.img_close).performClick();
        assertTrue(!help.isShowing());

        // Report asks for confirmation first; after the positive button the report row is hidden.
        click(a, R.id.layout_report);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.layout_report).getVisibility());
        assertEquals("Thank you for reporting!!!", snackbar(a));

        // the interstitial (ads stand-in: never filled) lets each action go straight on
        click(a, R.id.btnCopyBaseLink);
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(map.copy_link, link.getDataString());
        // Opening the link also raises the server's download count from 10 to 11.
        waitFor(() -> design("Anti three star").downCount == 11);
        assertEquals(11, design("Anti three star").downCount);

        click(a, R.id.btnAttackMapper);
        Intent mapper = shadowOf(a).getNextStartedActivity();
        assertEquals(Mapper_Activity.class.getName(), mapper.getComponent().getClassName());
        // The mapper screen gets the design's image URL as its "img" extra.
        assertEquals(map.img, mapper.getStringExtra("img"));

        click(a, R.id.btnCopyBasePopup);
        Intent overlay = shadowOf(a).getNextStartedActivity();
        // With drawing over other apps not allowed in this run, the copy popup starts the overlay
        // permission screen instead.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.getAction());
        // the native ad slot stays empty (the stand-in never fills it)
        assertEquals(View.GONE, a.findViewById(R.id.adNative).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperSaveAsksForStorageThenImageDownloadShowsTheSavedJpeg() throws Exception {
        Model_Unit wallpaper = null;
        // The last design named "Royal Champion" is kept; if there is none, wallpaper stays null
        // and open() fails.
        for (Model_Unit u : UnitApi.loadDesigns(context, "Type_Root_Wp", "wallpapers", "clash-of-clans-wallpapers", "new"))
            if (u.name.equals("Royal Champion")) wallpaper = u;
        DetailActivity a = open(wallpaper);
        assertEquals("Download Wallpaper", text(a, R.id.btnSaveMap));
        assertEquals(View.GONE, a.findViewById(R.id.btnAttackMapper).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_share).getVisibility());
        // The bitmap loads in the background, so the test polls until it is set before checking
        // the map view.
        waitFor(() -> a.mapBitmap != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mapView).getVisibility());

        click(a, R.id.btnSaveMap);
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Drains the permission screen's intent, so the next read returns the download screen.
        shadowOf(a).getNextStartedActivity(); // the permission screen
        shadowOf(a.getApplication()).grantPermissions(asked);
        // The grant is delivered by calling the permission callback directly with a granted
        // result.
        a.onRequestPermissionsResult(112, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent saved = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageDownloadActivity.class.getName(), saved.getComponent().getClassName());
        String path = saved.getStringExtra("img_path");
        // The space in the name becomes an underscore and ".jpg" is appended: "Royal Champion"
        // gives "Royal_Champion.jpg" in the download folder.
        assertEquals(new File(AppUtils.resolveImageFolder(AppUtils.getDownloadKey(), a, false), "Royal_Champion.jpg").getPath(), path);
        try (FileInputStream in = new FileInputStream(path)) {
            // A JPEG file starts with the bytes FF D8.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // The download screen is built from the same intent and shows the saved path.
        ImageDownloadActivity d = Robolectric.buildActivity(ImageDownloadActivity.class, saved).setup().get();
        idle();
        assertEquals(path, text(d, R.id.txtPath));
        assertEquals("Image saved successfully! at: ", text(d, R.id.txtText));
    }

    @Test
    public void videoGuideWatchesItsVideoAndOtherGuideLoadsItsPage() {
        DetailActivity video = open(guide("Town hall 12 farming"));
        assertEquals("Watch Video", text(video, R.id.btnSaveMap));
        assertEquals(View.GONE, video.findViewById(R.id.web_View_Guide).getVisibility());
        click(video, R.id.btnSaveMap);
        // A video guide's button opens a vnd.youtube: URI and leaves the web view hidden.
        assertEquals("vnd.youtube:th12farm", shadowOf(video).getNextStartedActivity().getDataString());

        Model_Unit page = guide("Best army compositions");
        DetailActivity other = open(page);
        WebView web = other.findViewById(R.id.web_View_Guide);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Any other guide loads its page from the server in the web view and hides the button.
        assertEquals(server.url() + "/api/mobile/guide/d/army-compositions", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, other.findViewById(R.id.btnSaveMap).getVisibility());
    }

    private Model_Unit unit(String type, String name) {
        // Returns the first match by name, or fails with the missing name.
        for (Model_Unit u : UnitApi.loadUnits(context, "Type_Root_Units", "units_th", type))
            if (u.name.equals(name)) return u;
        throw new AssertionError(name);
    }

    private Model_Unit design(String name) {
        // Each call loads from the server again, which is what lets waitFor see the updated
        // counts.
        for (Model_Unit u : UnitApi.loadDesigns(context, "Type_Root_Maps", "Type_Root_Maps_th", "town-hall-12", "new"))
            if (u.name.equals(name)) return u;
        throw new AssertionError(name);
    }

    private Model_Unit guide(String name) {
        for (Model_Unit u : UnitApi.loadGuides(context, ""))
            if (u.name.equals(name)) return u;
        throw new AssertionError(name);
    }

    /** A list's tap: AppUtils.openUnitDetail, then the activity its Intent names. */
    private static DetailActivity open(Model_Unit unit) {
        // A bare Activity acts as the list; the intent it records carries exactly the extras that
        // openUnitDetail put in.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.openUnitDetail(unit, list);
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void drag(View seekBar, float fraction) {
        // Touches at this fraction of the width on the vertical centre, with DOWN and UP at the
        // same time and point.
        float x = seekBar.getWidth() * fraction, y = seekBar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of idle plus a 50 ms sleep, about five seconds; on timeout it returns
        // quietly and the caller's assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // One last idle, so what the met condition caused has been posted before the caller
        // checks.
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts shown under a view, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // The view passed in is always read, visible or not, but hidden children are skipped, so
        // GONE tab content adds nothing.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static String snackbar(Activity a) {
        List<View> found = new ArrayList<>();
        find(a.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, found);
        // The last snackbar text in tree order, or null if no snackbar is showing.
        return found.isEmpty() ? null : ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    private static void find(View view, int id, List<View> out) {
        // Collects every view with this id, depth first, into out.
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), id, out);
    }

    private static int favouriteIcon(Activity a) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(R.id.image_favorite)).getDrawable()).getCreatedFromResId();
    }
}

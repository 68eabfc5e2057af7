/*
 * Runs the unit comparison screen and its unit picker under Robolectric against a unit cache
 * seeded into NotesDatabase before each test. It also calls AppUtils.buildCompareList and
 * UnitCompareAdapter directly. Each screen is built through start, which drains the main looper so
 * posted loading has finished before any assertion. Results are read back from what the views
 * show: text fields, and attribute grids flattened by rows into "name value [+difference]"
 * strings. Level stepping, replacing a side through the list activity's result, and search
 * filtering are all checked on shown views rather than on internal state.
 */
package welrerex._activities.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;
import app.notes.db.NotesDatabase;
import app.unit.compare.UnitCompareAdapter;
import app.unit.compare.UnitCompareLists;

import com.codevelop.pro.cocmaps.R;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import welrerex.models.units.Model_Unit;
import welrerex.models.units.Model_Unit_Level;
import welrerex.models.units.SimpleModel;

@RunWith(RobolectricTestRunner.class)
public class CompareUnitActivityTest {

    @Before
    public void seedCachedUnits() {
        // the cache CacheRefreshTask fills: units of one root, plus a map that the unit list leaves out
        Model_Unit map = unit("th9_war", "TH9 War Base", "");
        // Because of this different root, the list test expects only three titles, so this entry
        // must never appear in the units list.
        map.rootId = "Type_Root_Maps";
        // The order matters: Barbarian and Archer are the first two units, which an empty intent
        // shows as sides A and B, and Giant at index 2 is the row tapRow picks later.
        List<Model_Unit> units = Arrays.asList(
                unit("Barbarian", "Barbarian", "1", lv(null, 45, 8), lv("barb2.png", 54, 11), lv(null, 65, 14)),
                unit("Archer", "Archer", "1", lv(null, 20, 7), lv(null, 23, 9)),
                unit("Giant", "Giant", "5", lv(null, 300, 11)),
                map);
        NotesDatabase db = new NotesDatabase(RuntimeEnvironment.getApplication());
        // The whole list, the map included, is stored as one JSON note under the units root key.
        db.insertNote("Type_Root_Units", new Gson().toJson(units));
        db.close();
    }

    @Test
    public void compareShowsBothUnitsAttributesAlignedWithTheLargerValueMarked() {
        // With no extras the screen falls back to the first two cached units of the units root.
        CompareUnitActivity activity = start(new Intent());

        assertEquals("Barbarian", text(activity, R.id.txtNameA));
        assertEquals("Archer", text(activity, R.id.txtNameB));
        // Both housing values are "1", so neither side shows a difference.
        assertEquals("[HOUSING SPACE 1]", rows(activity, R.id.gridAtr_A).toString());
        assertEquals("[HOUSING SPACE 1]", rows(activity, R.id.gridAtr_B).toString());
        // Only the larger side is marked, with the gap shown: 45 - 20 = 25 hit points and 8 - 7 =
        // 1 damage per second; side B's smaller values carry no mark.
        assertEquals("[HIT POINTS 45 +25, DAMAGE PER SECOND 8 +1]", rows(activity, R.id.gridLevelAtr_A).toString());
        assertEquals("[HIT POINTS 20, DAMAGE PER SECOND 7]", rows(activity, R.id.gridLevelAtr_B).toString());
        // the ad slot of the stand-in never fills
        View ad = activity.findViewById(R.id.neAdview1);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, ((ViewGroup) ad).getChildCount());
    }

    @Test
    public void steppingALevelChangesOnlyThatSideAndWraps() throws Exception {
        CompareUnitActivity activity = start(new Intent());

        // Side A moves from level 1 to level 2 of its three levels, and side B stays at level 1.
        click(activity, R.id.btnNextA);
        assertEquals("Lv 2/3", text(activity, R.id.txtLevelA));
        assertEquals("Lv 1/2", text(activity, R.id.txtLevelB));
        // Level 2 of A is compared with B's unchanged level 1: 54 - 20 = 34 and 11 - 7 = 4.
        assertEquals("[HIT POINTS 54 +34, DAMAGE PER SECOND 11 +4]", rows(activity, R.id.gridLevelAtr_A).toString());
        // The level-2 picture is the one named on that level.
        assertEquals("barb2.png", glideModel(activity, R.id.imgLevelA));

        // Stepping back from level 1 wraps round to B's last level, 2.
        click(activity, R.id.btnBackB);
        assertEquals("Lv 2/2", text(activity, R.id.txtLevelB));
        // At level 2 B's 23 and 9 are still below A's 54 and 11, so B shows no difference.
        assertEquals("[HIT POINTS 23, DAMAGE PER SECOND 9]", rows(activity, R.id.gridLevelAtr_B).toString());

        // From level 2, two steps go to level 3 and then wrap back to level 1.
        click(activity, R.id.btnNextA);
        click(activity, R.id.btnNextA);
        assertEquals("Lv 1/3", text(activity, R.id.txtLevelA));
        // a level without its own picture shows the unit's image
        assertEquals("Barbarian.png", glideModel(activity, R.id.imgLevelA));
    }

    @Test
    public void pickingAUnitFromTheListReplacesASide() {
        // as DetailActivity's "add compare" starts it: only side A is given
        CompareUnitActivity compare = start(new Intent().putExtra("typeId", "Cat_Tool_Compare").putExtra("name_id", "Archer"));
        assertEquals("Archer", text(compare, R.id.txtNameA));
        // Side B is left empty until a unit is picked for it.
        assertEquals("", text(compare, R.id.txtNameB));

        click(compare, R.id.btnUnitB);
        // The B button starts the list for a result, and that pending request is taken here so it
        // can be answered by hand.
        ShadowActivity.IntentForResult pick = shadowOf(compare).getNextStartedActivityForResult();
        assertEquals(CompareUnitsListActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The list is built from the exact intent the compare screen sent, so it sees the same
        // extras.
        CompareUnitsListActivity list = Robolectric.buildActivity(CompareUnitsListActivity.class, pick.intent).setup().get();
        idle();
        // Row 2 is Giant, the third unit of the units root once the map is left out.
        tapRow(list.gridList, 2);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("Giant", shadowOf(list).getResultIntent().getStringExtra("name_id"));

        // The list's result intent is fed back as the answer to the original request.
        shadowOf(compare).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        idle();
        assertEquals("Archer", text(compare, R.id.txtNameA));
        assertEquals("Giant", text(compare, R.id.txtNameB));
        // Giant has a single level, hence "1/1".
        assertEquals("Lv 1/1", text(compare, R.id.txtLevelB));
        // Giant's housing 5 against Archer's 1 marks B with 5 - 1 = 4.
        assertEquals("[HOUSING SPACE 5 +4]", rows(compare, R.id.gridAtr_B).toString());
    }

    @Test
    public void theSearchNarrowsTheListOfTheRootsUnits() {
        CompareUnitsListActivity list = Robolectric.buildActivity(CompareUnitsListActivity.class,
                new Intent().putExtra("typeId", "Type_Root_Units")).setup().get();
        idle();
        // The map entry with the maps root is left out, and the order follows the cache.
        assertEquals("[Barbarian, Archer, Giant]", titles(list));

        ((AutoCompleteTextView) list.findViewById(R.id.search)).setText("AR");
        idle();
        // "AR" keeps Barbarian and Archer, so the match ignores letter case; Giant contains no
        // "ar".
        assertEquals("[Barbarian, Archer]", titles(list));
        // the banner slot holds the stand-in's banner, which stays empty
        ViewGroup banner = (ViewGroup) ((ViewGroup) list.findViewById(R.id.adViewContainer)).getChildAt(0);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void compareListAlignsRowsByNameAndMarksTheLargerNumber() {
        // Rows are paired by name in the first list's order: the first HP meets the second list's
        // HP, and the repeated HP 50 finds no partner left.
        UnitCompareLists pair = AppUtils.buildCompareList(
                Arrays.asList(row("HP", "45", true), row("DPS", "8", true), row("TARGET", "Any", false), row("HP", "50", true)),
                Arrays.asList(row("SPEED", "16", true), row("DPS", "11", true), row("HP", "40", true), row("TARGET", "Air", false)));
        // 45 against 40 marks the first side with 5.0, a float difference, and text rows such as
        // TARGET are never marked. SPEED, found only on the right, is appended at the end with a
        // placeholder on the left.
        assertEquals("[HP 45 +5.0, DPS 8, TARGET Any, HP 50, SPEED -]", describe(pair.first));
        // The second list is reordered to match the first, with a placeholder for the unmatched HP
        // 50 and a difference of 11 - 8 = 3.0 on DPS.
        assertEquals("[HP 40, DPS 11 +3.0, TARGET Air, HP -, SPEED 16]", describe(pair.second));

        // A null first list gives one placeholder for each row of the second.
        pair = AppUtils.buildCompareList(null, Arrays.asList(row("HP", "40", true)));
        assertEquals("[HP -]", describe(pair.first));
        assertEquals("[HP 40]", describe(pair.second));
    }

    @Test
    public void aRecycledRowShowsItsOwnNameValueAndIcon() {
        // Type 3 marks a placeholder row. It is bound first so that the next bind into the same
        // holder has to undo whatever the placeholder hid.
        SimpleModel missing = row("RANGE", "", false);
        missing.typeAtrr = 3;
        UnitCompareAdapter adapter = new UnitCompareAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(missing, row("HIT POINTS", "45", true), row("TARGET", "Any", false)), new Model_Unit(), true);
        // A single holder is reused for each bind below, as a recycled row would be.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        TextView name = holder.itemView.findViewById(R.id.txtName);
        ImageView icon = holder.itemView.findViewById(R.id.icon);
        assertEquals("HIT POINTS", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtValue).getVisibility());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The numeric hit points row gets an icon drawable.
        assertNotNull(icon.getDrawable());
        adapter.bindViewHolder(holder, 2);
        // Binding the text row into the same holder clears the icon, so the earlier row's icon is
        // not carried over.
        assertNull(icon.getDrawable());
    }

    // ---- helpers ----

    private static Model_Unit unit(String nameId, String name, String housing, Model_Unit_Level... levels) {
        Model_Unit u = new Model_Unit();
        u.name_id = nameId;
        u.name = name;
        u.rootId = "Type_Root_Units";
        // The image is named after the display name, and a level with no picture of its own falls
        // back to it, as in "Barbarian.png".
        u.img = name + ".png";
        // Each unit gets one housing row, marked numeric so that the two sides' housing can be
        // compared.
        u.listAtrs = new ArrayList<>(Arrays.asList(row("HOUSING SPACE", housing, true)));
        u.levels = new ArrayList<>(Arrays.asList(levels));
        // Levels are numbered from 1 in the order they are passed in.
        for (int i = 0; i < levels.length; i++) levels[i].level = i + 1;
        return u;
    }

    private static Model_Unit_Level lv(String picture, int hitPoints, int dps) {
        Model_Unit_Level lv = new Model_Unit_Level();
        lv.picture = picture;
        // The numbers are stored as strings, as the attribute rows hold them.
        lv.listAtrs = new ArrayList<>(Arrays.asList(row("HIT POINTS", "" + hitPoints, true), row("DAMAGE PER SECOND", "" + dps, true)));
        return lv;
    }

    private static SimpleModel row(String name, String value, boolean isNumber) {
        SimpleModel m = new SimpleModel();
        m.name = name;
        m.value = value;
        m.isNumber = isNumber;
        return m;
    }

    private static String describe(List<SimpleModel> rows) {
        List<String> out = new ArrayList<>();
        for (SimpleModel m : rows) {
            // Type 3 prints as "name -". A non-zero compareValue is appended with "+", and zero
            // prints nothing.
            out.add(m.typeAtrr == 3 ? m.name + " -" : m.name + " " + m.value + (m.compareValue != 0 ? " +" + m.compareValue : ""));
        }
        return out.toString();
    }

    private static CompareUnitActivity start(Intent intent) {
        CompareUnitActivity activity = Robolectric.buildActivity(CompareUnitActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Running everything queued on the main looper lets posted loads and click handlers finish
        // before the caller reads any views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Shown rows of an attribute grid: "name value [+difference]". */
    private static List<String> rows(Activity activity, int id) {
        RecyclerView grid = activity.findViewById(id);
        List<String> out = new ArrayList<>();
        // Only children of the grid are read, so just rows that have been laid out are counted.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            TextView compare = row.findViewById(R.id.txtCompare);
            // The difference text is added only while txtCompare is visible, so a hidden mark
            // leaves just the name and value.
            out.add(((TextView) row.findViewById(R.id.txtName)).getText() + " " + ((TextView) row.findViewById(R.id.txtValue)).getText()
                    + (compare.getVisibility() == View.VISIBLE ? " " + compare.getText() : ""));
        }
        return out;
    }

    private static String titles(CompareUnitsListActivity list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.gridList.getChildCount(); i++) {
            out.add(((TextView) list.gridList.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return out.toString();
    }

    private static void tapRow(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // The centre of the row in list coordinates, so the touch lands inside that row.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and then up at the same point 50 ms apart reach the row as a tap through real touch
        // dispatch, not through performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The image Glide was last asked to show in the view. */
    private static Object glideModel(Activity activity, int id) throws Exception {
        // The request Glide keeps in this view tag is read, then its private model field by
        // reflection. This throws if the view was never given a request or the field is absent.
        Object request = ((ImageView) activity.findViewById(id)).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}

/*
 * Reaches the attack mapper as a user would: from a map's DetailActivity and its attack mapper
 * button, with a freshly written green PNG in the cache directory as the map image. The tools are
 * then driven by tapping rows of rvTools (0 brush, 1 text, 2 filter, 3 home village stickers, 5
 * the sticker set that is empty here, 6 eraser, 7 emoji), and the effects are read from the photo
 * editor's children and its DrawingView. Sticker units come from a units note seeded into
 * NotesDatabase. Saving goes through a storage permission request with code 52 and is answered by
 * calling onRequestPermissionsResult directly. idle sleeps between two looper drains so that work
 * on other threads can post back before the next assertion.
 */
package welrerex.coc._coc_mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.codevelop.pro.cocmaps.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import app.notes.db.NotesDatabase;
import ja.burhanrashid52.photoeditor.DrawingView;
import welrerex._activities.DetailActivity;
import welrerex._common.Global_Application;
import welrerex.models.units.Model_Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Mapper_ActivityTest {

    @Test
    public void attackMapperFromAMapOpensTheImageAndEachToolAndAFilterActOnIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        seedUnits(context, unit("Barbarian", "units_th"), unit("Archer", "units_th"), unit("Raged Barbarian", "units_bh"));
        Mapper_Activity mapper = openFromMapDetail(imageFile(context));
        // openFromMapDetail polls until the source image has a drawable, so it is loaded by this
        // point.
        assertNotNull(mapper.photoEditorView.getSource().getDrawable());

        // brush, then eraser: each stroke lands in the drawing, the eraser's clearing
        DrawingView drawing = (DrawingView) find(mapper.photoEditorView, DrawingView.class);
        clickRow(mapper.rvTools, 0);
        assertEquals("BRUSH", mapper.txtCurrentTool.getText().toString());
        stroke(drawing);
        // The top of the drawing's path stack is the latest stroke; the brush paints red in
        // SRC_OVER.
        assertEquals(Color.RED, drawing.getDrawingPath().first.peek().getPaint().getColor());
        assertEquals(PorterDuff.Mode.SRC_OVER, mode(drawing.getDrawingPath().first.peek().getPaint()));
        clickRow(mapper.rvTools, 6);
        stroke(drawing);
        // Both strokes are kept, and the eraser's is the later one.
        assertEquals(2, drawing.getDrawingPath().first.size());
        assertEquals(PorterDuff.Mode.CLEAR, mode(drawing.getDrawingPath().first.peek().getPaint()));

        // text, emoji and a home-village sticker each add a view over the image
        int views = mapper.photoEditorView.getChildCount();
        clickRow(mapper.rvTools, 1);
        Dialog textDialog = ShadowDialog.getLatestDialog();
        ((EditText) find(textDialog.getWindow().getDecorView(), EditText.class)).setText("attack here");
        // button1 is the dialog's positive button, which confirms the typed text.
        textDialog.findViewById(android.R.id.button1).performClick();
        idle();
        clickRow(mapper.rvTools, 7);
        RecyclerView emojis = (RecyclerView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertEquals(80, emojis.getAdapter().getItemCount());
        clickRow(emojis, 0);
        clickRow(mapper.rvTools, 3);
        RecyclerView stickers = (RecyclerView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        Mapper_Activity.PickerAdapter picker = (Mapper_Activity.PickerAdapter) stickers.getAdapter();
        // Only units whose catId is units_th are offered, so Raged Barbarian in units_bh is left
        // out.
        assertEquals(2, picker.items.size()); // the home village's units only
        assertTrue(picker.items.get(0).endsWith("/units/Barbarian.png"));
        assertTrue(picker.items.get(1).endsWith("/units/Archer.png"));
        // Swapping the first item for a local file path lets the sticker load succeed without any
        // network.
        picker.items.set(0, imageFile(context)); // the image host is not reached from tests
        clickRow(stickers, 0);
        // The sticker is added asynchronously, so the count is polled for up to 50 rounds.
        for (int i = 0; i < 50 && mapper.photoEditorView.getChildCount() < views + 3; i++) idle();
        assertEquals(views + 3, mapper.photoEditorView.getChildCount());

        // the filter tool shows the strip; a filter puts the image through the filter view
        View filterView = find(mapper.photoEditorView, GLSurfaceView.class);
        clickRow(mapper.rvTools, 2);
        assertEquals(View.VISIBLE, mapper.rvFilters.getVisibility());
        // Filter row 5 is an arbitrary choice from the strip; picking it makes the GL filter view
        // visible.
        clickRow(mapper.rvFilters, 5);
        assertEquals(View.VISIBLE, filterView.getVisibility());
    }

    @Test
    public void saveAsksForStorageThenWritesTheImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Mapper_Activity mapper = openFromMapDetail(imageFile(context));
        mapper.findViewById(R.id.imgSave).performClick();
        // Pressing save asks for storage rather than writing at once.
        assertEquals(52, shadowOf(mapper).getLastRequestedPermission().requestCode);
        // a denied or cancelled request saves nothing
        mapper.onRequestPermissionsResult(52, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Empty arrays stand for a cancelled request.
        mapper.onRequestPermissionsResult(52, new String[0], new int[0]);
        // Neither answer creates the progress dialog.
        assertNull(mapper.progressDialog);

        // The permission is granted first so that any check made after the callback also passes.
        shadowOf(mapper).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mapper.onRequestPermissionsResult(52, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The write runs off the main thread, so the dialog is polled until it closes.
        for (int i = 0; i < 50 && mapper.progressDialog.isShowing(); i++) idle();
        assertFalse(mapper.progressDialog.isShowing());
        // the snackbar names the file written
        String text = ((android.widget.TextView) mapper.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
        assertTrue(text, text.startsWith("Image saved successfully! at: "));
        // The path named after the fixed prefix must point to a non-empty file.
        assertTrue(new File(text.substring("Image saved successfully! at: ".length())).length() > 0);
    }

    @Test
    public void noImageClosesTheScreenAndAnEmptyStickerSetOnlySaysSo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Without an "img" extra the screen finishes in its own setup.
        assertTrue(Robolectric.buildActivity(Mapper_Activity.class, new Intent(context, Mapper_Activity.class)).setup().get().isFinishing());

        Mapper_Activity mapper = openFromMapDetail(imageFile(context));
        // No units are seeded in this test, so the sticker tool only shows a snackbar.
        clickRow(mapper.rvTools, 5);
        String text = ((android.widget.TextView) mapper.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
        assertEquals("No units loaded yet", text);
    }

    /** A map's detail screen, its "attack mapper" button, and the screen that starts. */
    private Mapper_Activity openFromMapDetail(String img) throws Exception {
        System.setProperty("cocmaps.content.url", "http://127.0.0.1:1"); // the view count goes nowhere
        Model_Unit map = new Model_Unit();
        map._id = "m1";
        map.name = "TH12 war base";
        map.rootId = "Type_Root_Maps";
        map.typeId = "Type_Maps_th";
        map.catId = "th12";
        map.img = img;
        // DetailActivity reads the unit from this static field rather than from its intent, which
        // carries no extras, so it has to be set before the build.
        Global_Application.currentUnit = map;
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)).setup().get();
        idle();
        detail.findViewById(R.id.btnAttackMapper).performClick();
        // The start of the mapper may be posted, so this polls up to 20 rounds for it.
        for (int i = 0; i < 20 && shadowOf(detail).peekNextStartedActivity() == null; i++) idle();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(Mapper_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(img, started.getStringExtra("img"));
        Mapper_Activity mapper = Robolectric.buildActivity(Mapper_Activity.class, started).setup().get();
        // The image is decoded asynchronously, so this waits for a drawable before handing the
        // screen back.
        for (int i = 0; i < 50 && mapper.photoEditorView.getSource().getDrawable() == null; i++) idle();
        return mapper;
    }

    private static Model_Unit unit(String name, String village) {
        Model_Unit unit = new Model_Unit();
        unit.name = name;
        unit.typeId = "troops";
        // catId carries the village, which decides which sticker set lists the unit.
        unit.catId = village;
        return unit;
    }

    private static void seedUnits(Context context, Model_Unit... units) {
        NotesDatabase db = new NotesDatabase(context);
        db.insertNote("Type_Root_Units", new Gson().toJson(Arrays.asList(units)));
        db.close();
    }

    private static String imageFile(Context context) throws Exception {
        // The nanoTime suffix gives each call its own file, so that two images in one test never
        // share a path.
        File file = new File(context.getCacheDir(), "map" + System.nanoTime() + ".png");
        // A small 40 by 30 opaque bitmap is enough for the editor to show a source drawable.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The paint's PorterDuff mode, as the framework's Xfermode keeps it (its native number). */
    private static Object mode(Paint paint) throws Exception {
        // The mode is read by comparing the native number held in Xfermode's private field with
        // the number of a new PorterDuffXfermode for each mode. null comes back when no mode
        // matches.
        java.lang.reflect.Field mode = android.graphics.Xfermode.class.getDeclaredField("porterDuffMode");
        mode.setAccessible(true);
        for (PorterDuff.Mode value : PorterDuff.Mode.values()) {
            if (mode.getInt(paint.getXfermode()) == mode.getInt(new PorterDuffXfermode(value))) return value;
        }
        return null;
    }

    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        // Down at (10,10), a move to (40,30) and up there make a single stroke with some length.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 30, 0));
    }

    private static void clickRow(RecyclerView list, int position) throws Exception {
        // Scrolling, then measuring within 1000 by 1000 and laying out, makes sure a holder exists
        // at that position. Without it findViewHolderForAdapterPosition returns null and the click
        // throws.
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static View find(View view, Class<?> type) {
        // A depth-first search that returns the first match in child order, or null if there is
        // none.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives background threads time to post their results, which the second drain
        // then runs.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests for the floating copy-base popup opened from a map's DetailActivity.
 * openMapDetail builds a map unit, sets it as Global_Application.currentUnit and starts the detail
 * screen. windows lists the added window views that contain the float image, drag sends a down,
 * move and up gesture, and idle drains the looper several times with sleeps. One test covers
 * showing with overlay permission, a repeated press, moving, resizing and closing. The other
 * covers the permission request and the popup shown when its result returns.
 */
package welrerex._activities.base_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.codevelop.pro.cocmaps.R;

import java.util.List;

import welrerex._activities.DetailActivity;
import welrerex._common.Global_Application;
import welrerex.models.units.Model_Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatViewManagerTest {

    @Before
    public void noPopupYet() {
        // isShowing is static and outlives a test, so a leftover true from another test would
        // start this one in the wrong state.
        FloatViewManager.isShowing = false;
        System.setProperty("cocmaps.content.url", "http://127.0.0.1:1"); // the view count goes nowhere
    }

    @Test
    public void copyBasePopupShowsTheMapOverOtherAppsAndIsMovedResizedAndClosed() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        DetailActivity detail = openMapDetail();
        detail.findViewById(R.id.btnCopyBasePopup).performClick();
        idle();

        assertTrue(FloatViewManager.isShowing);
        List<View> windows = windows(detail);
        assertEquals(1, windows.size());
        View popup = windows.get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getLayoutParams();
        assertEquals(2038, params.type);
        // The starting size is kept so the resize drag can be measured against it.
        int width = params.width, height = params.height;
        // a second press while it shows opens no second window
        detail.findViewById(R.id.btnCopyBasePopup).performClick();
        idle();
        assertEquals(1, windows(detail).size());

        Thread.sleep(350); // touches in the first 300 ms are let through
        // Dragging the image from (100,200) to (130,250) is a move of +30, +50, and the window
        // ends at x 30, y 50. Moves therefore add the touch deltas to the window position.
        drag(popup.findViewById(R.id.imgFloat), 100, 200, 130, 250);
        assertEquals(30, params.x);
        assertEquals(50, params.y);
        // The resize handle goes from (300,300) to (280,340), deltas of -20 and +40, which are
        // added to width and height. x stays 30, so resizing leaves the position alone.
        drag(popup.findViewById(R.id.btnFloatResize), 300, 300, 280, 340);
        assertEquals(width - 20, params.width);
        assertEquals(height + 40, params.height);
        assertEquals(30, params.x);

        popup.findViewById(R.id.btnFloatClose).performClick();
        assertFalse(FloatViewManager.isShowing);
        // Closing both clears the flag and removes the window from the window manager.
        assertTrue(windows(detail).isEmpty());
    }

    @Test
    public void withoutOverlayPermissionTheSettingsScreenIsAskedAndItsReturnShowsThePopup() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        DetailActivity detail = openMapDetail();
        detail.findViewById(R.id.btnCopyBasePopup).performClick();
        idle();

        // Without permission, the press starts the overlay settings screen for a result, with the
        // app's own package as data, and shows nothing yet.
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", asked.getAction());
        assertEquals("package:" + detail.getPackageName(), asked.getDataString());
        assertFalse(FloatViewManager.isShowing);

        ShadowSettings.setCanDrawOverlays(true);
        // Permission is granted before RESULT_OK is delivered, so the popup appears from the
        // result callback. The flag is cleared at the end because it is static.
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, null);
        idle();
        assertTrue(FloatViewManager.isShowing);
        assertEquals(1, windows(detail).size());
        FloatViewManager.isShowing = false;
    }

    private static DetailActivity openMapDetail() throws Exception {
        Model_Unit map = new Model_Unit();
        map._id = "m1";
        map.name = "TH12 war base";
        map.rootId = "Type_Root_Maps";
        map.typeId = "Type_Maps_th";
        map.catId = "th12";
        // A local asset URL gives the detail screen an image without any network fetch.
        map.img = "file:///android_asset/filters/original.jpg";
        Global_Application.currentUnit = map;
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)).setup().get();
        idle();
        return detail;
    }

    private static List<View> windows(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The shadow's view list is copied before filtering so removeIf does not change the window
        // manager's own list. Views without imgFloat are dropped, leaving only popups.
        List<View> views = new java.util.ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews());
        views.removeIf(view -> view.findViewById(R.id.imgFloat) == null);
        return views;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All three events share the down time t, with the move and up 10 and 20 ms later, so the
        // view handles them as one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void idle() throws InterruptedException {
        // Five rounds of draining the looper and sleeping 50 ms give work outside the looper about
        // 250 ms to post its results back.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}

package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import standin.ContentServer;
import standin.StatsServer;

/**
 * The start command: runs the app under Robolectric, its host here. Not a test (the normal test
 * run leaves it out; it asserts nothing). Starts launch.activity (default welrerex.MainHomeActivity)
 * with launch.extras ("key=text,key=int:5"), then for each step of launch.click (';'-separated:
 * a view id name, a visible text or a toolbar menu item's title; "id=text" types into a field or
 * a search view; "back" presses Back) clicks it, follows an activity that the click starts, prints
 * the texts on screen and the windows over other apps, and writes launch-N.png into launch.out
 * (default target). A view that listens for touches, and a RecyclerView row, is touched at its
 * centre; a ListView row is clicked as an item. When a followed activity finishes, the walk goes
 * back to the one that started it, with its result. launch.grant ("PERMISSION,PERMISSION")
 * grants runtime permissions and lets the app draw over other apps. Unless cocmaps.content.url / cocmaps.stats.url are given,
 * the content and stats stand-ins (stubs/standin) are started here and the app is pointed at them
 * (pictures of the image host and of the help dialog too).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Numbers the screenshots of one run: launch-0.png, launch-1.png and so on.
     */
    private int shot = 0;

    @Test
    public void launch() throws Exception {
        ContentServer content = null;
        StatsServer stats = null;
        if (System.getProperty("cocmaps.content.url") == null) {
            content = ContentServer.start(0);
            System.setProperty("cocmaps.content.url", content.url());
            if (System.getProperty("cocmaps.image.url") == null) {
                System.setProperty("cocmaps.image.url", content.url() + "/images/coc/");
            }
            if (System.getProperty("cocmaps.help.url") == null) {
                System.setProperty("cocmaps.help.url", content.url() + "/images/help/");
            }
        }
        if (System.getProperty("cocmaps.stats.url") == null) {
            stats = StatsServer.start(0);
            System.setProperty("cocmaps.stats.url", stats.url());
        }
        try {
            walk();
        } finally {
            if (content != null) content.stop();
            if (stats != null) stats.stop();
        }
    }

    private void walk() throws Exception {
        // callers is the stack of activities the walk came from. requests links a child started
        // for a result to its request, so the result can be handed back when it finishes.
        Deque<Activity> callers = new ArrayDeque<>();
        Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
        Intent intent = new Intent();
        intent.setClassName("com.codevelop.pro.cocmaps", System.getProperty("launch.activity", "welrerex.MainHomeActivity"));
        // "a=b,n=int:5" puts the string "b" and the int 5. An empty property or a pair with no key
        // is skipped; a bad number after "int:" throws.
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
            else intent.putExtra(key, value);
        }
        String grant = System.getProperty("launch.grant", "");
        if (!grant.isEmpty()) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(grant.split(","));
            // A grant also allows drawing over other apps, so floating windows can be added.
            ShadowSettings.setCanDrawOverlays(true);
        }
        Activity activity = start(intent);
        show(activity, "start");
        for (String step : System.getProperty("launch.click", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            int eq = step.indexOf('=');
            // Only a step with a key before '=' looks up a field. A plain id, text or "back"
            // leaves field null.
            View field = eq > 0 ? find(activity, step.substring(0, eq).trim()) : null;
            if (step.trim().equals("back")) {
                // A showing dialog gets the Back press instead of the activity.
                if (root(activity) != activity.getWindow().getDecorView()) ShadowDialog.getLatestDialog().onBackPressed();
                else activity.onBackPressed();
            } else if (field instanceof SearchView) {
                // "id=text" sets a search view's query, as typing does
                ((SearchView) field).setQuery(step.substring(eq + 1), false);
            } else if (field instanceof TextView) {
                // "id=text" types the text into that field
                ((TextView) field).setText(step.substring(eq + 1));
            } else if ((field = find(activity, step.trim())) != null) {
                click(field);
            } else if (!clickMenuItem(activity, step.trim())) {
                System.out.println("LAUNCH: nothing to click for \"" + step + "\"");
                // An unmatched step is skipped with no idle and no screenshot.
                continue;
            }
            idle();
            // A loop, because the caller returned to may also be finishing.
            while (activity.isFinishing() && !callers.isEmpty()) {
                // Only a child started for a result hands one back. Removing the entry stops the
                // map holding finished activities.
                ShadowActivity.IntentForResult request = requests.remove(activity);
                if (request != null) {
                    ShadowActivity child = shadowOf(activity);
                    System.out.println("LAUNCH: result " + child.getResultCode() + " " + child.getResultIntent());
                    shadowOf(callers.peek()).receiveResult(request.intent, child.getResultCode(), child.getResultIntent());
                }
                activity = callers.pop();
                System.out.println("LAUNCH: back to " + activity.getClass().getName());
                idle();
            }
            // The for-result record is paired with the started intent only when filterEquals
            // matches, and that ignores extras.
            ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("LAUNCH: started " + next + " extras " + next.getExtras());
                // Only activities of this package are followed; others, such as a chooser or a
                // browser, are only printed.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                    callers.push(activity);
                    activity = start(next);
                    if (forResult != null && forResult.intent.filterEquals(next)) requests.put(activity, forResult);
                }
            }
            show(activity, step);
        }
    }

    /** Clicks the item of the toolbar's menu that has this title, as the overflow menu does. */
    private boolean clickMenuItem(Activity activity, String title) {
        // Only the first toolbar found depth-first is searched.
        Toolbar toolbar = findToolbar(activity.getWindow().getDecorView());
        Menu menu = toolbar == null ? null : toolbar.getMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                // False when nothing handled the item, which ends in "nothing to click".
                return menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        return false;
    }

    private Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = findToolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The windows the app added over other apps (system window types), such as a floating view. */
    private List<View> overlays() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            // Only system window types are counted: application windows and sub-windows lie below
            // FIRST_SYSTEM_WINDOW.
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                found.add(view);
            }
        }
        return found;
    }

    /**
     * A view that listens for touches is touched at its centre, as is a RecyclerView row (the
     * lists listen for touches); a ListView row is clicked as an item; anything else is clicked.
     */
    private void click(View target) {
        // There is no public getter for a touch listener, so View's private fields are read.
        // mListenerInfo stays null until a listener is set.
        Object listeners = ReflectionHelpers.getField(target, "mListenerInfo");
        if (listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null) {
            // A touch goes through the touch listener, which performClick would bypass.
            touch(target, target.getWidth() / 2f, target.getHeight() / 2f);
            return;
        }
        View row = target;
        // Climbs to the direct child of the nearest list, or to the top when there is none.
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else if (!(row.getParent() instanceof RecyclerView) || target.hasOnClickListeners()) {
            target.performClick();
        } else {
            touch((View) row.getParent(), row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        }
    }

    private void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up comes 50 ms after the down, well under the long-press timeout, so it reads as a
        // tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // The events go back to the pool and must not be used after this.
        down.recycle();
        up.recycle();
    }

    private Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the main looper settle, giving background tasks (AsyncTask, OkHttp) time to post back. */
    private void idle() throws InterruptedException {
        // Work on other threads posts back only when it ends, so ten rounds with 100 ms sleeps
        // (about 1 s) give it time. The last idle runs what was posted during the final sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id name or text on the screen, else in a window over other apps. */
    private View find(Activity activity, String step) {
        // 0 when no id has that name, and then only texts are searched.
        int id = activity.getResources().getIdentifier(step, "id", activity.getPackageName());
        List<View> roots = overlays();
        // The activity or its showing dialog is searched before any window over other apps.
        roots.add(0, root(activity));
        for (View root : roots) {
            // An id that exists but isn't under this root falls back to a text search.
            View found = id != 0 && root.findViewById(id) != null ? root.findViewById(id) : findText(root, step);
            if (found != null) return found;
        }
        return null;
    }

    private View root(Activity activity) {
        // Only the latest dialog is looked at; once dismissed, the activity's window is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity.getWindow().getDecorView();
    }

    private View findText(View view, String text) {
        // Hidden subtrees are skipped, so a text that isn't shown never matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            // Climbs to the nearest clickable ancestor, but never into a list, so a list row stays
            // the target. With none clickable, the text view itself is returned.
            while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View
                    && !(clickable.getParent() instanceof AbsListView)) {
                clickable = (View) clickable.getParent();
            }
            return clickable != null && clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(Activity activity, String step) throws Exception {
        View root = root(activity);
        StringBuilder texts = new StringBuilder();
        collect(root, texts, false);
        System.out.println("LAUNCH [" + step + "] " + activity.getClass().getName() + ":" + texts);
        for (View window : overlays()) {
            StringBuilder windowTexts = new StringBuilder();
            // Windows over other apps print their views' id names too, so they can be named in
            // later steps.
            collect(window, windowTexts, true);
            System.out.println("LAUNCH: window over other apps " + window.getLayoutParams().width + "x"
                    + window.getLayoutParams().height + ":" + windowTexts);
        }
        // Not laid out yet: the texts are printed, but no screenshot is taken and the counter
        // doesn't move.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("launch.out", "target"), "launch-" + (shot++) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("LAUNCH: screenshot " + file.getPath());
    }

    /** The texts shown under view; with ids, the id names of its views too (#name). */
    private void collect(View view, StringBuilder texts, boolean ids) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids above 0 leave out views with no id (NO_ID is -1).
        if (ids && view.getId() > 0 && view.getResources().getResourceEntryName(view.getId()) != null) {
            texts.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts, ids);
        }
    }
}

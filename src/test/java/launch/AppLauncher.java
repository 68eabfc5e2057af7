package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import standin.ContentServer;
import standin.StatsServer;

/**
 * The start command: runs the app under Robolectric, its host here. Not a test (the normal test
 * run leaves it out; it asserts nothing). Starts launch.activity (default welrerex.MainHomeActivity)
 * with launch.extras ("key=text,key=int:5"), then for each step of launch.click (';'-separated:
 * a view id name or a visible text; "id=text" types into a field) clicks it, follows an activity
 * that the click starts, prints the texts on screen and writes launch-N.png into launch.out (default target). A list row is
 * tapped by touch, as the lists listen for touches; when a followed activity finishes, its result
 * goes back to the one that asked for it. Unless cocmaps.content.url / cocmaps.stats.url are given,
 * the content and stats stand-ins (stubs/standin) are started here and the app is pointed at them
 * (pictures of the image host too).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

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
        Activity caller = null;
        ShadowActivity.IntentForResult request = null;
        Intent intent = new Intent();
        intent.setClassName("com.codevelop.pro.cocmaps", System.getProperty("launch.activity", "welrerex.MainHomeActivity"));
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
            else intent.putExtra(key, value);
        }
        Activity activity = start(intent);
        show(activity, "start");
        for (String step : System.getProperty("launch.click", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            int eq = step.indexOf('=');
            if (eq > 0 && find(activity, step.substring(0, eq).trim()) instanceof TextView) {
                // "id=text" types the text into that field
                ((TextView) find(activity, step.substring(0, eq).trim())).setText(step.substring(eq + 1));
                idle();
                show(activity, step);
                continue;
            }
            View target = find(activity, step.trim());
            if (target == null) {
                System.out.println("LAUNCH: nothing to click for \"" + step + "\"");
                continue;
            }
            click(target);
            idle();
            if (caller != null && activity.isFinishing()) {
                ShadowActivity child = shadowOf(activity);
                System.out.println("LAUNCH: result " + child.getResultCode() + " " + child.getResultIntent());
                shadowOf(caller).receiveResult(request.intent, child.getResultCode(), child.getResultIntent());
                activity = caller;
                caller = null;
                idle();
            }
            ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("LAUNCH: started " + next + " extras " + next.getExtras());
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                    if (forResult != null && forResult.intent.filterEquals(next)) {
                        caller = activity;
                        request = forResult;
                    }
                    activity = start(next);
                }
            }
            show(activity, step);
        }
    }

    /** A row of a list is tapped by touch at its centre; anything else is clicked. */
    private void click(View target) {
        View row = target;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        if (!(row.getParent() instanceof RecyclerView) || target.hasOnClickListeners()) {
            target.performClick();
            return;
        }
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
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
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View find(Activity activity, String step) {
        View root = root(activity);
        int id = activity.getResources().getIdentifier(step, "id", activity.getPackageName());
        if (id != 0 && root.findViewById(id) != null) return root.findViewById(id);
        return findText(root, step);
    }

    private View root(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity.getWindow().getDecorView();
    }

    private View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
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
        collect(root, texts);
        System.out.println("LAUNCH [" + step + "] " + activity.getClass().getName() + ":" + texts);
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

    private void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}

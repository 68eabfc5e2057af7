package welrerex._activities.base_editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.base.AppUtils;
import app.floatview.touch.FloatViewMover;
import app.floatview.touch.FloatViewResizer;
import app.prinonia.CocUtils;

import com.bumptech.glide.Glide;
import com.codevelop.pro.cocmaps.R;

/**
 * Shows a base image in a window floating over other apps, so it can be copied in the game. The
 * image is dragged to move the window, the corner handle resizes it and the close button removes
 * it.
 */
public class FloatViewManager {

    /**
     * Only one float view at a time: set by CocUtils before show(), cleared on close.
     */
    public static boolean isShowing = false;

    public final Activity activity;
    public final Uri uri;
    public final WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View rootView;
    public int posX = 0;
    public int posY = 0;
    public int customWidth;
    public int customHeight;

    public FloatViewManager(Context context, Uri uri) {
        // The context must be an Activity: show() runs on its UI thread.
        this.activity = (Activity) context;
        this.uri = uri;
        // The application's window manager, so the window outlives the activity that opened it.
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // Starts at two thirds of the screen width with a 4:3 shape, in pixels, as the resizer
        // needs.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 1080-pixel-wide screen gives 720 by 540.
        this.customWidth = metrics.widthPixels * 2 / 3;
        this.customHeight = customWidth * 3 / 4;
    }

    public void show() {
        try {
            // Inflated with no parent because it goes to the window manager, not into a view tree.
            rootView = LayoutInflater.from(activity).inflate(R.layout.float_view, null);
            ImageView imgFloat = rootView.findViewById(R.id.imgFloat);
            // The application context keeps the load from being cleared with the activity's
            // lifecycle.
            Glide.with(activity.getApplicationContext()).load(uri).into(imgFloat);

            // The overlay types are tried in CocUtils's order until the window manager accepts
            // one.
            for (int type : CocUtils.getOverlayWindowTypes()) {
                try {
                    layoutParams = new WindowManager.LayoutParams(customWidth, customHeight, type,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                    // With TOP and START, x and y are offsets from the top left corner, taken from
                    // posX and posY.
                    layoutParams.gravity = Gravity.TOP | Gravity.START;
                    layoutParams.x = posX;
                    layoutParams.y = posY;
                    // addView throws for a type the device refuses, and the catch moves on to the
                    // next type.
                    windowManager.addView(rootView, layoutParams);
                    break;
                } catch (Exception e) {
                    // Cleared so that, when every type fails, the check below sees null.
                    layoutParams = null;
                }
            }
            if (layoutParams == null) {
                // No type was accepted, so the flag is cleared and a later show can try again.
                isShowing = false;
                return;
            }

            // The touch handlers read rootView's layout parameters, so they are made after
            // addView.
            imgFloat.setOnTouchListener(new FloatViewMover(this));
            rootView.findViewById(R.id.btnFloatResize).setOnTouchListener(new FloatViewResizer(this));
            rootView.findViewById(R.id.btnFloatClose).setOnClickListener(v -> close());
        } catch (OutOfMemoryError ignored) {
            isShowing = false;
        } catch (Exception e) {
            isShowing = false;
            AppUtils.reportError(e);
        }
    }

    public void close() {
        try {
            // removeView throws for a view that was never added; the flag is cleared either way.
            windowManager.removeView(rootView);
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        isShowing = false;
    }
}

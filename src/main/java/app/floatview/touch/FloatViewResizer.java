package app.floatview.touch;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import app.base.AppUtils;

import welrerex._activities.base_editor.FloatViewManager;

/**
 * Drags to resize the floating window. Width and height follow the finger's offset from where the
 * touch began.
 */
public class FloatViewResizer implements View.OnTouchListener {

    public final FloatViewManager manager;
    public int startHeight;
    public int startWidth;
    public float startTouchX;
    public float startTouchY;
    public final WindowManager.LayoutParams layoutParams;
    public long createdTime;

    public FloatViewResizer(FloatViewManager manager) {
        this.manager = manager;
        // This is read once, at construction. rootView must already carry
        // WindowManager.LayoutParams, or this cast throws.
        this.layoutParams = (WindowManager.LayoutParams) manager.rootView.getLayoutParams();
        this.createdTime = System.currentTimeMillis();
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        try {
            // ignore touches during the first 300 ms after creation
            if (System.currentTimeMillis() - this.createdTime <= 300L) {
                // Returning false passes the event on to the view's own touch handling.
                return false;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //gives the View's current size
                    startWidth = layoutParams.width;
                    // Both start values must be pixel sizes. MATCH_PARENT or WRAP_CONTENT would be
                    // used as the numbers -1 or -2.
                    startHeight = layoutParams.height;

                    //return touch coordinate with respect to device screen
                    startTouchX = motionEvent.getRawX();
                    startTouchY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                //When Finger Move
                case MotionEvent.ACTION_MOVE:
                    // Raw coordinates are relative to the screen, so the offset does not drift as
                    // the window resizes. E.g. height 400, down at rawY 100 and moved to 160 gives
                    // 460. Neither side goes below the handle's own size, so the handle stays in reach.
                    manager.customHeight = startHeight + (int) (motionEvent.getRawY() - startTouchY);
                    manager.customWidth = startWidth + (int) (motionEvent.getRawX() - startTouchX);
                    manager.customHeight = Math.max(manager.customHeight, v.getHeight());
                    manager.customWidth = Math.max(manager.customWidth, v.getWidth());
                    this.layoutParams.width = manager.customWidth;
                    this.layoutParams.height = manager.customHeight;
                    // Reapplies the position the mover last stored, so the window stays where it
                    // was dragged.
                    this.layoutParams.x = manager.posX;
                    this.layoutParams.y = manager.posY;
                    Log.w("Resize ==>", "w=" + layoutParams.width + " | h=" + layoutParams.height + " | x=" + layoutParams.x + " | y=" + layoutParams.y);
                    //Update the layout with the new size
                    this.manager.windowManager.updateViewLayout(this.manager.rootView, this.layoutParams);
                    break;
            }

            return true;

        } catch (Exception ex) {
            // The error is reported and the event is not consumed.
            AppUtils.reportError(ex);
            return false;
        }
    }


}

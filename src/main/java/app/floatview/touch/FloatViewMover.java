/*
 * Drags a floating window across the screen. On touch-down it records the window's position and
 * the finger's raw screen point. On each move it adds the finger's displacement to that position,
 * stores the result in the manager's posX/posY and layoutParams, and pushes it to the window
 * manager. Those manager fields are shared with the resizer, which reuses posX/posY as the window
 * position.
 */
package app.floatview.touch;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import welrerex._activities.base_editor.FloatViewManager;

public class FloatViewMover implements View.OnTouchListener {
    public final FloatViewManager manager;
    public int startX;
    public int startY;
    public float startTouchX;
    public float startTouchY;
    /**
     * Construction time in milliseconds, used for the 300 ms grace period below.
     */
    public long createdTime;

    public FloatViewMover(FloatViewManager manager) {
        this.manager = manager;
        this.createdTime = System.currentTimeMillis();
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        try {
            // ignore touches during the first 300 ms after creation
            if (System.currentTimeMillis() - this.createdTime <= 300L) {
                return false;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // The window's position at touch-down is the base that each later move adds
                    // its offset to.
                    startX = manager.layoutParams.x;
                    startY = manager.layoutParams.y;

                    //return touch coordinate with respect to device screen
                    startTouchX = motionEvent.getRawX();
                    startTouchY = motionEvent.getRawY();

                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: window at x 100, finger down at rawX 400 and now at 460 gives posX
                    // 160. The int cast truncates the float offset toward zero.
                    manager.posX = startX + (int) (motionEvent.getRawX() - startTouchX);
                    manager.layoutParams.x = manager.posX;
                    manager.posY = startY + (int) (motionEvent.getRawY() - startTouchY);
                    manager.layoutParams.y = manager.posY;
                    Log.w("Move ==>", "x=" + manager.posX + " | y=" + manager.posY);
                    //Update the layout with new X & Y coordinate
                    this.manager.windowManager.updateViewLayout(this.manager.rootView, this.manager.layoutParams);
                    break;
                default:
                    // Actions other than down, up and move, such as cancel, are left unconsumed.
                    return false;
            }
            return true;
        } catch (Exception ignore) {

            return false;
        }

    }
}

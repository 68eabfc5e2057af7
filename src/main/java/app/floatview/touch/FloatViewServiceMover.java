/*
 * Moves a service-owned floating window by dragging. Touch-down records the window's layout
 * position and the finger's raw screen coordinates. Each move sets the service's posX/posY to that
 * position plus the finger's displacement, copies them into its layoutParams and updates the root
 * view through the service's window manager. Touches in the first 300 ms are ignored, and any
 * exception ends in an unconsumed event.
 */
package app.floatview.touch;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import welrerex._activities.base_editor.FloatViewManager_Service;

public class FloatViewServiceMover implements View.OnTouchListener {
    public final FloatViewManager_Service service;
    public int startX;
    public int startY;
    public float startTouchX;
    public float startTouchY;
    /**
     * Construction time in milliseconds; touches within 300 ms of it are passed on unhandled.
     */
    public long createdTime;

    public FloatViewServiceMover(FloatViewManager_Service service) {
        this.service = service;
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
                    // getResourceEntryName throws for an id that has no resource entry, and the
                    // catch below then returns false before the start values are recorded.
                    String idName = this.service.getResources().getResourceEntryName(v.getId());
                    // These start values are the base for every following move, so they must come
                    // from the down event of the same gesture.
                    startX = service.layoutParams.x;
                    startY = service.layoutParams.y;
                    //return touch coordinate with respect to device screen
                    startTouchX = motionEvent.getRawX();
                    startTouchY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: start y 50, finger down at rawY 700 and moved to 640 gives posY
                    // -10. Raw coordinates keep the offset steady while the window itself moves.
                    service.posX = startX + (int) (motionEvent.getRawX() - startTouchX);
                    service.layoutParams.x = service.posX;
                    service.posY = startY + (int) (motionEvent.getRawY() - startTouchY);
                    service.layoutParams.y = service.posY;
                    Log.w("Move ==>", "x=" + service.posX + " | y=" + service.posY);
                    //Update the layout with new X & Y coordinate
                    service.windowManager.updateViewLayout(service.rootView, service.layoutParams);
                    break;
                default:
                    return false;
            }
            return true;
        } catch (Exception ignore) {
            // A failed update or lookup is swallowed and the event counts as not handled.
            return false;
        }

    }
}

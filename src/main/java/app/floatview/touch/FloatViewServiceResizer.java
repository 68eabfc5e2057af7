package app.floatview.touch;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import welrerex._activities.base_editor.FloatViewManager_Service;

/**
 * Drag-to-resize for the service's floating window. It mirrors FloatViewResizer, but exceptions
 * are dropped without being reported.
 */
public class FloatViewServiceResizer implements View.OnTouchListener {

    public final FloatViewManager_Service service;
    public int startHeight;
    public int startWidth;
    public float startTouchX;
    public float startTouchY;
    public final WindowManager.LayoutParams layoutParams;
    public long createdTime;

    public FloatViewServiceResizer(FloatViewManager_Service service) {
        this.service = service;
        // Captured once. rootView must already have WindowManager.LayoutParams, or the cast throws
        // here.
        this.layoutParams = (WindowManager.LayoutParams) service.rootView.getLayoutParams();
        this.createdTime = System.currentTimeMillis();
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Stays false if anything below throws, so a failed event is not consumed.
        boolean result = false;
        try {
            // ignore touches during the first 300 ms after creation
            if (System.currentTimeMillis() - this.createdTime <= 300L) {
                return false;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //gives the View's current size
                    startWidth = layoutParams.width;
                    startHeight = layoutParams.height;
                    //return touch coordinate with respect to device screen
                    startTouchX = motionEvent.getRawX();
                    startTouchY = motionEvent.getRawY();
                    break;
                //When Finger Move
                case MotionEvent.ACTION_MOVE:
                    // E.g. width 300, down at rawX 500 and moved to 450 gives 250. No lower bound
                    // is applied to the sum; the lines below keep at least the handle's size.
                    service.customHeight = startHeight + (int) (motionEvent.getRawY() - startTouchY);
                    service.customWidth = startWidth + (int) (motionEvent.getRawX() - startTouchX);
                    service.customHeight = Math.max(service.customHeight, v.getHeight());
                    service.customWidth = Math.max(service.customWidth, v.getWidth());
                    this.layoutParams.width = service.customWidth;
                    this.layoutParams.height = service.customHeight;
                    // Keeps the position the mover last stored in posX and posY.
                    this.layoutParams.x = service.posX;
                    this.layoutParams.y = service.posY;
                    Log.w("Resize ==>", "w=" + layoutParams.width + " | h=" + layoutParams.height + " | x=" + layoutParams.x + " | y=" + layoutParams.y);
                    //Update the layout with the new size
                    this.service.windowManager.updateViewLayout(this.service.rootView, this.layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            result = true;
        } catch (Exception e) {
        }
        return result;
    }


}

/*
 * Turns touches on a RecyclerView into item clicks and long presses through a GestureDetector.
 * onInterceptTouchEvent feeds events over a child to the detector and reports a click when the
 * detector recognises a single tap. Long presses are reported from the detector's own callback.
 * Each position comes from the child's view holder, or is -1 when there is no holder.
 */
package app.prinonia;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;

/**
 * Forwards taps and long presses on RecyclerView children to an OnItemClickListener.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public OnItemClickListener itemClickListener;

    public GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        this.itemClickListener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the up event of a tap, which is what
                // triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Uses the constructor's listener rather than the field, so reassigning
                // itemClickListener does not change long presses.
                try {
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null && listener != null) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                        listener.onItemLongClick(childView, holder != null ? holder.getAdapterPosition() : -1);
                    }
                } catch (Exception ex) {
                    AppUtils.reportError(ex);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        try {
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            // The && stops early, so the detector only sees events over a child while a listener
            // is set.
            if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
                RecyclerView.ViewHolder holder = view.getChildViewHolder(childView);
                itemClickListener.onItemClick(childView, holder != null ? holder.getAdapterPosition() : -1);
            }
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
        // Always false, so the RecyclerView and its children still handle every touch, scrolling
        // included.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}

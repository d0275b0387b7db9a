/*
 * Turns single taps on RecyclerView rows into callbacks that carry the tapped child view and its
 * adapter position. Each touch event first reaches onInterceptTouchEvent, which finds the child
 * under the finger and passes the event to a GestureDetector. The listener is called only when the
 * detector reports a finished single tap.
 */
package com.ts.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

    private OnItemClickListener mListener;

    GestureDetector mGestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // Topmost child whose translated bounds contain the touch point
        View childView = rv.findChildViewUnder(x, y);

        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {

            OnItemClickListener onItemClickListener = mListener;
            // This can be RecyclerView.NO_POSITION (-1) when the child is no longer bound to an
            // adapter item.
            int childPosition = rv.getChildAdapterPosition(childView);

            onItemClickListener.onItemClick(childView, childPosition);
        }
        // Returning false never claims the gesture, so the list keeps scrolling and the children
        // still get their touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}

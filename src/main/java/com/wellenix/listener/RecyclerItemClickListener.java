/*
 * Turns taps on RecyclerView items into onItemClick(child, adapter position) calls. Every touch
 * event passes through onInterceptTouchEvent, where a GestureDetector decides whether the event
 * ends a single tap. If it does and a child lies under the touch point, the listener fires and the
 * event is consumed.
 */
package com.wellenix.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 说明：RecyclerView 的单击监听：轻点某一项时回调 onItemClick(该项, 它的位置)
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        // Only onSingleTapUp is overridden to return true, so the detector reports true on the
        // release that ends a tap and false for the other gestures that the default listener
        // handles.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Because of the order of the && checks, the detector only receives events that land over
        // a child while a listener is set.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            // getChildAdapterPosition gives NO_POSITION when the child has no current adapter
            // position, e.g. while it is being removed, so such taps are ignored and left
            // unconsumed.
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(child, position);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

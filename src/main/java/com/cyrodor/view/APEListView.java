/*
 * Extends ListView to report its vertical scroll offset to an optional listener and to let callers
 * turn touch scrolling off. The mScrollable flag, set through setScrollingEnabled, controls both
 * touch interception and the first touch of a gesture.
 */
package com.cyrodor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that reports its vertical scroll offset and can have scrolling disabled.
 */
public class APEListView extends ListView {
    private OnScrollListListener onScrollListListener = null;
    private boolean mScrollable = true;

    public APEListView(Context context) {
        super(context);
    }

    public APEListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APEListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setScrollViewListener(OnScrollListListener onScrollListListener) {
        this.onScrollListListener = onScrollListListener;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        // The listener fires each time the framework asks for the offset, not only when the offset
        // changes. super is called twice, so the reported value and the returned value are
        // computed separately.
        if (onScrollListListener != null)
            onScrollListListener.onScrollListChanged(this, super.computeVerticalScrollOffset());

        return super.computeVerticalScrollOffset();
    }

    public void setScrollingEnabled(boolean enabled) {
        this.mScrollable = enabled;
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When scrolling is off, ACTION_DOWN returns false, so the list does not claim the
                // gesture and, under normal Android dispatch, gets no later events from it. All
                // other actions still go to super.
                result = this.mScrollable ? super.onTouchEvent(ev) : this.mScrollable;
                break;
            default:
                result = super.onTouchEvent(ev);
                break;
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, the list never intercepts, so touches are left to its children.
        return (!mScrollable) ? false : super.onInterceptTouchEvent(ev);
    }

    public static interface OnScrollListListener {
        public void onScrollListChanged(APEListView listView, int scrollOffset);
    }
}

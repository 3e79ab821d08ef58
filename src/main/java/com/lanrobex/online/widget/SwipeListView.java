/*
 * Tracks each touch to choose between normal list handling and a sideways swipe of the row under
 * the finger. onDown records the start point and the row, and closes any other open row. Once a
 * move passes the touch slop mostly sideways, the list takes the gesture, cancels its own press,
 * and moves the row with the finger. On release, the row snaps to open or closed, and an open row
 * is remembered until another touch or a data change.
 */
package com.lanrobex.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose SwipeItemLayout rows slide left on a horizontal swipe to show their menu. A row
 * left more than half open snaps open, otherwise it snaps shut; touching another row, or a change
 * of the data, closes the open one.
 */
public class SwipeListView extends ListView {

    /**
     * Minimum sideways travel before a move counts as a swipe.
     */
    private int mTouchSlop;
    private float mDownX, mDownY, mLastX;
    private boolean mSwiping;
    /**
     * Row under the current touch; null when it is not a SwipeItemLayout or no row was hit.
     */
    private SwipeItemLayout mTouchView;
    /**
     * The row left open, closed by the next touch on a different row or by a data change.
     */
    private SwipeItemLayout mOpenView;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            // Stealing the move makes the list, not the row's children, receive the rest of the
            // gesture.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && startsSwipe(ev)) {
                    // The list's own press or click on this row is called off.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // mLastX minus the current x is positive when the finger moves left, which
                    // opens the row further.
                    mTouchView.swipe((int) (mLastX - ev.getX()));
                    mLastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // With a 200 px menu, a row scrolled 120 px passes the 100 px half and opens;
                    // one at 100 px closes.
                    if (mTouchView.getScrollX() > mTouchView.getMenuWidth() / 2) {
                        mTouchView.smoothOpen();
                        mOpenView = mTouchView;
                    } else {
                        mTouchView.smoothClose();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        mDownX = mLastX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // Outside any row this is INVALID_POSITION, so getChildAt gets an out-of-range index,
        // returns null, and mTouchView becomes null.
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View child = getChildAt(position - getFirstVisiblePosition());
        mTouchView = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
        if (mOpenView != null && mOpenView != mTouchView) {
            mOpenView.smoothClose();
            mOpenView = null;
        }
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Needs a swipeable row, travel past the slop, and more horizontal than vertical movement.
        if (mTouchView != null && dx > mTouchSlop && dx > dy) {
            mSwiping = true;
            mLastX = ev.getX();
            // Keeps ancestors from taking the gesture once the swipe has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mSwiping;
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // Rows are reused for other items, so none may stay open over new data.
        if (mOpenView != null) {
            // Reset without animation, so the reused row appears closed right away.
            mOpenView.scrollTo(0, 0);
            mOpenView = null;
        }
    }
}

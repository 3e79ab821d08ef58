/*
 * Draws the adapter's item views itself, each shifted by the scroll offset mOffset, rather than
 * holding them as children. Touch moves mOffset directly; on release a Scroller animates it to the
 * nearest item, and computeScroll copies the Scroller's position back on each frame until it ends.
 * Only then is mCurrentItem updated and the listener called. setCurrentItem jumps without
 * animation and without telling the listener.
 */
package com.lanrobex.online.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical wheel of the adapter's item views, five rows high, with the current item in the
 * middle row between two lines. A drag or fling turns it; on settling it snaps to the nearest
 * item and reports a new current item to the OnItemSelectedListener.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter mAdapter;
    /**
     * Item views by index, each made once on its first draw and dropped by setAdapter.
     */
    private SparseArray<View> mItemViews = new SparseArray<View>();
    private int mItemHeight;
    private int mCurrentItem;
    /**
     * Item the running snap animation will end on; it becomes current when the Scroller finishes.
     */
    private int mTargetItem;
    /** Scroll position in pixels; item i sits in the middle row when it is i * mItemHeight. */
    private float mOffset;
    private float mLastY;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    private Paint mLinePaint = new Paint();
    private OnItemSelectedListener mListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Row height of 40dp, so the default height is 200dp for five rows.
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mScroller = new Scroller(context);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mItemViews.clear();
        setCurrentItem(0);
    }

    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        // Clamped to the range 0 to the last item; with no adapter or no items that is 0.
        mCurrentItem = Math.max(0, Math.min(getMaxItem(), index));
        mOffset = mCurrentItem * mItemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int getMaxItem() {
        return mAdapter == null ? 0 : Math.max(0, mAdapter.getItemsCount() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Top of the middle row: a 200 px view with 40 px rows gives 80.
        float middleTop = (getHeight() - mItemHeight) / 2f;
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        for (int i = 0; i < count; i++) {
            // Item i sits in the middle row when mOffset is i * mItemHeight: with offset 80 and 40
            // px rows, item 2 is at 80, item 0 at 0 and item 4 at 160.
            float top = middleTop + i * mItemHeight - mOffset;
            // Rows wholly outside the view are neither created nor drawn.
            if (top >= getHeight() || top + mItemHeight <= 0) {
                continue;
            }
            View item = mItemViews.get(i);
            if (item == null) {
                // Made with no convertView and no parent.
                item = mAdapter.getItem(i, null, null);
                mItemViews.put(i, item);
            }
            // Measured on every draw, since the text size may have changed.
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), mItemHeight);
            canvas.save();
            canvas.translate(0, top);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, middleTop, getWidth(), middleTop, mLinePaint);
        canvas.drawLine(0, middleTop + mItemHeight, getWidth(), middleTop + mItemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                // Keeps the parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up raises the offset, bringing later items to the middle; the
                // clamp stops the first and last items from passing the middle row.
                mOffset = Math.max(0, Math.min(getMaxItem() * mItemHeight, mOffset + mLastY - event.getY()));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                // A fling carries on for about a fifth of a second's worth of its speed.
                float end = mOffset - mVelocityTracker.getYVelocity() / 5;
                // Example: offset 100, 40 px rows and a velocity of -1000 px/s (a fast upward
                // fling) give end 300 and item round(7.5) = 8, then clamped to the last item.
                mTargetItem = Math.max(0, Math.min(getMaxItem(), Math.round(end / mItemHeight)));
                // Animates over 300 ms from the current offset to the target row, even when the
                // distance is 0.
                mScroller.startScroll(0, (int) mOffset, 0, (int) (mTargetItem * mItemHeight - mOffset), 300);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                invalidate();
                break;
        }
        // Updated on every event, down included, so each move's delta is taken from the event
        // before it.
        mLastY = event.getY();
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            // The listener fires only once the snap has ended and only when the item changed.
            if (mScroller.isFinished() && mTargetItem != mCurrentItem) {
                mCurrentItem = mTargetItem;
                if (mListener != null) {
                    mListener.onItemSelected(mCurrentItem);
                }
            }
            invalidate();
        }
    }
}

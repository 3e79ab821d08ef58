/*
 * Turns a vertical drag on the wrapped content into a pull offset that slides every child, header
 * and footer included, by the same amount. onInterceptTouchEvent only watches until startsPull
 * decides the gesture is a pull, then takes over so that onTouchEvent tracks the rest of it.
 * release then either holds the bar at full height in the REFRESHING or LOADING state and calls
 * the listener, or springs back to 0. While the state is not IDLE no new pull can start, so
 * refreshFinish must be called before the next one.
 */
package com.lanrobex.online.widget.pullableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around the content from XML. Pulling down while the content is at its top
 * refreshes; pulling up while it is at its bottom loads more, once setUpClickAble(true). A pull
 * longer than the header's height fires the listener and holds the header or footer open until
 * refreshFinish. The content says where it is through Pullable, or else canScrollVertically.
 */
public class PullToRefreshLayout extends LinearLayout {

    /**
     * mState blocks new pulls while it is not IDLE; only release moves it away from IDLE and only
     * refreshFinish brings it back.
     */
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private TextView mHeader, mFooter;
    /**
     * Height of the header and footer and also the pull distance that triggers them: 50dp, so 100
     * px at density 2.
     */
    private int mSize;
    private int mTouchSlop;
    private int mState = IDLE;
    private boolean mUpEnabled;
    private OnRefreshListener mListener;
    /**
     * mPull is the current slide in pixels, positive when pulled down and negative when pulled up;
     * mStartY is the finger's y when the pull began, so the slop travelled before it is not
     * counted.
     */
    private float mDownX, mDownY, mStartY, mPull;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mMode;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSize = (int) (50 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = newBar("下拉刷新");
        mFooter = newBar("上拉加载");
    }

    private TextView newBar(String text) {
        TextView bar = new TextView(getContext());
        bar.setText(text);
        bar.setTextColor(Color.GRAY);
        bar.setGravity(Gravity.CENTER);
        bar.setVisibility(INVISIBLE);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Header and footer take no room: each sits just outside the edge, shown by the pull.
        LayoutParams header = new LayoutParams(LayoutParams.MATCH_PARENT, mSize);
        header.topMargin = -mSize;
        // Index 0 puts the header before the XML content, so a downward slide reveals it at the
        // top.
        addView(mHeader, 0, header);
        LayoutParams footer = new LayoutParams(LayoutParams.MATCH_PARENT, mSize);
        footer.bottomMargin = -mSize;
        addView(mFooter, footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Enables the pull up that loads more. */
    public void setUpClickAble(boolean upEnabled) {
        mUpEnabled = upEnabled;
    }

    /** Ends a refresh or a load-more, whichever is running, and closes the header or footer. */
    public void refreshFinish(int refreshResult) {
        mState = IDLE;
        // setPull(0) also hides both bars and resets their texts.
        setPull(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down is recorded but never intercepted, so the child still gets taps and its own
        // scrolling.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
            return false;
        }
        // Once a pull starts, returning true sends the child a cancel and the rest of the gesture
        // to onTouchEvent.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsPull(ev)) {
                    // The pull is half the finger's travel since mStartY: moving 240 px down gives
                    // 120, past a 100 px header.
                    float pull = (ev.getY() - mStartY) / 2;
                    // Clamped to the pull's own side, so dragging a pull-down back above its start
                    // rests at 0 instead of showing the footer.
                    setPull(mMode > 0 ? Math.max(0, pull) : Math.min(0, pull));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMode != 0) {
                    release();
                }
                mMode = 0;
                break;
        }
        // Always true, so the layout keeps getting the gesture even when no child took the down.
        return true;
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mMode = 0;
    }

    private boolean startsPull(MotionEvent ev) {
        // One decision per gesture: once mMode is set it stays until up or cancel, and no pull
        // begins during a refresh or load.
        if (mMode == 0 && mState == IDLE) {
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            // The move must pass the touch slop and be more vertical than horizontal, so sideways
            // swipes stay with the child.
            if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                View content = getContent();
                if (dy > 0 && (content == null || canPullDown(content))) {
                    mMode = 1;
                } else if (dy < 0 && mUpEnabled && (content == null || canPullUp(content))) {
                    mMode = -1;
                }
                // Set whenever the slop is passed, even if neither direction was allowed; a later
                // pull in the same gesture cannot start because mMode stays 0 only until set.
                mStartY = ev.getY();
            }
        }
        return mMode != 0;
    }

    private void release() {
        // The threshold is mSize itself, and the bar is then held open at exactly its own height.
        if (mPull >= mSize) {
            mState = REFRESHING;
            setPull(mSize);
            // Set after setPull, which would otherwise overwrite it with the release text.
            mHeader.setText("正在刷新");
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (-mPull >= mSize) {
            mState = LOADING;
            setPull(-mSize);
            mFooter.setText("正在加载");
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            // A short pull springs back to 0 with no callback.
            setPull(0);
        }
    }

    private void setPull(float pull) {
        mPull = pull;
        // Every child moves together; the header and footer's negative margins keep them just off
        // the edges at 0.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(pull);
        }
        mHeader.setVisibility(pull > 0 ? VISIBLE : INVISIBLE);
        mFooter.setVisibility(pull < 0 ? VISIBLE : INVISIBLE);
        mHeader.setText(pull >= mSize ? "释放立即刷新" : "下拉刷新");
        mFooter.setText(-pull >= mSize ? "释放立即加载" : "上拉加载");
    }

    /** The first Pullable child, else the first visible one, header and footer left out. */
    private View getContent() {
        View visible = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter) {
                continue;
            }
            if (child instanceof Pullable) {
                return child;
            }
            if (visible == null && child.getVisibility() == VISIBLE) {
                visible = child;
            }
        }
        return visible;
    }

    /**
     * Without Pullable, the content counts as at its top when it cannot scroll any further up.
     */
    private static boolean canPullDown(View content) {
        return content instanceof Pullable ? ((Pullable) content).canPullDown()
                : !content.canScrollVertically(-1);
    }

    private static boolean canPullUp(View content) {
        return content instanceof Pullable ? ((Pullable) content).canPullUp()
                : !content.canScrollVertically(1);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}

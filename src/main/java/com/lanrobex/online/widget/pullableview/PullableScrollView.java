/*
 * ScrollView that forwards its scroll changes to an optional listener and tells
 * PullToRefreshLayout, through Pullable, when it is at its top or bottom.
 */
package com.lanrobex.online.widget.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements Pullable {

    private onScrollViewListener scrollViewListener = null;

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(onScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        // At the bottom once the scroll reaches child height minus own height: child 1500, view
        // 1000 needs scrollY of at least 500; no child, or one shorter than the view, counts as at
        // the bottom.
        return getChildCount() == 0
                || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }

    /**上下滑动监控的接口**/
    public interface onScrollViewListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}

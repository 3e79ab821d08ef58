package com.lanrobex.online.widget.pullableview;

/**
 * Tells PullToRefreshLayout whether its content is at the top (a pull down may refresh) or at
 * the bottom (a pull up may load more).
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}

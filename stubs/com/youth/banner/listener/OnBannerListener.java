// Stand-in for Banner 1.x's click listener: told the 0-based position of the clicked page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

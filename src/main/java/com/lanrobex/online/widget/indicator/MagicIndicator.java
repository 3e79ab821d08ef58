/*
 * Draws a row of tab titles that share the width equally. setTitles builds the tabs and records
 * the two colours. onPageSelected then colours and selects the tab at a position. Tab taps go to
 * the listener as an index, so the caller can move its pager.
 */
package com.lanrobex.online.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Tab strip of equal-width titles, the selected one in its own colour. MagicPagerUtils ties it
 * to a ViewPager.
 */
public class MagicIndicator extends FrameLayout {

    private LinearLayout mTabs;
    /**
     * Only stored by setTitles; the tabs keep the default text colour until onPageSelected applies
     * these.
     */
    private int mSelectedColor, mNormalColor;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs with one per title; a tap on tab i calls listener.onTabClick(i). */
    public void setTitles(List<String> titles, int selectedColor, int normalColor,
                          final OnTabClickListener listener) {
        mSelectedColor = selectedColor;
        mNormalColor = normalColor;
        // Old tabs are dropped, so calling again replaces the strip.
        mTabs.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so one must be passed whenever
                    // the tabs can be tapped.
                    listener.onTabClick(index);
                }
            });
            // Zero width with weight 1 gives each tab an equal share, for example three tabs in
            // 360 px get 120 px each.
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            // A position outside the tabs leaves every tab in the normal colour.
            tab.setTextColor(i == position ? mSelectedColor : mNormalColor);
            tab.setSelected(i == position);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}

package com.lanrobex.online.widget.indicator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.lanrobex.online.R;

import java.util.List;

/**
 * Binds a MagicIndicator to a ViewPager: tapping a tab turns the pager to that page, and every
 * page change, setCurrentItem calls included, moves the selected tab (colorTheme; the others
 * text_color_nal).
 */
public class MagicPagerUtils {

    private int mSelectedColor, mNormalColor;

    public MagicPagerUtils(Context context) {
        mSelectedColor = ContextCompat.getColor(context, R.color.colorTheme);
        mNormalColor = ContextCompat.getColor(context, R.color.text_color_nal);
    }

    public void setMagicIndicator(List<String> titles, final MagicIndicator indicator, final ViewPager pager) {
        indicator.setTitles(titles, mSelectedColor, mNormalColor, new MagicIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                pager.setCurrentItem(index);
            }
        });
        indicator.onPageSelected(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}

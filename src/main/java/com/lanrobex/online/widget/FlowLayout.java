/*
 * Places children left to right and wraps to a new row when the next child, margins included,
 * would pass the available width. onMeasure walks the children once to find the widest row and the
 * sum of row heights; these are used unless a dimension is EXACTLY. onLayout repeats the same
 * wrapping against the real width, records each row's views and height in mAllChildViews and
 * mLineHeight, and then places the rows top to bottom. Children must carry MarginLayoutParams,
 * which both generate methods supply.
 */
package com.lanrobex.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on every onLayout pass. Index i here and in mLineHeight describe the same row.
     */
    private List<List<View>> mAllChildViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    //测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //测量需要的宽高
        int realWidthNeed = 0;
        int realHeightNeed = 0;
        //自己计算的宽高
        int width = 0;
        int height = 0;
        //需要计算的一行宽高
        int lineWidth = 0;
        int lineHeight = 0;

        //子view数量
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // GONE children take no room; a GONE last child still closes the last line.
            if (childAt.getVisibility() == View.GONE) {
                if (i == childCount - 1) {
                    realWidthNeed = Math.max(realWidthNeed, lineWidth);
                    realHeightNeed += lineHeight;
                }
                continue;
            }
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = childAt.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = childAt.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            // Example: sizeWidth 300 with children 120x40, 120x50 and 120x30 (margins included).
            // The rows become 240 wide by 50 and 120 wide by 30, so the content needs 240 by 80.
            if (lineWidth + childWidth > sizeWidth) {
                //换行
                realWidthNeed = Math.max(realWidthNeed, lineWidth);
                realHeightNeed += lineHeight;
                //重置
                lineHeight = childHeight;
                lineWidth = childWidth;
            } else {
                //叠加行宽
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth += childWidth;
            }
            //是最后一个子view就要相加
            if (i == childCount - 1) {
                realWidthNeed = Math.max(realWidthNeed, lineWidth);
                realHeightNeed += lineHeight;
            }
        }
        // With AT_MOST or UNSPECIFIED the computed content size is used as is, not capped at the
        // spec size.
        width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : realWidthNeed;
        height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : realHeightNeed;
        //设置父view的高宽
        setMeasuredDimension(width, height);
    }

    //布局
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //清除数据
        mAllChildViews.clear();
        // onLayout can run many times, so the lists are cleared to stop old rows piling up.
        mLineHeight.clear();

        int width = getWidth();
        int lineHeight = 0;
        int lineWidth = 0;

        List<View> lineViews = new ArrayList<>();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() == View.GONE)
                continue;
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();

            // Same test as in onMeasure, but against getWidth(), the final width after measuring.
            if (childWidth + lineWidth + layoutParams.leftMargin + layoutParams.rightMargin > width) {
                //换行
                mLineHeight.add(lineHeight);
                mAllChildViews.add(lineViews);
                //重置
                lineWidth = 0;
                // A wrapped child starts the new row: its margin-box height is the row's starting
                // height, and its width is added just below.
                lineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;
                lineViews = new ArrayList<>();
            } else {
                //叠加行高、宽
                lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            }
            lineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            lineViews.add(childAt);

        }

        //加入最后一行
        mLineHeight.add(lineHeight);
        mAllChildViews.add(lineViews);

        //layout
        int left = 0;
        int top = 0;

        int lineCount = mAllChildViews.size();
        for (int i = 0; i < lineCount; i++) {
            //每一行的所有view
            List<View> views = mAllChildViews.get(i);
            lineHeight = mLineHeight.get(i);
            for (int j = 0; j < views.size(); j++) {
                View childAt = views.get(j);

                if (childAt.getVisibility() == View.GONE)
                    continue;

                MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
                // Each child sits inside its margins. left then advances by the child's full
                // margin box, so the next child starts after this one's right margin.
                int cLeft = left + layoutParams.leftMargin;
                int cTop = top + layoutParams.topMargin;
                int cRight = cLeft + childAt.getMeasuredWidth();
                int cBottom = cTop + childAt.getMeasuredHeight();
                childAt.layout(cLeft, cTop, cRight, cBottom);
                left += childAt.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            }
            left = 0;
            // A row's height is its tallest margin box, so shorter children are top-aligned within
            // it.
            top += lineHeight;
        }

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams let XML margins apply and keep the casts in onMeasure and onLayout
        // valid.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Children added from code without params get MarginLayoutParams too.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}

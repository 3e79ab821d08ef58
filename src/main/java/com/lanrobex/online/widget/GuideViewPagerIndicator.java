/*
 * Draws a ViewPager indicator: a bar along the bottom edge in colorNormal and, over it, a thinner
 * segment one tab wide in colorChoose that slides with the pager. onSizeChanged sets the bottom y
 * and the segment width from the view size and tabCount. addViewPager installs a page listener
 * that feeds scroll offsets into mTriangleX. dispatchDraw paints both lines after the children so
 * they lie on top.
 */
package com.lanrobex.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanrobex.online.R;

/**
 * ViewPagerIndicator
 *
 */
public class GuideViewPagerIndicator extends LinearLayout {

    /**
     * 指示器的x偏移量
     */
    private int mTriangleX = 0;

    /**
     * 标签数量
     */
    private int tabCount = 4;

    /**
     * Width from the last onSizeChanged. The background bar spans it, and the segment is windW /
     * tabCount wide.
     */
    private int windW;

    private int startX = 0;
    private int startY = 0;
    private int stopX = 0;
    private int stopY = 0;
    private Paint mPaint;
    private int colorChoose;
    private int colorNormal;
    private ViewPager mPager;
    private OnViewPageChangeListener listener;
    private OnTextClickListener mOnTextClickListener;

    public GuideViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        colorChoose = context.getResources().getColor(R.color.white);
        colorNormal = Color.parseColor("#dc933c");
        mPaint.setColor(colorChoose);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(new CornerPathEffect(50));

    }

    /**
     * Both values go straight to Paint.setColor in dispatchDraw, so they are color ints, and they
     * take effect on the next redraw.
     */
    public void setIndicatorColorRes(int ColorChoose, int ColorNormal) {
        this.colorChoose = ColorChoose;
        this.colorNormal = ColorNormal;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startX = 0;
        // Both lines are drawn at y = h, the bottom edge; the highlight sits 2 pixels higher.
        startY = stopY = h;
        windW = w;
        stopX = (windW / tabCount);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super.dispatchDraw puts the lines over any child views.
        super.dispatchDraw(canvas);
        //绘制背景
        mPaint.setColor(colorNormal);
        mPaint.setStrokeWidth(10);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawLine(0, startY, windW, stopY, mPaint);

        mPaint.setColor(colorChoose);
        mPaint.setStrokeWidth(6);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(startX + mTriangleX, startY - 2, stopX + mTriangleX, stopY - 2, mPaint);
    }

    /**
     * 指示器跟随手指滚动，以及容器滚动
     *
     * @param position
     * @param offset
     */
    public void scroll(int position, float offset) {
        // Example: width 800 and tabCount 4 give tabWidth 200, so position 1 at offset 0.5 moves
        // the segment 300 pixels right.
        int tabWidth = getWidth() / tabCount;
        // 不断改变偏移量，invalidate
        mTriangleX = (int) (tabWidth * (position + offset));
        invalidate();
    }


    public void addViewPager(ViewPager pager) {
        stopX = windW / tabCount;
        invalidate();
        // setOnPageChangeListener holds a single listener, so this replaces any listener set
        // earlier on the pager.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Page selection is passed on only when a listener is registered.
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPager = pager;
    }

    public void setOnViewPageChangeListener(OnViewPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * ViewPager改变接口
     */
    public interface OnViewPageChangeListener {
        void onPageSelected(int position);
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        mOnTextClickListener = onTextClickListener;
    }

    public interface OnTextClickListener {
        void onTextClickListener(int position);
    }

}

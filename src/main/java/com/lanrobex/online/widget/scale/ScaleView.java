package com.lanrobex.online.widget.scale;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted and centred, zooms it with two fingers (up to four
 * times the fitted size) and drags it with one. While zoomed in it keeps the touch from its
 * parent, so a pager does not turn the page during a drag.
 */
public class ScaleView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private Matrix mMatrix = new Matrix();
    private float mFitScale = 1f;
    private float mLastX, mLastY;
    private ScaleGestureDetector mScaleDetector;

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(mFitScale, Math.min(mFitScale * MAX_SCALE, scale * detector.getScaleFactor()));
                if (target == mFitScale) {
                    // Fully zoomed out: back to the fitted, centred image.
                    fitImage();
                } else {
                    mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Called from ImageView's constructor too, before the fields are set.
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        mFitScale = getScale();
        setImageMatrix(mMatrix);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // The drag follows the first pointer still down; it restarts when the pointers change.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        float x = event.getX(index);
        float y = event.getY(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && getScale() > mFitScale) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    setImageMatrix(mMatrix);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        mLastX = x;
        mLastY = y;
        getParent().requestDisallowInterceptTouchEvent(getScale() > mFitScale || event.getPointerCount() > 1);
        return true;
    }
}

/*
 * Links one item's selected state to the ImageView, TextView and margin layout params that draw
 * it. The caller can then find the views from the state and restyle them.
 */
package com.lanrobex.online.bean;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class FlowBean {

    /**
     * The field starts false, so a new item is unselected until setSelect(true) is called.
     */
    private boolean isSelect;
    private ImageView mImage;
    private ViewGroup.MarginLayoutParams lp;
    private TextView textView;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    public ViewGroup.MarginLayoutParams getLp() {
        return lp;
    }

    public void setLp(ViewGroup.MarginLayoutParams lp) {
        this.lp = lp;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

}

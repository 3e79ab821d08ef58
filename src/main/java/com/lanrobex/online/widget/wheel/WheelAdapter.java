package com.lanrobex.online.widget.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items for a WheelView: how many there are, and the view showing each one.
 */
public interface WheelAdapter {
    int getItemsCount();

    /** The view of item index, filled into convertView when it is not null. */
    View getItem(int index, View convertView, ViewGroup parent);
}

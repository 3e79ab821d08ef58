package com.lanrobex.online.widget.wheel;

/**
 * Told when a WheelView settles on an item after a drag.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

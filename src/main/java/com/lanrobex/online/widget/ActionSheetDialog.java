/*
 * Builds a bottom-anchored dialog in code: a white column of item rows, then a separate 取消 row
 * that only dismisses. builder must run first because it creates the dialog that setCancelable,
 * setCanceledOnTouchOutside, addSheetItem and show all use. Rows are then added in order and the
 * sheet is shown.
 */
package com.lanrobex.online.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.online.R;

/**
 * Bottom sheet of text items with a 取消 row under them. Items are numbered from 1 in the order
 * they are added; a tap dismisses the sheet and then reports that number.
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout mItems;
    /**
     * Counts the items added so far; each item keeps its own value as its click number.
     */
    private int mCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // At density 2 this gives 16 px of padding around both blocks and between them.
        int gap = dp(8);
        root.setPadding(gap, gap, gap, gap);

        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackgroundColor(Color.WHITE);
        root.addView(mItems);

        TextView cancel = newRow("取消", Color.GRAY);
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same gap sets the 取消 row apart from the item block.
        params.topMargin = gap;
        root.addView(cancel, params);

        dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full screen width, and only as tall as its rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        final int which = ++mCount;
        // A 1 px divider goes before every item except the first, so dividers sit only between
        // items.
        if (which > 1) {
            View line = new View(context);
            line.setBackgroundColor(0xFFDDDDDD);
            mItems.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        TextView item = newRow(strItem, color.color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, so the listener can open another
                // dialog without this one on top.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        mItems.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView newRow(String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight(dp(48));
        return row;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: value 8 at density 1.3125 is 10.5 + 0.5 = 11.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public enum SheetItemColor {
        /**
         * The only colour offered; items take its ARGB value as their text colour.
         */
        Black(0xFF333333);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}

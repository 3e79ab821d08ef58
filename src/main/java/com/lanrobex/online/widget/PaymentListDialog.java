/*
 * A fixed-width dialog with a WeChat row, an Alipay row and a close row that forwards the chosen
 * payment to an OnDialogClickListener. The layout and click wiring happen in onCreate, so the
 * listener can be set any time before the user taps. Every tap, whatever the row, ends by
 * dismissing the dialog.
 */
package com.lanrobex.online.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanrobex.online.R;

public class PaymentListDialog extends Dialog implements View.OnClickListener {

    private LinearLayout WXPay, ALPay;
    private Context context;
    private OnDialogClickListener listener;

    public PaymentListDialog(Context context) {
        this(context, 0);
    }

    public PaymentListDialog(Context context, int theme) {
        super(context, R.style.myDialog);

        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_list_dialog);

        // The window width comes from the px840 dimension resource, converted to whole pixels.
        int width = context.getResources().getDimensionPixelSize(R.dimen.px840);
        setWindowWidth(width);

        WXPay = findViewById(R.id.lly_wechat);
        ALPay = findViewById(R.id.lly_alipay);

        WXPay.setOnClickListener(this);
        ALPay.setOnClickListener(this);
        findViewById(R.id.lly_close).setOnClickListener(this);

    }

    /**
     * Reads the window's current attributes, changes only the width and applies them again, so
     * height and the other params stay as they were.
     */
    public void setWindowWidth(int screenWidth) {
        Window window = getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.width = screenWidth;
        window.setAttributes(localLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // Each payment row calls its listener method only when a listener is set. With no
        // listener, a tap just closes the dialog.
        switch (v.getId()) {
            case R.id.lly_wechat:

                if (listener != null) {
                    listener.wxPay();
                }

                break;
            case R.id.lly_alipay:

                if (listener != null) {
                    listener.alPay();
                }

                break;
            case R.id.lly_close:
                dismiss();
                break;
        }
        // Runs after every branch, so a payment choice also closes the dialog, after the listener
        // has been called.
        dismiss();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void wxPay();

        void alPay();
    }

}

package com.lanrobex.online.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A centred short toast that replaces the one shown before.
 */
public class ToastUtils {

    private static Toast toast;

    public static void toastMsg(Context context, Object object) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context, so the kept toast holds no activity.
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText("" + object);
        toast.show();
    }
}

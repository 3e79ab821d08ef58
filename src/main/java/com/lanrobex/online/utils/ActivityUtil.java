package com.lanrobex.online.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts activities, optionally with extras or for a result.
 */
public class ActivityUtil {

    public static void switchTo(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    /**
     * Each value is put by its runtime type, so a String is read back with getStringExtra and an
     * Integer with getIntExtra.
     */
    public static void switchTo(Activity activity, Class<?> target, Map<String, Object> params) {
        activity.startActivity(intent(activity, target, params));
    }

    /** As switchTo with extras, for a result. */
    public static void switchToResult(Activity activity, Class<?> target, Map<String, Object> params, int requestCode) {
        activity.startActivityForResult(intent(activity, target, params), requestCode);
    }

    private static Intent intent(Activity activity, Class<?> target, Map<String, Object> params) {
        Intent intent = new Intent(activity, target);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (double) (Double) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            }
        }
        return intent;
    }

    public static void switchToResult(Activity activity, Class<?> target, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }

    public static void switchToResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}

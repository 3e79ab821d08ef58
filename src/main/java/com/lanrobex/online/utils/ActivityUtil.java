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
            // The extra keeps the value's own type: a String reads back with getStringExtra, an
            // Integer with getIntExtra.
            intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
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

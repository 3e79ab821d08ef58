/*
 * Opens every activity declared in the package manifest, one after another, while signed in, and
 * collects each failure instead of stopping at the first. Each screen gets an intent built the
 * same way, carrying a url, an empty list under "value" and one-element string lists under
 * "img_url", "data" and "id". The test passes only when no screen threw while being started and
 * waited on.
 */
package com.lanrobex.online;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.lanrobex.online.activity.DeliveryDetailActivity;
import com.lanrobex.online.base.BaseConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Every screen in the manifest opens, signed in, with its layout's views and resources found. */
public class ScreensTest extends AppTestBase {

    @Test
    public void everyScreenOpens() throws Exception {
        // Signing in once before the loop gives every screen the same signed-in state.
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder failures = new StringBuilder();
        // GET_ACTIVITIES is needed to fill the activities array of the returned PackageInfo;
        // without it that array is null and the loop fails.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // asSubclass runs outside the try, so a manifest entry that is not an Activity ends
            // the whole test at once instead of being recorded.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            if (type == DeliveryDetailActivity.class) {
                continue; // needs a delivery from the list: DeliveryTest opens it
            }
            // The same extras go on every screen's intent, whether or not that screen reads them;
            // the string lists are built as ArrayList because putStringArrayListExtra takes only
            // that type.
            Intent intent = new Intent(app, type)
                    .putExtra("url", BaseConfig.NEW_URLS + "/user_rules.html")
                    .putExtra("value", new ArrayList<>())
                    .putStringArrayListExtra("img_url", new ArrayList<>(Arrays.asList("/img/a.png")))
                    .putStringArrayListExtra("data", new ArrayList<>(Arrays.asList("北京")))
                    .putStringArrayListExtra("id", new ArrayList<>(Arrays.asList("1")));
            // Catching Throwable records AssertionErrors and other Errors as well as exceptions,
            // one line per screen in the form "class: throwable".
            try {
                start(type, intent);
                waitFor(() -> true);
            } catch (Throwable t) {
                failures.append(info.name).append(": ").append(t).append('\n');
            }
        }
        // Comparing against the empty string makes a failure message list every failing screen at
        // once.
        assertEquals("", failures.toString());
    }
}

/*
 * Checks where the loading screen sends the app after its delay, depending on a guide-seen flag in
 * shared preferences and on the sign-in state. openedAfter starts the loading screen, moves the
 * main looper's clock forward by the given time, and returns the class name of the next started
 * activity, or null if none was started. markGuideSeen must run before the screen starts so that
 * the flag is already stored.
 */
package com.lanrobex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanrobex.online.activity.GuideActivity;
import com.lanrobex.online.activity.LoadingActivity;
import com.lanrobex.online.activity.LoginActivity;
import com.lanrobex.online.activity.MainActivity;
import com.lanrobex.online.base.BaseConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher's routing after its delay. */
public class StartTest extends AppTestBase {

    private String openedAfter(long millis) {
        start(LoadingActivity.class);
        // idleFor moves Robolectric's main looper clock forward and runs the work that falls due
        // in that time, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        android.content.Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void markGuideSeen() {
        // The key includes BaseConfig.version, so a flag stored for another version does not
        // count. commit writes the flag before the method returns.
        RuntimeEnvironment.getApplication().getSharedPreferences("GUIDE_NAME", Context.MODE_PRIVATE)
                .edit().putBoolean("isShowGuide" + BaseConfig.version, true).commit();
    }

    @Test
    public void firstStartShowsTheGuideAfterTheDelay() {
        start(LoadingActivity.class);
        // Nothing has started at 1900 ms, and the guide has started by 2000 ms, so the routing
        // delay falls after 1900 ms and no later than 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void guideSeenAndSignedOutOpensLogin() {
        markGuideSeen();
        assertEquals(LoginActivity.class.getName(), openedAfter(2000));
    }

    @Test
    public void guideSeenAndSignedInOpensMain() throws Exception {
        markGuideSeen();
        signIn();
        assertEquals(MainActivity.class.getName(), openedAfter(2000));
    }
}

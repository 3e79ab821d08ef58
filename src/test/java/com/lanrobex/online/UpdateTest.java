/*
 * Checks that MainActivity, for a signed-in user, shows exactly one update prompt whose text
 * starts with 1.1.0. Opening a second main screen in the same process must not add another prompt.
 * Tapping yes on the prompt must open a VIEW intent for the update page. The last test installs
 * version code 2 first and expects no prompt at all.
 */
package com.lanrobex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.lanrobex.online.activity.MainActivity;
import com.lanrobex.online.utils.UpdataUtils;
import com.lanrobex.online.widget.MyDialogOnPrompt;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The main screen asks the server once per process for a newer version. */
public class UpdateTest extends AppTestBase {

    @Before
    public void newProcess() {
        // isLoaded is a static field, so it would carry over between tests run in one process;
        // clearing it before each test makes each one start as a fresh process would.
        UpdataUtils.isLoaded = false;
    }

    /** The update prompts shown so far. */
    private static List<Dialog> prompts() {
        // Filters a copy, so the removal leaves Robolectric's own list alone and dialogs other
        // than MyDialogOnPrompt are not counted.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        shown.removeIf(d -> !(d instanceof MyDialogOnPrompt));
        return shown;
    }

    @Test
    public void mainOffersTheNewerVersionOnce() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class);
        // The prompt appears only after the check answers, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> prompts().size() == 1);
        Dialog prompt = prompts().get(0);
        assertTrue(((TextView) prompt.findViewById(R.id.dialog_text)).getText().toString().startsWith("1.1.0"));
        // A second main screen in the same process must not ask again; half a second plus a drain
        // of the main looper gives a late prompt time to show before the count is checked.
        start(MainActivity.class);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prompts().size());

        // Yes on the first prompt must start, from the first screen, a VIEW intent whose data ends
        // in /update.html.
        prompt.findViewById(R.id.dialog_yes).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/update.html"));
    }

    @Test
    public void noPromptWhenTheAppIsCurrent() throws Exception {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // With version code 2 installed before the screen starts, the test expects the app to
        // count as current.
        info.versionCode = 2;
        start(MainActivity.class);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prompts().size());
    }
}

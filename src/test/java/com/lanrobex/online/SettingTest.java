/*
 * Checks the settings screen's entries and cache cleaning, and the identity authentication screen
 * that settings opens. Each entry is clicked, and the intent it starts is compared by class,
 * extra, action or data. Cache cleaning is checked against a real file in the app's cache
 * directory. The identity test uses pick, which stands in for the picture selector: it takes the
 * start-for-result request that the tapped slot issued and answers it with a one-path list under
 * "select_result".
 */
package com.lanrobex.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.online.activity.AboutUsActivity;
import com.lanrobex.online.activity.IdentityAuthenticationActivity;
import com.lanrobex.online.activity.SettingActivity;
import com.lanrobex.online.activity.tools_activity.WebActivity;
import com.lanrobex.online.base.BaseConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Settings and the identity authentication it opens. */
public class SettingTest extends AppTestBase {

    /**
     * Returns the size label's text exactly as shown, for example "2.0KB" once 2048 bytes are
     * cached.
     */
    private static String size(Activity settings) {
        return ((TextView) settings.findViewById(R.id.id_activity_setting_clean_size)).getText().toString();
    }

    @Test
    public void settingsEntriesOpenRulesAboutUsDialerAndIdentity() throws Exception {
        // Only this test signs in; the cache and identity tests run signed out.
        signIn();
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.id_activity_setting_user_rules);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BaseConfig.NEW_URLS + "/user_rules.html", web.getStringExtra("url"));
        click(settings, R.id.id_activity_setting_about_us);
        assertEquals(AboutUsActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(settings, R.id.id_activity_setting_phone);
        Intent dial = nextStarted();
        // ACTION_DIAL opens the dialer with the number filled in without placing a call, so the
        // data string carries the whole number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        click(settings, R.id.id_activity_setting_switch_model);
        assertEquals(IdentityAuthenticationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cleaningTheCacheDeletesItAndShowsTheSizeLeft() throws Exception {
        // mkdirs is needed because FileOutputStream does not create missing directories. The file
        // holds 2048 zero bytes.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = start(SettingActivity.class);
        // 2048 bytes divided by 1024 gives 2.0, shown with one decimal and the KB unit.
        assertEquals("2.0KB", size(settings));
        click(settings, R.id.id_activity_setting_clean);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // Starting a second settings screen shows that "0.0Byte" comes from the emptied directory,
        // not just from a label updated after the click.
        assertEquals("0.0Byte", size(settings));
        assertEquals("0.0Byte", size(start(SettingActivity.class)));
    }

    /** Picks a picture through the selector the slot opens, answering as the selector does. */
    private static void pick(Activity screen, int slot, int requestCode, File picture) {
        click(screen, slot);
        // The request code ties each slot to its result, which is 200 for the first slot and 300
        // for the second in the calls below. A different code fails here, before any result is
        // sent.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // receiveResult sends the answer back to the screen as RESULT_OK with a list holding the
        // single picture path.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(picture.getPath()))));
    }

    @Test
    public void identityNeedsBothPicturesWhichShowAndStayForTheNextVisit() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8 by 8 PNG is written so that decoding the picked path gives an image. PNG is
            // lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IdentityAuthenticationActivity identity = start(IdentityAuthenticationActivity.class);
        // With no pictures picked, the button only shows the incomplete-picture toast.
        click(identity, R.id.id_activity_identity_authentication_btn);
        assertEquals("图片不完整", ShadowToast.getTextOfLatestToast());

        pick(identity, R.id.id_activity_identity_authentication_image1, 200, picture);
        assertEquals(View.GONE, identity.findViewById(R.id.id_activity_identity_authentication_text1).getVisibility());
        assertNotNull(((ImageView) identity.findViewById(R.id.id_activity_identity_authentication_image1)).getDrawable());
        click(identity, R.id.id_activity_identity_authentication_btn);
        assertEquals("图片不完整", ShadowToast.getTextOfLatestToast());
        // One picture is still not enough: the same toast appears, and the screen stays open.
        assertFalse(identity.isFinishing());

        pick(identity, R.id.id_activity_identity_authentication_image2, 300, picture);
        click(identity, R.id.id_activity_identity_authentication_btn);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // With both slots filled, saving shows the success toast and closes the screen.
        assertTrue(identity.isFinishing());

        // A fresh instance hides both placeholder texts, so the chosen pictures are kept beyond
        // the closed instance.
        IdentityAuthenticationActivity again = start(IdentityAuthenticationActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.id_activity_identity_authentication_text1).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.id_activity_identity_authentication_text2).getVisibility());
    }
}

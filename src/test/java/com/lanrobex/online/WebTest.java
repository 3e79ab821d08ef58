package com.lanrobex.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanrobex.online.activity.tools_activity.ShareActivity;
import com.lanrobex.online.activity.tools_activity.WebActivity;
import com.lanrobex.online.base.BaseConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** WebActivity: a page from the server and its share button. */
public class WebTest extends AppTestBase {

    private WebActivity open(String url) {
        // Passes the page to open as the "url" extra of the launching intent.
        return start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url));
    }

    @Test
    public void aServerPageLoadsAndItsShareButtonOpensTheShareSheet() {
        String url = BaseConfig.NEW_URLS + "/banner/1.html";
        WebActivity screen = open(url);
        WebView web = screen.findViewById(R.id.id_activity_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        screen.findViewById(R.id.id_title_layout_right_image).performClick();
        // The share tap must be the next activity start recorded.
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(url, share.getStringExtra("url"));
    }

    @Test
    public void aLocalFileHasNoShareButton() {
        // A bundled asset page must have no share button: GONE, not merely INVISIBLE.
        WebActivity screen = open("file:///android_asset/page.html");
        assertEquals(View.GONE, screen.findViewById(R.id.id_title_layout_right_image).getVisibility());
    }
}

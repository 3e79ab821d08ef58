package com.lanrobex.online.base;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Activity holding a WebView: pages open inside the app, the progress goes to setProgressBar and
 * the page title into the title bar.
 */
public class BaseWebViewActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    public WebView initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // The default client loads every link in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgressBar(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitleLayout.setTitleText(title);
            }
        });
        return webView;
    }

    public void setProgressBar(int progress) {
    }
}

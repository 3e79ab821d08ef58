/*
 * Loads the URL passed in the "url" Intent extra into a WebView set up by the base class and
 * drives a progress bar from the load progress the base class reports. Pages that are not local
 * files also get a menu button in the title bar that shares the page's current title and URL.
 */
package com.lanrobex.online.activity.tools_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseWebViewActivity;
import com.lanrobex.online.utils.StartActUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web)
public class WebActivity extends BaseWebViewActivity {


    @ViewInject(R.id.id_activity_webview)
    private WebView mWeb;
    @ViewInject(R.id.web_progress)
    private ProgressBar mProgressBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        // The base setup gets an empty title here.
        super.initView("");
        // 获取传递的url值
        String url = getIntent().getStringExtra("url");
        // initWebView returns the configured WebView, so the field is replaced with that result
        // before loading.
        mWeb = initWebView(mWeb);
        mWeb.loadUrl(url);
        log(url);

        // Only non-file pages get the share button; its click passes the current centre title, an
        // empty message and the loaded URL to StartActUtils.openShare.
        if (!url.startsWith("file://")) {
            mTitleLayout.setShareImage(R.mipmap.ic_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String txt = mTitleLayout.getCenterText();
                    StartActUtils.openShare(mActivity, txt, "", url);
                }
            });
        }
    }

    @Override
    public void setProgressBar(int progressBar) {
        super.setProgressBar(progressBar);
        if (progressBar == 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            if (progressBar >= 0 && mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
        mProgressBar.setProgress(progressBar);
    }

}

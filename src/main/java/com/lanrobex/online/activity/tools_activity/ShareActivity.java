/*
 * Shows a share screen whose buttons send a web link, built from the launching Intent's title,
 * message, URL and image extras, to a WeChat, WeChat Moments or QQ platform through ShareSDK.
 * initView reads the extras once, and the xUtils @Event handler builds a share request for the
 * pressed button and then closes the screen. The outcome of each share comes back through the
 * listener field, which turns it into a numbered message for MyHandler.
 */
package com.lanrobex.online.activity.tools_activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_share)
public class ShareActivity extends BaseActivity {

    /**
     * Cancel text; initView makes a click on it call onBackPressed.
     */
    @ViewInject(R.id.id_dialog_share_url_cencel)
    private TextView mCencel;
    private String title;
    private String url;
    private String message;
    private MyHandler handler;
    private String imagePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // The four extras are read here and kept for every later share; a missing extra stays null
        // and is passed to ShareSDK as null.
        title = getIntent().getStringExtra("title");
        message = getIntent().getStringExtra("msg");
        url = getIntent().getStringExtra("url");
        imagePath = getIntent().getStringExtra("image");
        // Created on the thread running onCreate, so the listener's messages are handled on that
        // thread's Looper.
        handler = new MyHandler();
        mCencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * xUtils binds these five ids to this method; the QQ-zone id has no case of its own, so its
     * click falls to default and only reaches the closing onBackPressed below.
     */
    @Event({R.id.id_dialog_share_url_wxfriend, R.id.id_dialog_share_url_wechat,
            R.id.id_dialog_share_url_qq, R.id.id_dialog_share_url_qq_zong,
            R.id.id_activity_share_view
    })
    private void onClick(View v) {
        switch (v.getId()) {
            // This button shares to the WechatMoments platform; unlike the other two cases it sets
            // no text, only title, link and image.
            case R.id.id_dialog_share_url_wxfriend:
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(title);
                sp.setUrl(url);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageUrl(imagePath);
                Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
                weixin.setPlatformActionListener(listener);
                weixin.share(sp);
                break;
            // This button shares to the Wechat platform with title, text, link and image.
            case R.id.id_dialog_share_url_wechat:
                // 微信分享
                Platform.ShareParams sps = new Platform.ShareParams();
                sps.setShareType(Platform.SHARE_WEBPAGE);
                sps.setTitle(title);
                sps.setText(message);
                sps.setUrl(url);
                sps.setImageUrl(imagePath);
                sps.setShareType(Platform.SHARE_WEBPAGE);
                Platform wx_friend = ShareSDK.getPlatform(Wechat.NAME);
                wx_friend.setPlatformActionListener(listener);
                wx_friend.share(sps);
                break;

            case R.id.id_dialog_share_url_qq:
                // QQ分享
                Platform.ShareParams sp2 = new Platform.ShareParams();
                sp2.setShareType(Platform.SHARE_WEBPAGE);
                sp2.setTitle(title);
                // For QQ the link goes through setTitleUrl instead of setUrl.
                sp2.setTitleUrl(url);
                sp2.setText(message);
                sp2.setImageUrl(imagePath);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(listener);
                qq.share(sp2);
                break;
            // A tap on the background view dismisses the screen.
            case R.id.id_activity_share_view:
            onBackPressed();
                break;
            default:
        }
        // Runs after whichever case matched, so the screen is dismissed as soon as a share has
        // been started; the result only arrives later through listener.
        onBackPressed();
    }

    /**
     * Maps each share outcome to a message code: 0 for error, 1 for complete, 2 for cancel.
     */
    public PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            handler.sendEmptyMessage(2);
        }
    };

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Receives those codes; each case breaks without further action.
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                default:
            }
        }
    }

}

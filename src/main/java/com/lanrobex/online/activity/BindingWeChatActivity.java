/*
 * Lets the user bind a WeChat account, or unbind the one already bound, depending on the is_unband
 * extra that initView reads. Binding runs the ShareSDK Wechat authorization. Its listener posts
 * the unionid and stored user name to /App/Salary/bind_wx, and MyHandler hides the loading dialog
 * and toasts the outcome. Unbinding posts type 2 to /app/salary/del_bind. On a success reply
 * either request sets result code 200 and finishes, which lets the caller tell that the binding
 * changed.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.wechat.friends.Wechat;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_binding_wechat)
public class BindingWeChatActivity extends BaseActivity {


    /**
     * Message codes the ShareSDK listener sends to MyHandler; every one of them first makes
     * handleMessage dismiss the loading dialog opened in authorize.
     */
    private static final int MSG_AUTH_CANCEL = 3;//取消授权
    private static final int MSG_AUTH_ERROR = 4;//授权失败
    private static final int MSG_AUTH_COMPLETE = 5;//授权成功


    @ViewInject(R.id.id_activity_binding_wechat_weixin_text)
    private TextView mWeiXinCount;
    @ViewInject(R.id.id_activity_binding_wechat_weixin_dec)
    private TextView mWeiXinDec;
    @ViewInject(R.id.id_activity_binding_wechat_weixin_name)
    private TextView mWeiXinName;


    private MyHandler handler;

    /**
     * Set from the intent in initView; it decides both the texts shown and whether a click
     * authorizes a new account or unbinds the current one.
     */
    private boolean is_unband;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("绑定微信号");

        Intent intent = getIntent();
        // Defaults to false, so an intent without the extra opens the bind screen.
        is_unband = intent.getBooleanExtra("is_unband", false);
        if (is_unband) {
            String name = intent.getStringExtra("name");
            String account = intent.getStringExtra("account");
            mWeiXinCount.setText("解除绑定");
            mWeiXinName.setText(name);
            mWeiXinDec.setText("您已经绑定了微信账号，点此解绑");
        } else {
            mWeiXinCount.setText("绑定微信账号");
            mWeiXinDec.setText("您还没有绑定微信号，请先绑定一个微信号再提现");
        }

        // The no-argument Handler is tied to the looper of the thread running initView (the one
        // onCreate runs on), so listener messages are handled there.
        handler = new MyHandler();
    }


    @Event({R.id.id_activity_binding_wechat_weixin})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_activity_binding_wechat_weixin:
                if (!is_unband) {
                    authorize(new Wechat());
                } else {
                    delBandWeiXin();
                }
                break;
            default:
                break;
        }
    }

    //删除绑定微信号
    private void delBandWeiXin() {

        // onDismiss hides the dialog shown below; setResult(200) and finish happen only on a
        // success reply, so a rejected unbind leaves the screen open with the server's message
        // toasted.
        Map<String, String> map = BaseConfig.getMap();
        map.put("type", "2");
        showLodingDialog();
        ClientApi clientApi = new ClientApi(mContext, "/app/salary/del_bind");
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                toastMsg(JsonUtils.getMessage(object));

                if (JsonUtils.isSuccess(object)) {
                    setResult(200);
                    finish();
                }

            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }


    // 新绑定微信号（绑定一个新的微信号）
    private void onBandWx(String account, String name) {

        // Called from listener.onComplete. No dialog is shown here; the one from authorize is
        // hidden by MyHandler once onComplete posts MSG_AUTH_COMPLETE.
        Map<String, String> map = BaseConfig.getMap();

        map.put("account", account);
        map.put("name", name);


        ClientApi clientApi = new ClientApi(mContext, "/App/Salary/bind_wx");
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                String msg = JsonUtils.getMessage(object);
                toastMsg(msg);
                if (JsonUtils.isSuccess(object)) {
                    setResult(200);
                    finish();
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }

    private void authorize(Platform plat) {
        showLodingDialog();
        // Clears any stored WeChat session, so showUser asks for a fresh authorization instead of
        // reusing an earlier account.
        plat.removeAccount(true);
        plat.setPlatformActionListener(listener);
        plat.SSOSetting(false);
        // showUser(null) requests the authorizing user's profile; the result reaches
        // listener.onComplete as a map, or onError/onCancel otherwise.
        plat.showUser(null);
    }

    PlatformActionListener listener = new PlatformActionListener() {
        public HashMap<String, Object> res;

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            res = hashMap;
            // The unionid from the profile map is sent as the account, and the user name kept in
            // the platform's PlatformDb as the name; the "" + prefix turns a null name into the
            // text "null".
            String unionid = (String) res.get("unionid");

            PlatformDb db = platform.getDb();

            String nick_name = "" + db.getUserName();
            onBandWx(unionid, nick_name);

            // Routed through handler so the dialog dismissal and toast run on the looper handler
            // was created with.
            handler.sendEmptyMessage(MSG_AUTH_COMPLETE);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // The stack trace only goes to the log; the user sees the 授权失败 toast.
            throwable.printStackTrace();
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    };

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            dialogDismiss();
            switch (msg.what) {
                case MSG_AUTH_CANCEL: {
                    toastMsg("取消了");
                }
                break;

                case MSG_AUTH_ERROR: {
                    toastMsg("授权失败");
                }
                break;

                case MSG_AUTH_COMPLETE: {
                    toastMsg("授权成功");
                }
                break;
            }
        }
    }


}

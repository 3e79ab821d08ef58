/*
 * Handles sign-in by phone and password, and by QQ or WeChat authorization, and links to
 * registration and password recovery. Password login posts to /App/Users/login and, on a success
 * flag, passes the returned token to startMain, which stores the session and opens main.
 * Third-party login goes through the platform listener: onComplete keeps the profile map in res,
 * derives a login type and openid, and posts them to /App/Auth/authLogin. The reply either logs in
 * directly or opens the phone-binding screen. Authorization outcomes reach MyHandler as messages;
 * it closes the loading dialog and shows a toast.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.AuroraPushSetAlias;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.utils.StringUtils;
import com.lanrobex.online.utils.UserSharedPreUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:登录页
 * <p>
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_login_forgot_psd)
    private TextView mForgotPsd;

    @ViewInject(R.id.id_activity_login_register)
    private TextView mRegister;

    @ViewInject(R.id.id_activity_login_edt_phone)
    private EditText mPhone;

    @ViewInject(R.id.id_activity_login_edt_pwd)
    private EditText mPwd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("");
        StringUtils.drawButtomLine(mForgotPsd);
        StringUtils.drawButtomLine(mRegister);
        // The handler is built here on the main thread, so listener callbacks can post auth
        // results to it; authorize must not run before this.
        handler = new MyHandler();
    }

    /**
     * An id with no matching case in the switch below does nothing.
     */
    @Event({R.id.id_activity_login_register, R.id.id_activity_login_forgot_psd, R.id.id_activity_login_btn, 2131296505, R.id.id_activity_login_qq, R.id.id_activity_login_wx})
    private void onClick(View v) {
        switch (v.getId()) {
            // 登录
            case R.id.id_activity_login_btn:
                // Trimming means input of only spaces counts as empty and is rejected.
                String phone = mPhone.getText().toString().trim();
                String pwd = mPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                    toastMsg("请填写完整");
                    return;
                }
                onLogin(phone, pwd);
                break;
            case R.id.id_activity_login_register: {
                ActivityUtil.switchTo(mActivity, RegisterActivity.class);
                break;
            }
            case R.id.id_activity_login_forgot_psd: {
                ActivityUtil.switchTo(mActivity, ForgetPasswordActivity.class);
                break;
            }
            case R.id.id_activity_login_qq: {
                authorize(new QQ());
                break;
            }
            case R.id.id_activity_login_wx: {
                authorize(new Wechat());
                break;
            }

        }
    }

    private void onLogin(final String phone, String pwd) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("phone", phone);
        map.put("password", pwd);
        // The dialog opened here is closed by onDismiss in the callback below.
        showLodingDialog();
        ClientApi clientApi = new ClientApi(mContext, "/App/Users/login");
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                String msg = JsonUtils.getMessage(jsonObject);
                // The server message is toasted whether or not the success flag is set.
                toastMsg(msg);
                // 成功
                if (JsonUtils.isSuccess(jsonObject)) {
                    // The token is read only on success; the phone typed by the user, captured
                    // from onLogin, becomes the stored account.
                    String token = JsonUtils.getString(jsonObject, "token");
                    startMain(token, phone);
                }
            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }

            @Override
            public void onFailure(String result) {

            }
        });

    }

    /**
     * Shared by password login and quick third-party login. It stores token, login flag and
     * account number in preferencesUtils before opening main. The push alias is set to the phone.
     * finish keeps the login screen out of the back stack.
     */
    private void startMain(String token, String phone) {
        AuroraPushSetAlias mSetAlias = new AuroraPushSetAlias(mContext);
        mSetAlias.setAlias(phone);

        UserSharedPreUtils.setUserToken(preferencesUtils, token);
        UserSharedPreUtils.setLogin(preferencesUtils, true);
        UserSharedPreUtils.setUserAccountNum(preferencesUtils, phone);
        StartActUtils.openMain(mActivity);
        finish();
    }

    private MyHandler handler;
    /**
     * Message codes that MyHandler switches on; they only need to differ from each other.
     */
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Shows the loading dialog, which MyHandler closes when any auth message arrives. It clears
     * the platform's stored account first so each tap authorizes afresh, then attaches the
     * listener. showUser(null) fetches the current user's profile, which arrives in onComplete.
     */
    private void authorize(Platform plat) {
        showLodingDialog();
        plat.removeAccount(true);
        plat.setPlatformActionListener(listener);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        //获取用户资料
        plat.showUser(null);
    }

    // 监听授权
    PlatformActionListener listener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            throwable.printStackTrace();
            // UI feedback is sent through handler rather than done in the callback.
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }

        @Override
        public void onComplete(Platform platform, int actionCode, HashMap<String, Object> res) {

            // Kept in a field so onThirdPartyLogin's success callback can later read city and
            // province from the profile.
            LoginActivity.this.res = res;

            String action = "0"; // 登录方式(1qq ,0weixin)
            // Any platform whose name is not "qq", ignoring case, counts as WeChat: a name "QQ"
            // gives "1", every other name gives "0".
            if ("qq".equalsIgnoreCase(platform.getName())) {
                action = "1";
            } else {
                action = "0";
            }

            String openid = "";
            PlatformDb plat = platform.getDb();
            // QQ
            if ("1".equals(action)) {
                // QQ uses the user id from the platform store; WeChat takes unionid from the
                // profile map, which is null if the map lacks it.
                openid = plat.getUserId();
            }
            // 微信
            else if ("0".equals(action)) {
                openid = (String) res.get("unionid");
            }
            // 向后台发送认证成功的消息
            onThirdPartyLogin(action, openid, plat);

            // Sent once onThirdPartyLogin returns; the server's verdict is handled in that
            // request's own callback.
            handler.sendEmptyMessage(MSG_AUTH_COMPLETE);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    };
    private HashMap<String, Object> res;

    /**
     * logintype sent to the server is "weixin" for action "0" and "qq" otherwise, while the
     * binding screen receives the raw code "0" or "1".
     */
    private void onThirdPartyLogin(final String action, final String openid, final PlatformDb plat) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("logintype", "0".equals(action) ? "weixin" : "qq");
        map.put("openid", openid);
        ClientApi clientApi = new ClientApi(mContext, "/App/Auth/authLogin");
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String sts = JsonUtils.getString(jsonObject, "sts");
                    // sts "0" opens the phone-binding screen with the profile; "1" logs in with
                    // the token and phone from the reply. Any other value does nothing.
                    if ("0".equals(sts)) { // 未绑定手机
                        String nickname = plat.getUserName();
                        // City and province come from the res map saved in onComplete; each is
                        // null if the profile lacks it.
                        String city = (String) res.get("city");
                        String figure = plat.getUserIcon();
                        String gender = plat.getUserGender();
                        String province = (String) res.get("province");
                        Intent intent = new Intent(mContext, RegisterBandPhone.class);
                        intent.putExtra("nickname", nickname);
                        intent.putExtra("city", city);
                        intent.putExtra("figureurl_qq_1", figure);
                        intent.putExtra("gender", gender);
                        intent.putExtra("province", province);
                        intent.putExtra("nickname", nickname);
                        intent.putExtra("logintype", action);
                        intent.putExtra("openid", openid);
                        // This screen is not finished here and stays beneath the binding screen
                        // under request code 200.
                        startActivityForResult(intent, 200);
                    } else if ("1".equals(sts)) { // 快捷登录
                        BaseConfig.isLogin = true;
                        String token = JsonUtils.getString(jsonObject, "token");
                        String phone = JsonUtils.getString(jsonObject, "phone");
                        startMain(token, phone);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, with no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    // Handler处理
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Every message closes the dialog opened in authorize, whatever its code.
            dialogDismiss();
            switch (msg.what) {
                case MSG_AUTH_CANCEL:
                    toastMsg("取消了");
                    break;
                case MSG_AUTH_ERROR:
                    toastMsg("授权失败");
                    break;
                case MSG_AUTH_COMPLETE:
                    toastMsg("授权成功");
                    break;
            }
        }
    }
}

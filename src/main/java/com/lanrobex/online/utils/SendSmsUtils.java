/*
 * Sends verification-code requests and runs the resend countdown on a caller-supplied TextView.
 * The shared countUtil connects the two: setTextView installs the listener that drives the view,
 * and each getSMSCode variant starts that same countdown only when the server reply reports
 * success. setTextView must be called before a request succeeds, or the countdown runs with no
 * view update. A loading dialog is shown before each post and closed in onDismiss.
 */
package com.lanrobex.online.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;

import java.util.Map;

import org.json.JSONObject;

public class SendSmsUtils extends BaseUtils {
    /**
     * A single 60-second countdown ticking every second, shared by both request methods, so a
     * second start restarts the same timer.
     */
    private TimeCountUtil countUtil = new TimeCountUtil(TimeCountUtil.MILLIS_INFUTURE, TimeCountUtil.COUNTDOWN_INTERVAL);
    public final static int TYPE_REGISTER = 1;//注册
    public final static int TYPE_LOGIN = 2;//登录验证
    public final static int TYPE_CHANGE_PHONE = 3;//手机号更换
    public final static int TYPE_CHANGE_PASS = 4;//修改密码
    public final static int TYPE_WITHDRAW_CASH = 5;

    public SendSmsUtils(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener, so only the most recently passed view is updated.
     */
    public void setTextView(final TextView mTimeCount) {
        countUtil.setCountListener(new TimeCountUtil.OnTimeCountListener() {

            @Override
            public void onTick(long millisUntilFinished) {
                // The view stays unclickable while ticks arrive and becomes clickable again only
                // in onFinish.
                mTimeCount.setClickable(false);
                // The value is already whole seconds, because TimeCountUtil divides by the
                // interval (e.g. 42,300 ms arrives as 42).
                mTimeCount.setText(millisUntilFinished + "秒");
                mTimeCount.setTextColor(getNewColor(R.color.text_color97));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                mTimeCount.setClickable(true);
                mTimeCount.setText("重新发送");
                mTimeCount.setTextColor(getNewColor(R.color.text_color_nal));
            }
        });
    }

    /**
     * Posts phone and type on top of the common BaseConfig parameters; type is expected to be one
     * of the TYPE_ constants.
     */
    public void getSMSCode(String phone, int type) {
        // An empty or null phone returns before any dialog or request, so nothing needs
        // dismissing.
        if (TextUtils.isEmpty(phone))
            return;
        Map<String, String> map = BaseConfig.getMap();
        map.put("phone", phone);
        map.put("type", String.valueOf(type));
        showLodingDialog();
        ClientApi clientApi = new ClientApi(mContext, "/App/Users/get_code");
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                log(result);
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                // The server message is shown whether the request succeeded or not.
                toastMsg(JsonUtils.getMessage(jsonObject));
                if (JsonUtils.isSuccess(jsonObject))
                    countUtil.start();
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
     * 获取验证码
     */
    public void getSMSCode() {
        Map<String, String> map = BaseConfig.getMap();
        showLodingDialog();
        // Unlike the overload above, this sends only the common BaseConfig parameters, with no
        // phone or type.
        ClientApi clientApi = new ClientApi(mContext, "/app/salary/send_code");
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                log(result);
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                toastMsg(JsonUtils.getMessage(jsonObject));
                if (JsonUtils.isSuccess(jsonObject))
                    countUtil.start();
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
}

/*
 * Lets a user who signed in through a third-party account bind a phone number, then finishes the
 * registration. The launching intent supplies logintype, openid and profile extras. Tapping the
 * code widget posts the phone to sendMessage. A successful reply starts a 60-second countdown, and
 * its regsts value sets isHavePwd and whether the password field is visible. The register button
 * validates the input and calls login. login posts the profile, phone, code and, when required,
 * the password to authReg. On success it stores the token, login flag and phone number, then opens
 * the main screen. Because isHavePwd only changes in the sendMessage reply, the password rule
 * applies only after a code request has succeeded.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.utils.UserSharedPreUtils;
import com.lanrobex.online.widget.MEditText;
import com.lanrobex.online.widget.MaxLengthWatcher;

import java.util.Map;

import org.json.JSONObject;

/**
 * @desc注册绑定手机号
 */
public class RegisterBandPhone extends BaseActivity implements View.OnClickListener {
    private Button btn_reg;
    private MEditText et_phone_reg, et_pwd_reg, et_code_reg;
    /**
     * The running countdown for the code button. It is replaced on each successful code request
     * and cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * Kept so that login can read the profile extras long after initView.
     */
    private Intent intent;
    private String logintype;//登入类型，微信或QQ
    private String openid;//唯一id
    /**
     * Starts false. Each successful sendMessage reply sets it: true for regsts "0", false
     * otherwise.
     */
    private boolean isHavePwd;//是否需要输入密码，需要时显示密码输入框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_phone);
        initView();
    }

    @Override
    public void initView() {
        super.initView("绑定手机号");
        btn_reg = findViewById(R.id.btn_reg);
        btn_reg.setOnClickListener(this);

        et_phone_reg = this.findViewById(R.id.et_phone_reg);
        et_phone_reg.getEditText().addTextChangedListener(new MaxLengthWatcher(11, et_phone_reg.getEditText(), 0));
        et_phone_reg.initData(R.mipmap.icon_name, "请输入手机号码");

        et_pwd_reg = this.findViewById(R.id.et_pwd_reg);
        et_pwd_reg.initData(R.mipmap.icon_pwd, "请输入密码");
        et_pwd_reg.setIsPaw(true);

        et_code_reg = this.findViewById(R.id.et_code_reg);
        et_code_reg.initData(R.mipmap.icon_code, "请输入验证码");
        et_code_reg.isGetCode(true);
        // Code requests arrive through the code widget's layout, so onClick reaches the
        // id_edt_get_code case only if that layout carries that id.
        et_code_reg.getLinearLayout().setOnClickListener(this);

        intent = getIntent();
        // login later turns "0" into "weixin" and any other value, null included, into "qq".
        logintype = intent.getStringExtra("logintype");//登入类型
        openid = intent.getStringExtra("openid");//唯一id

    }

    @Override
    public void onClick(View v) {
        // All three fields are read on every click, including clicks that only request a code.
        String phoneNo = et_phone_reg.getText().toString().trim();
        String pwd = et_pwd_reg.getText().toString().trim();
        String code = et_code_reg.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_reg:

                if (TextUtils.isEmpty(phoneNo.trim())) {
                    toastMsg("手机号码不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(code.trim())) {
                    toastMsg("验证码不能为空！");
                    return;
                }
                // The password is checked only when the last code reply asked for one. For
                // example, "12345" is rejected for being under 6 characters and "123456" passes.
                if (isHavePwd) {
                    if (TextUtils.isEmpty(pwd)) {
                        toastMsg("密码不能为空！");
                        return;
                    }
                    if (pwd.length() < 6) {
                        toastMsg("密码不能少于6位！");
                        return;
                    }
                }

                login(logintype, phoneNo, code, openid, pwd);
                break;
            case R.id.id_edt_get_code://点击获取验证码
                // With an empty phone field nothing happens: there is no toast and no request.
                if (!TextUtils.isEmpty(phoneNo)) {
                    sendsms(phoneNo, logintype);
                }
                break;
        }
    }

    /**
     * @desc获取短信接口
     */
    private void sendsms(String phoneNo, String logintype) {
        // Only the login type and phone are added to the shared base parameter map.
        Map<String, String> map = BaseConfig.getMap();
        map.put("logintype", logintype);
        map.put("phone", phoneNo);
        // The loading dialog stays up until the callback's onDismiss closes it.
        showLodingDialog();
        new ClientApi(mContext, "/app/Auth/sendMessage").sendHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String sts = JsonUtils.getString(object, "sts");//参数
                    String regsts = JsonUtils.getString(object, "regsts");//参数，是否需要注册时输入密码
                    String msg = JsonUtils.getString(object, "msg");//提示信息
                    // Any sts other than "1" only shows msg, leaving the timer and the password
                    // field as they were.
                    if ("1".equals(sts)) {
                        toastMsg(msg);
                        //开启倒计时
                        if (time != null) time.cancel();
                        // The countdown runs 60000 ms with 1000 ms ticks. onTick divides by 1000
                        // and truncates, so 59400 ms left shows "59秒".
                        time = new TimeCount(60000, 1000);
                        time.start();
                        // Only regsts "0" requires a password. Any other value, or a missing one,
                        // hides the field and drops the requirement.
                        if ("0".equals(regsts)) {
                            isHavePwd = true;
                            et_pwd_reg.setVisibility(View.VISIBLE);
                        } else {
                            isHavePwd = false;
                            et_pwd_reg.setVisibility(View.GONE);
                        }
                    } else {
                        toastMsg(msg);
                    }
                } catch (Exception e) {
                    // A malformed reply is printed and otherwise ignored. The dialog still closes
                    // through onDismiss.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that it no longer writes to the views of a destroyed screen.
        if (time != null) time.cancel();
    }

    /**
     * This is an inner class, so each tick and the finish act directly on this activity's
     * et_code_reg.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Re-enables the code layout that each tick disabled, so the user can request a new
            // code.
            et_code_reg.setCodeText("重新验证");
            et_code_reg.getLinearLayout().setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // The layout is disabled on every tick, which blocks repeat requests until onFinish.
            et_code_reg.getLinearLayout().setClickable(false);
            et_code_reg.setCodeText(millisUntilFinished / 1000 + "秒");
        }
    }

    private void login(String logintype, String phoneNo, String code, String openid, String password) {
        // The profile values come from the launching intent's extras, not from user input.
        String nickname = intent.getStringExtra("nickname");//显示的微信或QQ昵称
        String city = intent.getStringExtra("city");//城市
        String heading = intent.getStringExtra("figureurl_qq_1");//头像路径
        String sex_man_woman = intent.getStringExtra("gender");//性别
        String province = intent.getStringExtra("province");//省或直辖市
        // The sex code maps "男" to "1" and "女" to "2". Any other gender, or none, sends "".
        String sex_in = "";
        if ("男".equals(sex_man_woman)) {
            sex_in = "1";
        } else if ("女".equals(sex_man_woman)) {
            sex_in = "2";
        }

        Map<String, String> map = BaseConfig.getMap();
        map.put("logintype", "0".equals(logintype) ? "weixin" : "qq");
        // Appending "" turns a missing avatar extra into the literal string "null" instead of a
        // null value.
        map.put("heading", heading + "");
        map.put("sex", sex_in);
        map.put("openid", openid);
        map.put("nickname", nickname);
        map.put("city", city);
        map.put("province", province);
        map.put("phone", phoneNo);
        map.put("code", code);
        // The password is sent only when the last code reply required one, matching the check in
        // onClick.
        if (isHavePwd) {
            map.put("password", password + "");
        }
        showLodingDialog();
        new ClientApi(mContext, "/App/Auth/authReg").sendHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String sts = JsonUtils.getString(object, "sts");
                    // On success the login is marked both in BaseConfig and in the stored
                    // preferences before the main screen opens.
                    if ("1".equals(sts)) {
                        BaseConfig.isLogin = true;
                        String apiKey = JsonUtils.getString(object, "token");
                        UserSharedPreUtils.setUserToken(preferencesUtils, apiKey);
                        UserSharedPreUtils.setLogin(preferencesUtils, true);
                        UserSharedPreUtils.setUserAccountNum(preferencesUtils, phoneNo);
                        // Both branches open the main screen. Only the password branch sets result
                        // 200 before finish.
                        if (isHavePwd) {
                            StartActUtils.openMain(mActivity);
                            setResult(200);
                        } else {
                            StartActUtils.openMain(mActivity);
                        }
                        finish();
                    } else {
                        // On failure the server's msg is shown and the screen stays open for
                        // another try.
                        String msg = JsonUtils.getString(object, "msg");//参数
                        toastMsg(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }
        });
    }
}

/*
 * Registers a new account from a phone number, an SMS code and a password. initView ties a
 * SendSmsUtils to the get-code view, and onClick dispatches taps on the four bound views. The
 * register button checks that all three trimmed fields are filled, then addRegister posts them to
 * "/App/Users/add", shows the server's message and closes the screen only when the response is a
 * success.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.SendSmsUtils;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.utils.StringUtils;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_register_edt_phone)
    private EditText mEdtPhone;
    @ViewInject(R.id.id_activity_register_edt_code)
    private EditText mEdtCode;
    @ViewInject(R.id.id_activity_register_edt_pwd)
    private EditText mEdtPwd;
    @ViewInject(R.id.id_activity_register_get_code)
    private TextView mGetCode;
    @ViewInject(R.id.id_activity_register_have_phone)
    private TextView mHavePhone;

    @ViewInject(R.id.id_activity_register_btn_rule)
    private TextView mBtnRule; //规则

    private SendSmsUtils smsUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("");
        StringUtils.drawButtomLine(mHavePhone);

        // smsUtils is created here so the get-code case in onClick has it; a tap before initView
        // ran would find it null.
        smsUtils = new SendSmsUtils(mContext);
        smsUtils.setTextView(mGetCode);
    }


    @Event({R.id.id_activity_register_btn_register,R.id.id_activity_register_btn_rule,
            R.id.id_activity_register_get_code,R.id.id_activity_register_have_phone})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.id_activity_register_btn_register: //注册
                String phone = mEdtPhone.getText().toString().trim();
                String code = mEdtCode.getText().toString().trim();
                String pwd = mEdtPwd.getText().toString().trim();

                // The fields are trimmed first, so a field holding only spaces counts as empty and
                // no request is sent.
                if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(code)||TextUtils.isEmpty(pwd)){
                    toastMsg("请填写相关信息");
                }else {
                    addRegister(phone,code,pwd);
                }
                break;
            case R.id.id_activity_register_btn_rule: //点击规则
                // The rules page address is BaseConfig.NEW_URLS with "/user_rule.html" appended.
                StartActUtils.openWebActivity(mActivity,BaseConfig.NEW_URLS + "/user_rule.html");

                break;
            case R.id.id_activity_register_get_code://获取验证码
                String phone2 = mEdtPhone.getText().toString().trim();
                // The phone is passed with no empty check here, unlike the register case;
                // SendSmsUtils receives it as entered, trimmed, along with the number 1.
                smsUtils.getSMSCode(phone2,1);
                break;
            case R.id.id_activity_register_have_phone://有账号
                // The already-have-an-account link simply goes back instead of opening another
                // screen.
                onBackPressed();
                break;
        }
    }


    public void addRegister(String phone ,String code,
                            String pwd){
        Map<String,String> map = BaseConfig.getMap();
        map.put("phone",phone);
        map.put("code",code);
        map.put("password",pwd);

        showLodingDialog();
        ClientApi api = new ClientApi(mContext,"/App/Users/add");
        api.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                log(result);
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                // The server's message is shown for both success and failure responses.
                toastMsg(JsonUtils.getMessage(jsonObject));
                if(JsonUtils.isSuccess(jsonObject)){
                    // Only a success closes the screen; on any other response the form stays
                    // filled so the user can retry.
                    finish();
                }
            }

            @Override
            public void onFailure(String ex) {

            }

            @Override
            public void onDismiss() {
                // The loading dialog opened before the request is closed here, whatever the
                // outcome; onFailure itself does nothing.
                dialogDismiss();
            }
        });
    }
}

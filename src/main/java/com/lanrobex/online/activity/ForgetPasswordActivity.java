/*
 * Resets a forgotten password using an SMS verification code. SendSmsUtils is bound to the
 * get-code view and requests the code for the entered phone. On submit the new password must be
 * non-empty and equal to its confirmation. The phone, code and password are then posted to
 * change_pass behind a loading dialog. The server message is always toasted, and the screen closes
 * only on a success response.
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

import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码
 */
@ContentView(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_forget_password_edt_phone)
    private EditText mEdtPhone;

    @ViewInject(R.id.id_activity_forget_password_edt_code)
    private EditText mEdtCode;

    @ViewInject(R.id.id_activity_forget_password_edt_news_psd)
    private EditText mEdtPsd;

    @ViewInject(R.id.id_activity_forget_password_edt_news_psd2)
    private EditText mEdtPsd2;

    @ViewInject(R.id.id_activity_forget_password_get_code)
    private TextView mGetBtn;

    private SendSmsUtils smsUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void initView() {
        super.initView("忘记密码");

        // The helper gets the get-code view here, so it must be created before any tap reaches
        // onClick.
        smsUtils = new SendSmsUtils(mContext);
        smsUtils.setTextView(mGetBtn);

    }
    @Event({R.id.id_activity_forget_password_get_code,R.id.id_activity_forget_password_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_activity_forget_password_get_code:
                String phone = mEdtPhone.getText().toString().trim();
                // The phone is trimmed but not checked locally, and the fixed second argument goes
                // to SendSmsUtils unchanged.
                smsUtils.getSMSCode(phone, 4);
                break;

            case R.id.id_activity_forget_password_btn:
                // Only the phone is trimmed; the code and both passwords are sent exactly as
                // typed, so a trailing space makes "abc " differ from "abc".
                String account = mEdtPhone.getText().toString().trim();
                String code = mEdtCode.getText().toString();
                String psd = mEdtPsd.getText().toString();
                String psd2 = mEdtPsd2.getText().toString();
                // An empty new password does nothing, with no toast; "abc" against "abd" shows the
                // mismatch toast, and matching values submit.
                if(!TextUtils.isEmpty(psd)){
                    if(psd.equals(psd2))
                        onCommit(account,psd,code);
                    else
                        toastMsg("两次密码不一致");
                }
            break;
        }

    }

    /**
     * 提交
     * @param phone
     * @param password
     * @param code
     */
    private void onCommit(String phone, String password, String code) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("password",password);
        map.put("code",code);
        map.put("phone",phone);
        // The dialog is shown before the request and closed in onDismiss.
        showLodingDialog();
        new ClientApi(mContext,"/App/Users/change_pass").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                // The message is toasted before the success check, so users see the server text on
                // both success and error responses.
                toastMsg(JsonUtils.getMessage(object));
                if(JsonUtils.isSuccess(object)){
                    finish();
                }
            }

            @Override
            public void onFailure(String ex) {

            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }
        });
    }

}

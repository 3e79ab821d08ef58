/*
 * Changes the account's phone number in two steps. The get-code button has SendSmsUtils send an
 * SMS code to the typed number; that helper also drives the button given to setTextView. The
 * commit button posts the trimmed number and code to /App/Users/change_phone. A success reply
 * toasts the server message and closes the screen; any other reply only toasts it.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

@ContentView(R.layout.activity_change_phone_num)
public class ChangePhoneNumActivity extends BaseActivity {


    @ViewInject(R.id.id_activity_change_phone_num)
    private EditText mEdtPhone;
    @ViewInject(R.id.id_activity_change_phone_code)
    private EditText mEdtCode;
    @ViewInject(R.id.id_activity_change_phone_get_code)
    private TextView mGetCode;

    private SendSmsUtils smsUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("更换手机号");

        // Built in initView, so it exists before any click can reach onClick; the TextView it
        // receives is the same get-code button.
        smsUtils = new SendSmsUtils(mContext);
        smsUtils.setTextView(mGetCode);
    }

    @Event({R.id.id_activity_change_phone_btn_commit, R.id.id_activity_change_phone_get_code})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_activity_change_phone_get_code:
                String phone = mEdtPhone.getText().toString().trim();
                // The typed number is trimmed but not checked here; 3 is passed to getSMSCode
                // unchanged, while ChangePsdActivity passes 4 for its code request.
                smsUtils.getSMSCode(phone, 3);
                break;
            case R.id.id_activity_change_phone_btn_commit:
                // Both fields are trimmed and sent even when empty; any rejection comes back as
                // the server message toasted in onSuccess.
                upDataPhone(mEdtPhone.getText().toString().trim(), mEdtCode.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void upDataPhone(String phone, String code) {
        // The phone and code are added on top of BaseConfig.getMap's base parameters; the dialog
        // shown below is hidden in onDismiss.
        Map<String, String> map = BaseConfig.getMap();

        map.put("phone", phone);
        map.put("code", code);

        showLodingDialog();

        ClientApi clientApi = new ClientApi(mContext, "/App/Users/change_phone");
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                toastMsg(JsonUtils.getMessage(object));

                if (JsonUtils.isSuccess(object)) {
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
}

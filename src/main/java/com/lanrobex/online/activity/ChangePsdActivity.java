/*
 * Changes the signed-in account's password, confirmed by an SMS code sent to the stored number
 * BaseConfig.PHONE rather than a typed one. The get-code button asks SendSmsUtils for that code.
 * Commit posts the new password, the code and that phone to /App/Users/change_pass. A success
 * reply closes the screen; any other reply only toasts the server message.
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

@ContentView(R.layout.activity_change_psd)
public class ChangePsdActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_change_get_psd)
    private TextView mBtnGetCode;
    @ViewInject(R.id.id_activity_change_code)
    private EditText mEdtCode;
    @ViewInject(R.id.id_activity_change_psd_edt_psd)
    private EditText mEdtPsd;

    private SendSmsUtils smsUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("修改密码");
        smsUtils = new SendSmsUtils(mContext);
        smsUtils.setTextView(mBtnGetCode);
    }


    @Event({R.id.id_activity_change_commit, R.id.id_activity_change_get_psd})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_activity_change_get_psd:
                // The code goes to BaseConfig.PHONE, the same number onCommit sends, so code and
                // phone match on the server side.
                smsUtils.getSMSCode(BaseConfig.PHONE, 4);
                break;
            case R.id.id_activity_change_commit:
                // Arguments follow onCommit's order, password first and code second; both are
                // trimmed and sent even if empty.
                onCommit(mEdtPsd.getText().toString().trim(), mEdtCode.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void onCommit(String psd, String code) {

        Map<String, String> map = BaseConfig.getMap();
        map.put("password", psd);
        map.put("code", code);
        // The "" + prefix turns PHONE into a String whatever its type, giving "null" if it is
        // null.
        map.put("phone", "" + BaseConfig.PHONE);

        showLodingDialog();
        ClientApi clientApi = new ClientApi(mContext, "/App/Users/change_pass");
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

/*
 * Collects the cardholder name, card number and bank name, and posts them to the add_bankcard
 * endpoint. When PersonalFragment holds a nickname, the name field is filled in and locked. On a
 * success reply the screen sets result code 200 and closes; BankCarActivity checks that code to
 * reload its card list.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.fragment.PersonalFragment;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_bank_card)
public class AddBankCardActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_add_bank_card_name)
    private EditText mEditUserName;//持卡人姓名输入框
    @ViewInject(R.id.id_activity_add_bank_card_num)
    private EditText mCarNum; //银行账户
    @ViewInject(R.id.id_activity_add_bank_name)
    private EditText mBankName; //银行名称


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("绑定银行卡");
        // The nickname is a static field shared with PersonalFragment; when it is empty, the name
        // field stays editable.
        if (!TextUtils.isEmpty(PersonalFragment.nickname)) {
            mEditUserName.setText(PersonalFragment.nickname);
            // Turning off click and focus keeps the prefilled name from being changed, so the card
            // is submitted under that name.
            mEditUserName.setClickable(false);
            mEditUserName.setFocusable(false);
        }
    }

    //控件点击监听
    @Event({R.id.id_activity_add_bank_card_btn,R.id.id_activity_add_bank_name})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_activity_add_bank_card_btn:
                String userName = mEditUserName.getText().toString().trim();
                String cardNum = mCarNum.getText().toString().trim();
                String bankName = mBankName.getText().toString().trim();
                // Watch the argument order: the bank name comes before the card number, matching
                // the signature onAddBankCar(user, bank, account).
                onAddBankCar(userName, bankName, cardNum);//绑定银行卡
                break;

            case R.id.id_activity_add_bank_name:
                break;
        }
    }

    /**
     * 开始绑定银行卡
     */
    private void onAddBankCar(String user, String bank, String account) {
        Map<String, String> map = BaseConfig.getMap();
        // The type is fixed at "3" here, while BindingAlpayActivity's unbind call sends "1".
        map.put("type", "3");
        map.put("bank_name",bank);
        map.put("username", user);
        map.put("account", account);
        // No loading dialog is opened for this request, so onDismiss has nothing to close.
        new ClientApi(mContext, "/App/Salary/add_bankcard")
                .postHttp(map, new XUtilsString() {


                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject json = JsonUtils.getJsonObject(result);
                        // The server message is shown for success and error replies alike; only a
                        // success sets result 200 and finishes.
                        toastMsg(JsonUtils.getMessage(json));
                        if (JsonUtils.isSuccess(json)) {
                            setResult(200);
                            finish();
                        }
                    }
                });
    }
}

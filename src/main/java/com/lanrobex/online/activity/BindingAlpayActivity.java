/*
 * Binds or unbinds an Alipay account used for withdrawals, depending on the is_unband extra. When
 * that extra is set, the passed name and account fill the inputs and summary, and only the unbind
 * panel is shown; otherwise only the bind form is shown. Binding posts account and name to
 * bind_alipay, and unbinding posts type "1" to del_bind. Either success sets result code 200 and
 * closes the screen, so the caller can tell the binding changed.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Package com.lanrobex.online.activity
 * @Description: 绑定支付宝
 */


@ContentView(R.layout.activity_binding_alpay)
public class BindingAlpayActivity extends BaseActivity {


    @ViewInject(R.id.id_activity_binding_alipay_bind)
    private LinearLayout mBand;
    @ViewInject(R.id.id_activity_binding_alipay_unband)
    private LinearLayout mUnband;
    @ViewInject(R.id.id_activity_binding_alpay_name)
    private TextView mUserNameAndAcount;
    @ViewInject(R.id.id_activity_binding_alpay_count)
    private EditText mCount;
    @ViewInject(R.id.id_activity_binding_alpay_username)
    private EditText mUserName;
    @ViewInject(R.id.id_activity_binding_alpay_dec)
    private TextView mAlpayDec;
    //是否绑定 修改文字
    private boolean is_unband;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("绑定支付宝");
        Intent intent = getIntent();
        // Defaults to false, so opening the screen without the extra shows the bind form.
        is_unband = intent.getBooleanExtra("is_unband", false);
        if (is_unband) {
            String name = intent.getStringExtra("name");
            String account = intent.getStringExtra("account");
            mCount.setText(account);
            mUserName.setText(name);
            mBand.setVisibility(View.GONE);
            mUnband.setVisibility(View.VISIBLE);
            // The summary shows the account followed by the name in full-width parentheses.
            mUserNameAndAcount.setText(account + "（" + name + "）");
            mAlpayDec.setText("您已经绑定了账号，点击解除绑定");
        } else {
            mBand.setVisibility(View.VISIBLE);
            mUnband.setVisibility(View.GONE);
            mAlpayDec.setText("您还没有绑定支付宝账号，请先绑定一个支付宝账号再提现");
        }

    }

    @Event({R.id.id_activity_binding_alpay_btn, R.id.id_activity_binding_alipay_unband})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_activity_binding_alpay_btn:
                // The account is read before the name, and onBandAlipay takes them in that same
                // order.
                String account = mCount.getText().toString().trim();
                String name = mUserName.getText().toString().trim();
                onBandAlipay(account, name);//绑定支付宝
                break;
            case R.id.id_activity_binding_alipay_unband:
                delBandAlipay();//解除绑定支付宝
                break;
        }
    }

    //解除绑定支付宝
    private void delBandAlipay() {
        Map<String, String> map = BaseConfig.getMap();
        // The unbind request sends type "1", while AddBankCardActivity sends "3" for its own
        // request.
        map.put("type", "1");
        // Only the unbind request opens a loading dialog, which its onDismiss closes; the bind
        // request opens none.
        showLodingDialog();
        new ClientApi(mContext, "/app/salary/del_bind").postHttp(map, new XUtilsString() {
            @Override
            public void onDismiss() {
                dialogDismiss();
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(String result) {
                JSONObject json = JsonUtils.getJsonObject(result);
                toastMsg(JsonUtils.getMessage(json));
                // On a failed reply the message is still shown and the screen stays open.
                if (JsonUtils.isSuccess(json)) {
                    setResult(200);
                    finish();
                }
            }
        });
    }

    //绑定支付宝
    private void onBandAlipay(String account, String name) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("account", account);
        map.put("name", name);
        new ClientApi(mContext, "/App/Salary/bind_alipay").postHttp(map, new XUtilsString() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onSuccess(String result) {
                JSONObject json = JsonUtils.getJsonObject(result);
                String msg = JsonUtils.getMessage(json);
                toastMsg(msg);
                // Result 200 is set only on success, while the message is shown either way.
                if (JsonUtils.isSuccess(json)) {
                    setResult(200);
                    finish();
                }
            }
        });
    }
}

/*
 * Provides a cash withdrawal form for one payout account. It is driven by the intent extras
 * "type", "account", "name" and "money", plus "bank_card_id" for bank cards. getTitle fills the
 * header, logo, account label and available amount, and also sets the money field that the buttons
 * check against. Submit checks the code and the amount, applies the getCarMoney fee rule as a
 * gate, and posts to /App/Salary/cash_draw_add. On success it sets result 200 and finishes. The
 * change-account row opens a binding screen with request 200, and a result of 200 from there is
 * passed back up in the same way.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.SendSmsUtils;
import com.lanrobex.online.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sub_withdraw_cash)
public class SubWithdrawCashActivity extends BaseActivity {
    /**
     * The type codes are compared with the "type" extra and sent to the server as "type". A
     * missing extra reads as 0, which matches none of them.
     */
    public static final int TYPE_ALIPAY = 1;
    public static final int TYPE_WX = 2;
    public static final int TYPE_BANK_CAR = 3;
    @ViewInject(R.id.id_activity_sub_withdraw_cash_logo)
    private ImageView mLogo;
    @ViewInject(R.id.id_activity_sub_withdraw_cash_account)
    private TextView mAccount;
    @ViewInject(R.id.id_activity_sub_withdraw_cash_money)
    private TextView mAbleMoney;
    @ViewInject(R.id.id_activity_sub_withdraw_cash_edt_money)
    private EditText mEdtMoney;
    @ViewInject(R.id.id_activity_sub_withdraw_cash_edt_code)
    private EditText mEdtCode;
    @ViewInject(R.id.id_activity_sub_withdraw_cash_get_code)
    private TextView mGetCode;

    /**
     * Available balance, taken from the "money" extra in getTitle. It is 0 if the extra is
     * missing.
     */
    private double money;
    private int type;
    private SendSmsUtils smsUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("");
        // type must be read before getTitle, because that method switches on it and also sets
        // money.
        type = getIntent().getIntExtra("type", 0);
        mTitleLayout.setTitleText(getTitle(type));
        smsUtils = new SendSmsUtils(mContext);
        // Binds the code button to SendSmsUtils. A tap on it then calls getSMSCode.
        smsUtils.setTextView(mGetCode);
    }

    @Event({R.id.id_activity_sub_withdraw_cash_btn, R.id.id_activity_sub_withdraw_cash_all, R.id.id_activity_sub_withdraw_cash_get_code, R.id.id_activity_sub_withdraw_cash_account_parent})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_activity_sub_withdraw_cash_all://全部提取
                // Fills the field with the fee-adjusted balance, written with double formatting. A
                // balance of 500 gives "499.0" and the fee toast, 1000 gives "1000.0", and 0.8
                // gives nothing.
                double totalMoney = getCarMoney(money);
                if (totalMoney == 0) {
                    return;
                }
                mEdtMoney.setText(totalMoney + "");
                break;
            case R.id.id_activity_sub_withdraw_cash_get_code://获取验证码
                smsUtils.getSMSCode();
                break;
            case R.id.id_activity_sub_withdraw_cash_btn://提交申请
                String strMoney = mEdtMoney.getText().toString();
                double doubMoney = StringUtils.StringValueToDouble(strMoney);
                String code = mEdtCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    toastMsg("请输入验证码");
                    return;
                }
                // The amount is checked against the full balance. getCarMoney then only rejects
                // amounts of 1 or less, and the raw text strMoney is what gets sent.
                if (doubMoney <= money) {
                    if (getCarMoney(doubMoney) == 0) {
                        return;
                    }
                    onCashDrawAdd(strMoney, code);
                } else {
                    toastMsg("余额不足");
                }
                break;
            case R.id.id_activity_sub_withdraw_cash_account_parent://切换提现方式
                onChangeStyle();
                break;
        }
    }

    /**
     * Uses three bands. An amount of 1 or less returns 0 with a toast, and callers treat 0 as
     * "stop". An amount above 1 and below 1000 loses 1 as a fee, so 1.5 becomes 0.5 and 999.99
     * becomes 998.99. An amount of 1000 or more is returned unchanged.
     */
    private double getCarMoney(double carMoney) {
        if (carMoney <= 1) {
            toastMsg("暂无可提现金额");
            return 0;
        } else if (carMoney < 1000) {
            carMoney = carMoney - 1;
            toastMsg("已扣除1元手续费");
            return carMoney;
        } else {
            return carMoney;
        }
    }

    private void onChangeStyle() {
        // The current account and name extras are passed on to the binding screen. For a bank card
        // the screen just finishes, without setting a result.
        Intent intent = getIntent();
        String account = intent.getStringExtra("account");
        String name = intent.getStringExtra("name");
        Intent inten = new Intent();
        Map<String, String> map = new HashMap<>();
        switch (type) {
            case TYPE_ALIPAY://提现到阿里
                inten.setClass(mActivity, BindingAlpayActivity.class);
                inten.putExtra("is_unband", true);
                inten.putExtra("name", name);
                inten.putExtra("account", account);
                // Request code 200 is the one onActivityResult checks for.
                startActivityForResult(inten, 200);
                break;
            case TYPE_WX://提现到微信
                inten.setClass(mActivity, BindingWeChatActivity.class);
                inten.putExtra("is_unband", true);
                inten.putExtra("name", name);
                inten.putExtra("account", account);
                startActivityForResult(inten, 200);
                break;
            case TYPE_BANK_CAR://提现到银行卡
                finish();
                break;
        }
    }

    private String getTitle(int type) {
        Intent intent = getIntent();
        String account = intent.getStringExtra("account");
        String name = intent.getStringExtra("name");
        String total = "提现到";
        money = intent.getDoubleExtra("money", 0);
        // The balance label is written here with the raw double, for example 12.5.
        mAbleMoney.setText("薪资可提¥" + money);
        // The bank-card icon is the default, so bank cards and any unknown type both show it.
        int icon = R.mipmap.ic_bank_car;
        switch (type) {
            case TYPE_ALIPAY://提现到阿里
                total += "支付宝";
                icon = R.mipmap.ic_alipay;
                // Alipay and bank cards show the account label as "name（account）". WeChat and
                // unknown types show the name alone.
                name = name + "（" + account + "）";
                break;
            case TYPE_WX://提现到微信
                total += "微信";
                icon = R.mipmap.ic_wxpay;
                break;
            case TYPE_BANK_CAR://提现到银行卡
                total += "银行卡";
                name = name + "（" + account + "）";
                break;
        }
        mAccount.setText(name);
        mLogo.setImageResource(icon);
        return total;
    }

    private void onCashDrawAdd(String salary, String code) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("salary", salary);
        map.put("code", code);
        map.put("type", String.valueOf(type));
        // bank_card_id is added only for bank-card withdrawals.
        if (type == TYPE_BANK_CAR) {
            map.put("bank_card_id", getIntent().getStringExtra("bank_card_id"));
        }
        ClientApi cahsDraw = new ClientApi(mContext, "/App/Salary/cash_draw_add");
        cahsDraw.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JsonUtils.getJsonObject(response);
                // The server message is shown whether or not the request succeeded.
                toastMsg(JsonUtils.getMessage(jsonObject));
                if (JsonUtils.isSuccess(jsonObject)) {
                    // Result code 200 tells the caller the withdrawal succeeded. onActivityResult
                    // forwards the same code.
                    setResult(200);
                    finish();
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 200 result for request 200 closes the form. Any other result keeps it open.
        if (requestCode == 200 && resultCode == 200) {
            setResult(200);
            finish();
        }
    }
}

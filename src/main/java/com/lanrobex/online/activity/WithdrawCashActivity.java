/*
 * Entry screen for withdrawing money: it lists the user's bank cards, offers WeChat and Alipay as
 * other targets, and opens SubWithdrawCashActivity with the chosen account. initView builds the
 * list and fires two independent requests: bankcards fills bankBeans, and get_bind_info fills the
 * WeChat and Alipay account fields and expense. Tapping WeChat or Alipay opens that method's
 * binding screen while either of its two fields is empty, and opens the withdraw screen otherwise;
 * tapping a card always opens the withdraw screen. Every child screen is started with request code
 * 200, and a result code of 200 reloads both the bind info and the cards.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.BankAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.BankBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现
 */
@ContentView(R.layout.activity_withdraw_cash)
public class WithdrawCashActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_withdraw_cash_list_bank)
    private ListView listView;
    /**
     * Created in initListView and handed to adapter; a list position maps directly to an index
     * here.
     */
    private List<BankBean> bankBeans;
    private BankAdapter adapter;
    /**
     * These four fields are set only when get_bind_info succeeds and stay null before that.
     */
    private String alipayAccount;
    private String alipay_real_name;
    private String wx_account;
    private String wx_nickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("提现");
        initListView();
        getMyBankCar();
        onWithdType();
    }

    /**
     * 获取我的银行卡
     */
    private void getMyBankCar() {
        Map<String, String> map = BaseConfig.getMap();
        new ClientApi(mContext, "/App/Salary/bankcards").postHttp(map, new XUtilsString() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onFailure(String code) {
            }

            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)) {
                    // Cards are read from the "list" key of the response object, not through
                    // getDataArray.
                    JSONArray jsonArray = JsonUtils.getJSONArray(jsonObject, "list");
                    setList(jsonArray);
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void setList(JSONArray jsonArray) {
        if (JsonUtils.isQualified(jsonArray)) {
            // The list is replaced rather than appended, so the reload after onActivityResult does
            // not duplicate cards; a response that fails isQualified leaves the old cards in
            // place.
            bankBeans.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                BankBean bankBean;
                JSONObject item = JsonUtils.getJSONArrayToJsonObject(jsonArray, i);
                String id = JsonUtils.getString(item, "id");
                String username = JsonUtils.getString(item, "username");
                String type = JsonUtils.getString(item, "type");
                String account = JsonUtils.getString(item, "account");
                String bank_name = JsonUtils.getString(item, "bank_name");
                bankBean = new BankBean();
                bankBean.setId(id);
                bankBean.setUsername(username);
                bankBean.setAccount(account);
                bankBean.setType(type);
                bankBean.setBank_name(bank_name);
                bankBeans.add(bankBean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        bankBeans = new ArrayList<>();
        adapter = new BankAdapter(mContext, bankBeans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankBean bankBean = bankBeans.get(position);
                startOpenWithdraw(SubWithdrawCashActivity.TYPE_BANK_CAR, bankBean);
            }
        });

    }

    /**
     * xUtils routes clicks on these three view ids to this private method.
     */
    @Event({R.id.id_activity_withdraw_cash_add_bank,
            R.id.id_activity_withdraw_cash_wx, R.id.id_activity_withdraw_cash_alipay})
    private void onClick(View view) {
        switch (view.getId()) {
        case R.id.id_activity_withdraw_cash_add_bank:
            ActivityUtil.switchToResult(mActivity, AddBankCardActivity.class, 200);
            break;
        case R.id.id_activity_withdraw_cash_wx:
            // TextUtils.isEmpty treats null as empty, so a tap before get_bind_info has answered
            // opens the binding screen.
            if (TextUtils.isEmpty(wx_account) || TextUtils.isEmpty(wx_nickname)) {
                ActivityUtil.switchToResult(mActivity, BindingWeChatActivity.class, 200);
            } else {
                startOpenWithdraw(SubWithdrawCashActivity.TYPE_WX, null);
            }
            break;
        case R.id.id_activity_withdraw_cash_alipay:
            if (TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(alipay_real_name)) {
                ActivityUtil.switchToResult(mActivity, BindingAlpayActivity.class, 200);
            } else {
                startOpenWithdraw(SubWithdrawCashActivity.TYPE_ALIPAY, null);
            }
            break;
        }
    }

    /**
     * Stays 0.0 until get_bind_info succeeds, and is passed on as the "money" extra.
     */
    private double expense;

    /**
     * 打开提现
     *
     * @param type 1:支付宝 2：微信 3：银行卡
     */
    private void startOpenWithdraw(int type, BankBean item) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("money", expense);
        if (type == SubWithdrawCashActivity.TYPE_WX) {
            intent.putExtra("account", wx_account);
            intent.putExtra("name", wx_nickname);
        } else if (type == SubWithdrawCashActivity.TYPE_ALIPAY) {
            intent.putExtra("account", alipayAccount);
            intent.putExtra("name", alipay_real_name);
        } else {
            intent.putExtra("bank_card_id", item.getId());
            intent.putExtra("account", item.getAccount());
            // "name" carries the bank name for a card, the nickname for WeChat and the real name
            // for Alipay.
            intent.putExtra("name", item.getBank_name());
        }
        intent.setClass(mActivity, SubWithdrawCashActivity.class);
        // Request code 200 is the value onActivityResult checks for.
        mActivity.startActivityForResult(intent, 200);
    }

    /**
     * 提现类型
     */
    private void onWithdType() {
        Map<String, String> map = BaseConfig.getMap();
        // Closed by dialogDismiss in this request's onDismiss callback.
        showLodingDialog();
        new ClientApi(mContext, "/App/Salary/get_bind_info").postHttp(map, new XUtilsString() {
            @Override
            public void onDismiss() {
                dialogDismiss();
            }

            @Override
            public void onFailure(String code) {

            }

            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)) {
                    // The fields are read from the top level of the response object.
                    alipayAccount = JsonUtils.getString(jsonObject, "alipay_account");
                    alipay_real_name = JsonUtils.getString(jsonObject, "alipay_real_name");
                    wx_account = JsonUtils.getString(jsonObject, "wx_account");
                    wx_nickname = JsonUtils.getString(jsonObject, "wx_nickname");
                    expense = JsonUtils.getDouble(jsonObject, "expense");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a child screen that returns result code 200 triggers a reload; a cancelled child
        // returns RESULT_CANCELED and leaves the data as it is.
        if (requestCode == 200 && resultCode == 200) {
            onWithdType();
            getMyBankCar();
        }
    }
}

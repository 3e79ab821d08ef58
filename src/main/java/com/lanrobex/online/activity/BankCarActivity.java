/*
 * Lists the user's bound bank cards from the bankcards endpoint and lets the user add or delete
 * them. bankBeans is the one list shared by the adapter, the add-button limit check and the reload
 * logic, so every reload clears it first to avoid duplicate rows. Adding opens AddBankCardActivity
 * with request code 200, and a result of 200 triggers a reload, as does a successful delete. After
 * each load the entry view is passed the current list size.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.BankCarAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.BankBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Package com.lanrobex.online.activity
 * @Description: 银行卡
 */
@ContentView(R.layout.activity_bank_car)
public class BankCarActivity extends BaseActivity{

    @ViewInject(R.id.id_activity_bank_car_listview)
    private SwipeListView listView;

    private BankCarAdapter adapter;

    /**
     * Backs the adapter; rows are appended to this same list in place, so the adapter shows them
     * after notifyDataSetChanged.
     */
    private List<BankBean> bankBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("我的银行卡");
        // initListView must run before getMyBankCar, because the response handler appends to
        // bankBeans and notifies the adapter created there.
        initListView();
        initEntryView();
        mEntryView.setBank();
        getMyBankCar();
    }

    /**
     * 网络请求我的银行卡
     */
    private void getMyBankCar() {
        // Appends to bankBeans without clearing it, so each caller that reloads clears the list
        // first.
        Map<String, String> map = BaseConfig.getMap();
        new ClientApi(mContext, "/App/Salary/bankcards").postHttp(map, new XUtilsString() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(String result) {
                JSONObject json = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(json)){
                    JSONArray array=JsonUtils.getJSONArray(json,"list");
                    setList(array);
                }
                // Runs even when the reply is not a success, so the entry view still gets the
                // current size, for example 0 when no cards came back.
                mEntryView.setVistivity(bankBeans.size());
            }
        });
    }

    /**
     * 设置数据到列表
     */
    private void setList(JSONArray array){
        // Rows are added only when isQualified accepts the array; otherwise the list and adapter
        // are left as they were.
        if (JsonUtils.isQualified(array)){
            for (int i = 0; i <array.length() ; i++) {
                JSONObject json=JsonUtils.getJSONArrayToJsonObject(array,i);
                String id=JsonUtils.getString(json,"id");
                String name=JsonUtils.getString(json,"username");
                String type=JsonUtils.getString(json,"type");
                String account=JsonUtils.getString(json,"account");
                String bank_name=JsonUtils.getString(json,"bank_name");
                BankBean bankBean=new BankBean();
                bankBean.setId(id);
                bankBean.setUsername(name);
                bankBean.setAccount(account);
                bankBean.setType(type);
                bankBean.setBank_name(bank_name);
                bankBeans.add(bankBean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    //控件点击监听
    @Event({R.id.id_activity_bank_car_add_bank_car})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.id_activity_bank_car_add_bank_car:
                // Caps bound cards at five: with 5 entries the add screen is not opened and a
                // toast explains the limit.
                if (bankBeans.size()>=5){
                    toastMsg("最多可以绑定5张银行卡");
                    return;
                }
                // Request code 200 is matched in onActivityResult together with the result code
                // 200 that AddBankCardActivity sets on success.
                ActivityUtil.switchToResult(mActivity,AddBankCardActivity.class,200);
                break;
        }
    }

    /**
     * 加载列表
     */
    private void initListView(){
        bankBeans=new ArrayList<>();
        adapter=new BankCarAdapter(mContext,bankBeans);
        listView.setAdapter(adapter);
    }

    /**
     * 网络请求删除银行卡
     * @param id
     */
    public void onDelete(String id){
        // Public so it can be called from outside this class; on success the whole list is cleared
        // and fetched again rather than one row being removed.
        Map<String,String> map=BaseConfig.getMap();
        map.put("id",id);
        // The loading dialog opened here is closed in this request's onDismiss.
        showLodingDialog();
        new ClientApi(mContext,"/App/Salary/del_bankcard").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject json= JsonUtils.getJsonObject(result);
                toastMsg(JsonUtils.getMessage(json));
                if (JsonUtils.isSuccess(json)){
                    bankBeans.clear();
                    getMyBankCar();
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 200; if the add screen is closed without a success, the list is left
        // untouched.
        if (requestCode==200&&resultCode==200){
            bankBeans.clear();
            getMyBankCar();
        }
    }
}

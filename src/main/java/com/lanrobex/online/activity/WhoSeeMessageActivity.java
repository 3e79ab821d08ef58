/*
 * Shows the companies that have viewed the user ("谁看过我"), loaded from the server, and lets one
 * company be removed by its id. initView prepares mEntryView, creates beanList and the adapter
 * built over it, then calls getWhoSeeMe, whose successful response setDataArray parses row by row
 * into WhoSeeMessageBean objects appended to beanList. The public onDelete posts one company_id to
 * the clear endpoint behind a loading dialog, shows the server's message, and on success empties
 * beanList and loads again. After every load, mEntryView receives beanList's size.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.WhoSeeMessageAadapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.WhoSeeMessageBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_who_see_message)
public class WhoSeeMessageActivity extends BaseActivity{
    
    
    @ViewInject(R.id.id_activity_who_see_message_listview)
    private SwipeListView mListView;
    
    /**
     * Created in initListView and handed to aadapter; it is null until initView has run.
     */
    private List<WhoSeeMessageBean> beanList;
    
    private WhoSeeMessageAadapter aadapter;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initView();
    }
    
    @Override
    public void initView() {
        super.initView("谁看过我");
        
        initEntryView();
        
        mEntryView.setCommpany();
        
        initListView();
        
        getWhoSeeMe();
    }
    
    /**
     * 初始化列表
     */
    private void initListView(){
        beanList = new ArrayList<>();
        aadapter = new WhoSeeMessageAadapter(mContext,beanList);
        mListView.setAdapter(aadapter);
    }
    
    /**
     * 获取浏览过我的公司
     */
    private void getWhoSeeMe(){
        Map<String,String> map = BaseConfig.getMap();
        new ClientApi(mContext,"/App/Index/who_see_me").postHttp(map, new XUtilsString() {
            @Override
            public void onFailure(String result) {
                
            }
            
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if(JsonUtils.isSuccess(jsonObject)){
                    JSONArray jsonArray = JsonUtils.getDataArray(jsonObject);
                    setDataArray(jsonArray);
                }
                // Runs on both success and failure replies, so the empty-state view always tracks
                // the current count.
                mEntryView.setVistivity(beanList.size());
            }
            
            @Override
            public void onDismiss() {
                
            }
        });
    }
    
    /**
     * 删除浏览过的公司
     */
    public void onDelete(String company_id){
        Map<String,String> map = BaseConfig.getMap();
        // The base parameters from BaseConfig.getMap get one extra key naming the company to
        // remove.
        map.put("company_id",company_id);
        // Matched by dialogDismiss in this request's onDismiss callback.
        showLodingDialog();
        new ClientApi(mContext,"/App/Index/clear_who_see_me").postHttp(map, new XUtilsString() {
            @Override
            public void onFailure(String result) {
                
            }
            
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                // The server message is shown whether the delete succeeded or not.
                toastMsg(JsonUtils.getMessage(jsonObject));
                if(JsonUtils.isSuccess(jsonObject)){
                    // Emptying the list first matters because setDataArray appends; otherwise the
                    // reload would show every remaining company twice.
                    beanList.clear();
                    aadapter.notifyDataSetChanged();
                    getWhoSeeMe();
                }
            }
            
            @Override
            public void onDismiss() {
                dialogDismiss();
            }
        });
    }
    
    
    /**
     * 解析数据到列表
     * @param array
     */
    private void setDataArray(JSONArray array){
        // Each item gives add_time at its top level, and name, logo and company_id from its nested
        // "company" object; for example
        // {"add_time":"t","company":{"name":"X","logo":"l","company_id":"7"}} becomes a bean named
        // X with company_id 7.
        if(JsonUtils.isQualified(array)){
            for(int i=0;i<array.length();i++){
                JSONObject item = JsonUtils.getJSONArrayToJsonObject(array,i);
                String add_time = JsonUtils.getString(item,"add_time");
                JSONObject company = JsonUtils.getJSONObject(item,"company");
                String company_name = JsonUtils.getString(company,"name");
                String company_logo = JsonUtils.getString(company,"logo");
                String company_id = JsonUtils.getString(company,"company_id");
                WhoSeeMessageBean bean = new WhoSeeMessageBean();
                bean.setName(company_name);
                bean.setLogo(company_logo);
                bean.setAdd_time(add_time);
                bean.setCompany_id(company_id);
                beanList.add(bean);
            }
            // The adapter is notified once after the whole loop, not once per row.
            aadapter.notifyDataSetChanged();
        }
    }
    
}

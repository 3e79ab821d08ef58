/*
 * Shows the user's system messages in a list loaded from the server, and lets the user clear all
 * of them after confirming in a dialog. initView hooks the title's right-hand "清除" action to
 * onDelete, creates messageBeans and the adapter built over it, and then calls getMessage. A
 * successful clear empties messageBeans and loads again, so the empty-state view ends up showing
 * whatever the server now returns. initListView has to run before getMessage, because the response
 * callback writes into messageBeans and listAdapter.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.SystemMessageListAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.MessageBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.widget.MyDialogOnPrompt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 系统消息
 */
@ContentView(R.layout.activity_system_message)
public class SystemMessageActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_system_message_listview)
    private ListView mListView;
    private SystemMessageListAdapter listAdapter;
    /**
     * Created in initListView and handed to listAdapter; each change to it is followed by
     * listAdapter.notifyDataSetChanged().
     */
    private List<MessageBean> messageBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView does all the setup and also starts the first network request.
        initView();
    }


    @Override
    public void initView() {
        super.initView("系统消息");

        initEntryView();
        // mEntryView later receives the message count in getMessage's success callback.
        mEntryView.setMessage();

        mTitleLayout.setRightText("清除").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete();
            }
        });

        initListView();

        getMessage();
    }

    /**
     * Only the yes choice goes on to onYesDelete; the no choice just dismisses the prompt.
     */
    private void onDelete() {
        final MyDialogOnPrompt prompt = new MyDialogOnPrompt(mContext);
        prompt.show();

        prompt.setTextMsg("确认删除全部消息吗");
        prompt.setTextNo("再想想");
        prompt.setTextYes("确定");

        prompt.setOnPromptListener(new MyDialogOnPrompt.OnPromptListener() {
            @Override
            public void onNo() {
                prompt.dismiss();
            }

            @Override
            public void OnYes() {
                onYesDelete();
            }
        });
    }

    /**
     * 清除全部消息
     */
    private void onYesDelete() {
        // No extra key is added, so the clear request carries only what BaseConfig.getMap returns.
        Map<String, String> map = BaseConfig.getMap();
        new ClientApi(mContext, "/App/Index/clear_system_message").postHttp(map, new XUtilsString() {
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
                    // The local list is emptied before getMessage runs because setDataJsonArray
                    // appends with addAll; without this step the old messages would show up twice
                    // after the reload.
                    messageBeans.clear();
                    listAdapter.notifyDataSetChanged();
                    getMessage();
                }
            }
        });
    }

    private void initListView() {
        messageBeans = new ArrayList<>();
        listAdapter = new SystemMessageListAdapter(mContext, messageBeans);
        mListView.setAdapter(listAdapter);
    }

    private void getMessage() {

        Map<String, String> map = BaseConfig.getMap();
        new ClientApi(mContext, "/App/Index/users_system_message").postHttp(map, new XUtilsString() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onFailure(String code) {

            }

            @Override
            public void onSuccess(String result) {
                log(result);
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)) {
                    JSONArray dataArray = JsonUtils.getDataArray(jsonObject);
                    setDataJsonArray(dataArray);
                }
                // Runs whether or not the response was a success, so the empty-state view always
                // gets the current count, for example 0 right after a clear that the reload did
                // not refill.
                mEntryView.setVistivity(messageBeans.size());
            }
        });

    }


    /**
     * Appends to messageBeans and never replaces it; when JsonUtils.isQualified rejects the array,
     * the list and adapter stay as they were.
     */
    private void setDataJsonArray(JSONArray jsonArray) {
        if (JsonUtils.isQualified(jsonArray)) {
            List<MessageBean> messageBeanList = JsonUtils.jsonToList(jsonArray, MessageBean.class);
            messageBeans.addAll(messageBeanList);
            listAdapter.notifyDataSetChanged();
        }
    }
}

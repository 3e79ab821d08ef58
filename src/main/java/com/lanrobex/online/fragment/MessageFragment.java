/*
 * Shows the message tab as two lists: a fixed two-row list for system messages and "谁看过我", and a
 * list of company chats. Both lists start empty in initView and are filled from one
 * /App/Index/my_messages request. The fixed rows are rebuilt from the parallel drawable, title,
 * time and content arrays, and the response overwrites the time and content slots. After each
 * load, mEntryView receives the number of chat rows.
 */
package com.lanrobex.online.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.SystemMessageActivity;
import com.lanrobex.online.activity.WhoSeeMessageActivity;
import com.lanrobex.online.adapter.SystemMessageAdapter;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.base.MessageBean;
import com.lanrobex.online.bean.FamousCompanyBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.CompanyDataUtils;
import com.lanrobex.online.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_message)
public class MessageFragment extends BaseFragment {


    @ViewInject(R.id.id_fragment_message_list_view1)
    private ListView mListView1;
    @ViewInject(R.id.id_fragment_message_list_view2)
    private ListView mListView2;

    private List<MessageBean> messageBeans;
    private List<MessageBean> messageBeans2;
    private SystemMessageAdapter messageAdapter;
    private SystemMessageAdapter messageAdapter2;

    /**
     * systemMessNotifi reads these four arrays by the same index, and drawable.length sets the row
     * count of 2. Slot 0 is the system-message row and slot 1 is "谁看过我", in the same order the
     * click handler expects.
     */
    private int[] drawable = {R.mipmap.ic_system_message, R.mipmap.ic_message_who_see};
    private String[] title = {"系统消息", "谁看过我"};
    private String[] time = {"", ""};
    private String[] content = {"", ""};

    public static MessageFragment newInstance(String key) {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = fragmentCreate(this, inflater, container);
        return view;
    }


    /**
     * The lists are created before getMessage so the response has somewhere to go. Both fixed rows
     * already show, with empty time and content, while the request is running.
     */
    @Override
    public void initView() {
        super.initView();
        initSystemMessage();
        initTips();
        initEntryView();
        mEntryView.setMessage();
        getMessage();
    }

    /**
     * On success, the latest system message fills slot 0 and the latest resume message fills slot
     * 1. The fixed rows are then rebuilt and the chats are added. On failure, only the loading
     * dialog closes, and the rows keep their earlier text.
     */
    private void getMessage() {
        Map<String, String> map = BaseConfig.getMap();
        showLodingDialog();
        new ClientApi(mContext, "/App/Index/my_messages").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)) {
                    int system_number = JsonUtils.getNum(jsonObject, "system_messages_number");
                    int resume_messages_number = JsonUtils.getNum(jsonObject, "resume_messages_number");
                    int num = JsonUtils.getNum(jsonObject, "all_noread_number");

                    JSONObject object = JsonUtils.getJSONObject(jsonObject, "system_messages_last");
                    String system_add_time = JsonUtils.getString(object, "add_time");
                    String system_content = JsonUtils.getString(object, "content");
                    time[0] = system_add_time;
                    content[0] = system_content;


                    object = JsonUtils.getJSONObject(jsonObject, "resume_messages_last");
                    String resume_add_time = JsonUtils.getString(object, "add_time");
                    String resume_content = JsonUtils.getString(object, "content");
                    time[1] = resume_add_time;
                    content[1] = resume_content;
                    systemMessNotifi();

                    JSONArray array = JsonUtils.getJSONArray(jsonObject, "chats");
                    setChats(array);

                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }
        });
    }

    /**
     * Each chat becomes a type 1 row titled with its company's name, showing add_time_str and
     * message, with the company bean attached. Rows are appended to messageBeans2, and this class
     * never clears that list.
     */
    private void setChats(JSONArray array) {
        if (JsonUtils.isQualified(array)) {
            for (int i=0;i<array.length();i++){
                JSONObject jsonObject = JsonUtils.getJSONArrayToJsonObject(array, i);
                JSONObject object = JsonUtils.getJSONObject(jsonObject, "company");
                FamousCompanyBean companyBean = CompanyDataUtils.getCompany(object);    //获取公司信息

                String id = JsonUtils.getString(jsonObject, "id");
                String company_id = JsonUtils.getString(jsonObject, "company_id");
                String send_id = JsonUtils.getString(jsonObject, "send_id");
                String message = JsonUtils.getString(jsonObject, "message");
                String add_time_str = JsonUtils.getString(jsonObject, "add_time_str");

                MessageBean bean = new MessageBean();
                bean.setTitle(companyBean.getName());
                bean.setAddTime(add_time_str);
                bean.setContent(message);
                bean.setType(1);
                bean.setCompanyBean(companyBean);

                messageBeans2.add(bean);
            }
        }

        messageAdapter2.notifyDataSetChanged();
        // mEntryView receives the chat row count even when it is 0.
        mEntryView.setVistivity(messageBeans2.size());
    }

    private void initTips() {
        messageBeans2 = new ArrayList<>();
        messageAdapter2 = new SystemMessageAdapter(mContext, messageBeans2);
        mListView2.setAdapter(messageAdapter2);
    }


    /**
     * Tapping position 0 opens SystemMessageActivity, and tapping any other position opens
     * WhoSeeMessageActivity.
     */
    private void initSystemMessage() {
        messageBeans = new ArrayList<>();
        messageAdapter = new SystemMessageAdapter(mContext, messageBeans);
        mListView1.setAdapter(messageAdapter);
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ActivityUtil.switchTo(mActivity, SystemMessageActivity.class);
                } else {
                    ActivityUtil.switchTo(mActivity, WhoSeeMessageActivity.class);
                }
            }
        });
        systemMessNotifi();

    }

    /**
     * Clears the list and rebuilds type 0 rows from the arrays, so calling it again after a
     * response updates the two rows instead of adding more.
     */
    private void systemMessNotifi() {
        messageBeans.clear();
        for (int i = 0; i < drawable.length; i++) {
            MessageBean bean = new MessageBean();
            bean.setDrawable(drawable[i]);
            bean.setTitle(title[i]);
            bean.setAddTime(time[i]);
            bean.setContent(content[i]);
            bean.setType(0);
            messageBeans.add(bean);
        }
        messageAdapter.notifyDataSetChanged();
    }
}

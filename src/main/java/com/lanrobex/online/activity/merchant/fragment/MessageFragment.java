/*
 * Merchant message screen with two lists. The first holds a single system-message row built from
 * the parallel arrays drawable, title, time and content. getMessage posts to
 * /App/Index/my_messages and, on success, writes the latest system message's add_time and content
 * into slot 0 of those arrays, then rebuilds the row. The second list shows four empty MessageBean
 * rows. initView runs initSystemMessage before the request so the row list and adapter already
 * exist when the response arrives.
 */
package com.lanrobex.online.activity.merchant.fragment;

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
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_fragment_message)
public class MessageFragment extends BaseFragment {
    @ViewInject(R.id.id_fragment_message_list_view1)
    private ListView mListView1;
    @ViewInject(R.id.id_fragment_message_list_view2)
    private ListView mListView2;

    /**
     * Rows of the first list, rebuilt from the parallel arrays by systemMessNotifi.
     */
    private List<MessageBean> messageBeans;
    /**
     * Four empty rows shown in the second list.
     */
    private List<MessageBean> messageBeans2;

    private SystemMessageAdapter messageAdapter;
    private SystemMessageAdapter messageAdapter2;

    /**
     * Parallel arrays, one entry per system row: systemMessNotifi loops over drawable.length and
     * reads the same index from title, time and content, so each of those must be at least as long
     * as drawable or the loop throws ArrayIndexOutOfBoundsException.
     */
    private int[] drawable = {R.mipmap.ic_system_message};
    private String[] title = {"系统消息"};
    /**
     * time and content start empty and are overwritten only by a successful response.
     */
    private String[] time = {""};
    private String[] content = {""};


    /**
     * Returns a new fragment carrying an empty arguments bundle.
     */
    public static MessageFragment newInstance(String par) {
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

    @Override
    public void initView() {
        super.initView();
        initSystemMessage();
        initTips();
        getMessage();
    }

    /**
     * Shows the loading dialog before posting, and onDismiss closes it. On failure or an
     * unsuccessful response nothing changes, so the row keeps its earlier time and content.
     */
    private void getMessage() {
        Map<String, String> map = BaseConfig.getMap();

        showLodingDialog();
        new ClientApi(mContext, "/App/Index/my_messages").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(object)) {
                    int system_messages_number = JsonUtils.getNum(object, "system_messages_number");
                    int resume_messages_number = JsonUtils.getNum(object, "resume_messages_number");
                    int all_noread_number = JsonUtils.getNum(object, "all_noread_number");

                    JSONObject system_messages_last = JsonUtils.getJSONObject(object, "system_messages_last");
                    String add_time = JsonUtils.getString(system_messages_last, "add_time");
                    String content = JsonUtils.getString(system_messages_last, "content");

                    time[0] = add_time;
                    // The local variable content shadows this field, so the array has to be
                    // reached through MessageFragment.this; the row is then rebuilt so the new
                    // time and text reach the adapter.
                    MessageFragment.this.content[0] = content;
                    systemMessNotifi();
                }
            }

            @Override
            public void onFailure(String err) {

            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }
        });
    }

    /**
     * Four empty beans fill the second list; it gets no click handler.
     */
    private void initTips() {
        messageBeans2 = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            messageBeans2.add(new MessageBean());
        }

        messageAdapter2 = new SystemMessageAdapter(mContext, messageBeans2);
        mListView2.setAdapter(messageAdapter2);
    }

    /**
     * Position 0 opens the system message screen and any other position the who-saw screen; the
     * list holds one row, built by the systemMessNotifi call at the end.
     */
    private void initSystemMessage() {
        messageBeans = new ArrayList<>();
        messageAdapter = new SystemMessageAdapter(mContext, messageBeans);
        mListView1.setAdapter(messageAdapter);
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    ActivityUtil.switchTo(mActivity, SystemMessageActivity.class);
                } else {
                    ActivityUtil.switchTo(mActivity, WhoSeeMessageActivity.class);
                }
            }
        });
        systemMessNotifi();
    }

    /**
     * Clears and rebuilds messageBeans from the arrays, then notifies the adapter; clearing first
     * keeps repeated calls from stacking duplicate rows. Example: with one drawable entry, each
     * call leaves exactly one row of type 0.
     */
    private void systemMessNotifi() {
        messageBeans.clear();
        for (int i = 0; i < drawable.length; i++) {
            MessageBean messageBean = new MessageBean();
            messageBean.setDrawable(drawable[i]);
            messageBean.setTitle(title[i]);
            messageBean.setAddTime(time[i]);
            messageBean.setContent(content[i]);
            messageBean.setType(0);
            messageBeans.add(messageBean);
        }
        messageAdapter.notifyDataSetChanged();
    }
}

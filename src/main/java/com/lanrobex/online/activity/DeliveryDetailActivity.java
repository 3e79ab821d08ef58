/*
 * Shows one task application and lets the user delete it. The application bean arrives as the
 * serializable extra "delivery" and fills the status, the time lines and a one-row list at once.
 * The id extra is used for two things: a delivers_detail request that adds the company logo and
 * name, and a confirmed delivers_delete request that closes the screen on success. Tapping the row
 * opens the job's detail, and tapping the company block opens the company's detail.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.DeliveryAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.DeliveryBean;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.DeliveryHelper;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.widget.MyDialogOnPrompt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_delivery_detail)
public class DeliveryDetailActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_delivery_detail_listview)
    private ListView listView;

    @ViewInject(R.id.id_activity_delivery_detail_status_name)
    private TextView mStatusName;

    @ViewInject(R.id.id_activity_delivery_detail_time)
    private TextView mTime;

    @ViewInject(R.id.id_activity_job_detail_company_logo)
    private ImageView mCompanyLogo;
    @ViewInject(R.id.id_activity_job_detail_company_name)
    private TextView mCompanyName;


    private DeliveryAdapter adapter;
    private List<DeliveryBean> deliveryBeans;

    private String deliveryId;
    private DeliveryHelper deliveryHelper;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("任务详情");
        // Reused unchanged for both the detail request and the delete request.
        deliveryId = getIntent().getStringExtra("id");
        initListView();

        getDeliveryDetail(deliveryId);
    }

    private void initListView() {
        deliveryBeans = new ArrayList<>();
        // The status, the time text and the list row all come from this bean, so the extra must be
        // present before any network data arrives.
        DeliveryBean deliveryBean = (DeliveryBean) getIntent().getSerializableExtra("delivery");
        setInfo(deliveryBean);
        // The list always holds exactly this one bean.
        deliveryBeans.add(deliveryBean);
        deliveryHelper = new DeliveryHelper(mContext,mActivity);
        adapter = new DeliveryAdapter(mContext,deliveryBeans,deliveryHelper);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row ignores position and always opens the job of the bean passed in.
                JobSelectedBean job_detail = deliveryBean.getJob_detail();
                StartActUtils.openJobDetail(mActivity,job_detail.getId());
            }
        });
    }

    private void setInfo(DeliveryBean deliveryBean) {
        mStatusName.setText("当前状态："+deliveryBean.getStatus_name());

        String add_time = deliveryBean.getAdd_time();
        String see_time = deliveryBean.getSee_time();
        String employ_time = deliveryBean.getEmploy_time();
        String complate_time = deliveryBean.getComplate_time();
        String face_time = deliveryBean.getFace_time();

        // A time line appears only when its value is non-empty. Every line after the first starts
        // with a newline, so missing times leave no blank lines. Example: only add and see times
        // set gives "申请时间：A\n被查看时间：B". With only see_time set, the text starts with a newline.
        String addTime = TextUtils.isEmpty(add_time)?"":"申请时间："+add_time;
        String seeTime = TextUtils.isEmpty(see_time)?"":"\n被查看时间："+see_time;
        String faceTime = TextUtils.isEmpty(face_time)?"":"\n面试时间："+face_time;
        String employTime = TextUtils.isEmpty(employ_time)?"":"\n录用时间："+employ_time;
        String completeTime = TextUtils.isEmpty(complate_time)?"":"\n工作结束时间："+complate_time;
        mTime.setText(addTime+seeTime+faceTime+employTime+completeTime);
    }

    private void getDeliveryDetail(String deliveryId) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("id", deliveryId);
        new ClientApi(mContext, "/App/Resume/delivers_detail").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)) {
                    // The company object sits inside the answer's data object, not at its top
                    // level.
                    JSONObject data = JsonUtils.getDataJson(jsonObject);
                    JSONObject companyData = JsonUtils.getJSONObject(data, "company");
                    setCompany(companyData);
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onFailure(String s) {

            }
        });

    }

    private void setCompany(JSONObject company) {

        // Held in a local, and the click listener below captures it.
        String companyId = JsonUtils.getString(company, "company_id");
        String name = JsonUtils.getString(company, "name");
        String icon = JsonUtils.getString(company, "logo");
        loadImageUrl(icon,mCompanyLogo);
        mCompanyName.setText(name);

        // The whole company block opens the company screen, and it becomes clickable only after
        // the detail answer arrives.
        mCompanyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActUtils.openCompanyDetail(mActivity,companyId);
            }
        });
    }

    @ViewInject(R.id.id_activity_job_detail_company_parent)
    private LinearLayout mCompanyParent;


    @Event({R.id.id_activity_delivery_detail_delete
    })
    private void onClick(View view){
        switch (view.getId()){
            case R.id.id_activity_delivery_detail_delete:
                onDelete();

                break;
            default:
                break;
        }
    }

    /**
     * The dialog is shown before its texts are set. "再想想" only dismisses it, and "确定" starts the
     * delete request.
     */
    private void onDelete(){
        MyDialogOnPrompt dialogOnPrompt = new MyDialogOnPrompt(mContext);
        dialogOnPrompt.show();
        dialogOnPrompt.setTextMsg("确认删除此项任务吗");
        dialogOnPrompt.setTextNo("再想想");
        dialogOnPrompt.setTextYes("确定");
        dialogOnPrompt.setOnPromptListener(new MyDialogOnPrompt.OnPromptListener() {
            @Override
            public void onNo() {
                dialogOnPrompt.dismiss();
            }

            @Override
            public void OnYes() {
                onYesDelete();
            }
        });
    }

    private void onYesDelete(){
        Map<String,String> map = BaseConfig.getMap();
        map.put("id",deliveryId);
        // The loading dialog is closed in onDismiss.
        showLodingDialog();
        new ClientApi(mContext,"/App/Resume/delivers_delete").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                toastMsg(JsonUtils.getMessage(jsonObject));
                if (JsonUtils.isSuccess(jsonObject)){
                    // The screen closes only when the server reports success; otherwise the toast
                    // shows the server's message and the screen stays.
                    finish();
                }
            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

}

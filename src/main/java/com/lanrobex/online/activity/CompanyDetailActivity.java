/*
 * Shows one company's details and its open jobs, and lets a logged-in user save the company or
 * navigate to it. Start-up reads the company id from the intent, builds the job list and posts it
 * to the companyDetail endpoint. A successful answer fills the save icon and its tag, the job list
 * and the company texts and images. The save button calls the add or cancel collect endpoint,
 * chosen by that tag, and re-fetches the detail on success, so the icon and tag follow the server.
 * The navigation button needs companyBean, which is set only after a detail answer arrives.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.JobSelectedAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.FamousCompanyBean;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.CompanyDataUtils;
import com.lanrobex.online.utils.JobDataUtils;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.MapUtils;
import com.lanrobex.online.utils.StartActUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_company_detail)
public class CompanyDetailActivity extends BaseActivity {


    @ViewInject(R.id.id_activity_company_detail_job_listview)
    private ListView mJobListview;
    @ViewInject(R.id.id_activity_company_detail_content)
    private TextView mContent;
    @ViewInject(R.id.id_activity_company_detail_city_area_name)
    private TextView mAreaName;
    @ViewInject(R.id.id_activity_company_detail_address)
    private TextView mAddress;
    @ViewInject(R.id.id_activity_company_detail_info)
    private TextView mDetailInfo;
    @ViewInject(R.id.id_activity_company_detail_logo)
    private ImageView mImageLogo;
    @ViewInject(R.id.id_activity_company_background_img)
    private ImageView backImage;
    @ViewInject(R.id.id_activity_company_detail_name)
    private TextView mDetailName;

    @ViewInject(R.id.id_activity_company_detail_save_image)
    private ImageView mSaveImage;

    /**
     * Backs the adapter and is filled only by setJobs; the item click handler indexes into it by
     * list position.
     */
    private List<JobSelectedBean> selectedBeans;

    private JobSelectedAdapter jobSelectedAdapter;
    /**
     * Read from the intent extra "id" and sent as company_id in both the detail request and the
     * collect requests.
     */
    private String companyId;

    /**
     * Stays null until the first successful detail answer, which is why the navigation branch
     * checks it.
     */
    private FamousCompanyBean companyBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("企业详情");
        companyId = getIntent().getStringExtra("id");
        // Runs before getDetail, whose answer reaches setJobs and from there
        // mEntryView.setVistivity.
        initEntryView();
        mEntryView.setJob();
        // The list and adapter must exist before the request is sent, because the response handler
        // writes into them.
        initListView();
        getDetail();
    }

    private void initListView() {
        selectedBeans = new ArrayList<>();
        jobSelectedAdapter = new JobSelectedAdapter(selectedBeans, mContext);
        mJobListview.setAdapter(jobSelectedAdapter);
        mJobListview.setFocusable(false);
        mJobListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built on selectedBeans, so the clicked position is also the index
                // of that job's bean.
                JobSelectedBean jobSelectedBean = selectedBeans.get(position);
                StartActUtils.openJobDetail(mActivity,jobSelectedBean.getId());
            }
        });
    }

    @Event({R.id.id_activity_company_detail_save
           ,R.id.id_activity_company_daohang
    })
    private void onClick(View view) {

        // The login check comes before the switch, so a user who is not logged in is sent to login
        // by either button.
        if (!isLogin()){
            StartActUtils.openLogin(mActivity);
            return;
        }
        switch (view.getId()) {
            case R.id.id_activity_company_detail_save:

                // The tag holds is_collect from the last detail response. A value of 1 means the
                // company is already saved, so the tap cancels the save; any other value saves it.
                // The tag stays null until a detail response succeeds, so a tap before that does
                // nothing.
                if (mSaveImage.getTag() == null) break;
                int isCollect = (int) mSaveImage.getTag();
                if (isCollect==1){
                    addCollect("/App/Company/cancleCollect");
                }else {
                    addCollect("/App/Company/addCollect");
                }
                break;

            case R.id.id_activity_company_daohang:
                // Before the detail answer arrives, a tap on navigation does nothing.
                if (companyBean!=null)
                MapUtils.onDaoHang(mContext, companyBean.getLat(), companyBean.getLng());
                break;

            default:
                break;
        }
    }

    private void getDetail() {
        Map<String, String> map = BaseConfig.getMap();
        map.put("company_id", companyId);
        // onFailure and onDismiss are empty, so a failed request leaves every view as it was laid
        // out.
        new ClientApi(mContext, "/App/Company/companyDetail").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)) {

                    // Stored as an Integer tag; the save branch of onClick casts it back to int.
                    // Example: is_collect 1 sets ic_save_t, and the next tap calls cancleCollect.
                    int isCollect = JsonUtils.getNum(jsonObject,"is_collect");
                    mSaveImage.setTag(isCollect);
                    if (isCollect==1){
                        mSaveImage.setImageResource(R.mipmap.ic_save_t);
                    }else {
                        mSaveImage.setImageResource(R.mipmap.ic_save_f);
                    }
                    JSONArray jobArray = JsonUtils.getJSONArray(jsonObject, "jobs");
                    setJobs(jobArray);

                    JSONObject companyJson = JsonUtils.getJSONObject(jsonObject, "company");
                    companyBean = CompanyDataUtils.getCompany(companyJson);

                    // The company content is parsed as HTML markup rather than shown as plain
                    // text.
                    mContent.setText(Html.fromHtml(companyBean.getContent() + ""));

                    mAreaName.setText(companyBean.getCity_area_name());
                    mAddress.setText(companyBean.getAddress());
                    // Example: company_size 100 and a property value P display as "100人以上 P".
                    mDetailInfo.setText(companyBean.getCompany_size() + "人以上" + " " + companyBean.getProperty());

                    loadImageUrl(companyBean.getLogo(),mImageLogo);
                    loadImageUrl(companyBean.getBackground_img(),backImage);
                    mDetailName.setText(companyBean.getName());
                }
            }

            @Override
            public void onFailure(String ex) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * The list is replaced by the answer's jobs; an answer with none empties it. The count is
     * passed to mEntryView in either case.
     */
    private void setJobs(JSONArray jobArray) {
        selectedBeans.clear();
        if (JsonUtils.isQualified(jobArray)) {
            // getJobList receives the list that was just cleared, together with the jobs array.
            selectedBeans = JobDataUtils.getJobList(selectedBeans, jobArray);
        }
        jobSelectedAdapter.notifyDataSetChanged();
        // Reports the count after filling, which is 0 when the answer had no qualified jobs.
        mEntryView.setVistivity(selectedBeans.size());


    }

    /**
     * The url picks add or cancel. The server message is shown whether or not it succeeded, and
     * only success reloads the detail. Example: tag 1 leads to cancleCollect; the reload then
     * returns is_collect 0, which switches the icon to ic_save_f and the tag to 0, so the next tap
     * adds.
     */
    private void addCollect(String url) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("company_id", companyId);
        new ClientApi(mContext, url).postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                toastMsg(JsonUtils.getMessage(jsonObject));
                if (JsonUtils.isSuccess(jsonObject)) {
                    getDetail();
                }
            }

            @Override
            public void onFailure(String ex) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

}

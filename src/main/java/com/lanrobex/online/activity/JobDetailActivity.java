/*
 * Shows one job's detail, its related jobs and its company. A logged-in user can collect the job,
 * apply to it, share it, open the company or navigate to it. The job id comes from the intent's
 * "id" extra, and every request posts it as job_id. getJobDetail is the one place the screen is
 * filled: on success it stores share_url, the collect state (as the collect icon's tag), the apply
 * state, the related-job list, companyBean and jobSelect. Collect, cancel and apply refetch the
 * detail on success instead of changing the views themselves, so the icon and button show the
 * server's state. Share and navigation need companyBean and jobSelect, so they do nothing until a
 * fetch has succeeded.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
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

@ContentView(R.layout.activity_job_detail)
public class JobDetailActivity extends BaseActivity {
    @ViewInject(R.id.id_activity_job_detail_listview)
    private ListView mListView;
    @ViewInject(R.id.id_activity_job_detail_job_title)
    private TextView mTitle;
    @ViewInject(R.id.id_activity_job_detail_job_introduce)
    private TextView mIntroduce;
    @ViewInject(R.id.id_activity_job_detail_job_salary)
    private TextView mSalry;
    @ViewInject(R.id.id_activity_job_detail_company_name)
    private TextView mCompanyName;
    @ViewInject(R.id.id_activity_job_detail_company_info)
    private TextView mCompanyInfo;
    @ViewInject(R.id.id_activity_job_detail_job_welfare)
    private TextView mWelfare;
    @ViewInject(R.id.id_activity_job_detail_collection_image)
    private ImageView mImageCollection;
    @ViewInject(R.id.id_activity_job_detail_is_deliver)
    private TextView mBtnIsDeliver;
    @ViewInject(R.id.id_activity_job_detail_company_logo)
    private ImageView mCompanyLogo;
    @ViewInject(R.id.id_activity_job_detail_job_city_area)
    private TextView mCityArea;
    @ViewInject(R.id.id_activity_job_detail_job_address)
    private TextView mAddress;
    @ViewInject(R.id.id_activity_job_detail_job_info)
    private TextView mInfo;
    private JobSelectedAdapter selectedAdapter;
    /**
     * Backing list of the related-jobs adapter. setLikeJob clears and refills it on every
     * successful detail response.
     */
    private List<JobSelectedBean> selectedBeans;
    /**
     * Set by setCompany from each detail response. It is null before the first one, which is why
     * the company, share and navigation taps check it.
     */
    FamousCompanyBean companyBean;
    private String id;
    /**
     * Comes from the detail response; sharing refuses to start while it is empty.
     */
    private String share_url;
    /**
     * Parsed job from the last detail response; the share title and text are built from it.
     */
    private JobSelectedBean jobSelect;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("项目详情");
        // Must be set before the first fetch, because every request sends it as job_id.
        id = getIntent().getStringExtra("id");
        setJobDate();
        getJobDetail();
    }

    private void setJobDate() {
        mListView.setFocusable(false);
        selectedBeans = new ArrayList<>();
        selectedAdapter = new JobSelectedAdapter(selectedBeans, mContext);
        mListView.setAdapter(selectedAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JobSelectedBean bean = selectedBeans.get(position);
                String job_id = bean.getId();
                StartActUtils.openJobDetail(mActivity, job_id);
            }
        });
    }

    @Event({R.id.id_activity_job_detail_collection, R.id.id_activity_job_detail_share,
            R.id.id_activity_job_detail_is_deliver, R.id.id_activity_job_detail_company_daohang,
            R.id.id_activity_job_detail_company_parent})
    private void onClick(View view) {
        // Every button here needs login. Without it, the tap only opens the login screen.
        if (!isLogin()) {
            StartActUtils.openLogin(mActivity);
            return;
        }
        switch (view.getId()) {
            case R.id.id_activity_job_detail_company_parent:
                if (companyBean != null) {
                    String company_id = companyBean.getCompany_id();
                    StartActUtils.openCompanyDetail(mActivity, company_id);
                }
                break;
            case R.id.id_activity_job_detail_share:
                if (TextUtils.isEmpty(share_url)) {
                    toastMsg("分享链接不完整");
                    return;
                }
                if (jobSelect == null) {
                    return;
                }
                if (companyBean == null) {
                    return;
                }
                // With salary "8K" and title "Java工程师", the title reads "8K招Java工程师".
                String sharetitle = jobSelect.getSalary() + "招" + jobSelect.getTitle();
                String info = mInfo.getText().toString();
                // serJob built mInfo with tabs between city, experience and education. For
                // example, "上海\t经验3年\t学历本科" becomes "上海,经验3年,学历本科". That text goes right after the
                // job title and is followed by a comma and the address.
                String info_str = info.replace("\t", ",");
                String shareContent = "【" + companyBean.getName() + "】诚聘"
                        + jobSelect.getTitle() + info_str + "," + jobSelect.getAddress();
                // The company logo URL also serves as the share image.
                String logoImageUrl = companyBean.getLogo();

                StartActUtils.openShare(mActivity, sharetitle, shareContent, logoImageUrl, share_url);
                break;
            case R.id.id_activity_job_detail_collection:
                // The tag holds is_collect from the last detail response. 0 means not collected,
                // so it adds. Any other value cancels. The tag stays null until a detail response
                // succeeds, so a tap before that does nothing.
                if (mImageCollection.getTag() == null) break;
                int isCollection = (int) mImageCollection.getTag();
                if (isCollection == 0) {
                    // Neither path changes the icon directly. A successful response refetches the
                    // detail, which sets the new tag and image.
                    onCollection("/App/Job/addCollect");
                } else {
                    onCollection("/App/Job/cancle_Collect");
                }
                break;
            case R.id.id_activity_job_detail_is_deliver:
                onDeliverResume();
                break;
            case R.id.id_activity_job_detail_company_daohang:
                // companyBean stays null until a detail response succeeds.
                if (companyBean != null) {
                    MapUtils.onDaoHang(mContext,
                            companyBean.getLat(), companyBean.getLng());
                }
                break;
        }
    }

    /**
     * 职位投递简历
     */
    private void onDeliverResume() {
        Map<String, String> map = BaseConfig.getMap();
        map.put("job_id", id);
        new ClientApi(mContext, "/App/Resume/deliver_resume")
                .postHttp(map, new XUtilsString() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject object = JsonUtils.getJsonObject(result);
                        String msg = JsonUtils.getMessage(object);
                        toastMsg(msg);
                        // The server message is shown either way. Only success refetches, which
                        // puts the button into its applied state.
                        if (JsonUtils.isSuccess(object)) {
                            getJobDetail();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
    }

    /**
     * url chooses add or cancel. Both send the same job_id, and their responses are handled the
     * same way.
     */
    private void onCollection(String url) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("job_id", id);
        new ClientApi(mContext, url)
                .postHttp(map, new XUtilsString() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject object = JsonUtils.getJsonObject(result);
                        String msg = JsonUtils.getMessage(object);
                        toastMsg(msg);
                        if (JsonUtils.isSuccess(object)) {
                            getJobDetail();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
    }

    /**
     * 获取项目详情
     */
    private void getJobDetail() {
        Map<String, String> map = BaseConfig.getMap();
        map.put("job_id", id);
        new ClientApi(mContext, "/App/Job/jobDetail")
                .postHttp(map, new XUtilsString() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(result);
                        if (JsonUtils.isSuccess(jsonObject)) {
                            // Stored as the icon's tag for the collect tap to read. 1 shows the
                            // filled icon; any other value shows the empty one.
                            int isCollection = JsonUtils.getNum(jsonObject, "is_collect");
                            share_url = JsonUtils.getString(jsonObject, "share_url");
                            mImageCollection.setTag(isCollection);
                            if (isCollection == 1) {
                                mImageCollection.setImageResource(R.mipmap.ic_save_t);
                            } else {
                                mImageCollection.setImageResource(R.mipmap.ic_save_f);
                            }

                            int is_deliver = JsonUtils.getNum(jsonObject, "is_deliver");
                            // 1 marks the job as applied and stops the button taking clicks. Any
                            // other value brings back the apply label and makes the button
                            // clickable again.
                            if (is_deliver == 1) {
                                mBtnIsDeliver.setText("已申请");
                                mBtnIsDeliver.setClickable(false);
                            } else {
                                mBtnIsDeliver.setText("申请项目");
                                mBtnIsDeliver.setClickable(true);
                            }

                            // Sections are filled in this order on each success. A response that
                            // is not a success changes nothing, so the previous content stays.
                            JSONArray like_jobs = JsonUtils.getJSONArray(jsonObject, "like_jobs");
                            setLikeJob(like_jobs);

                            JSONObject company = JsonUtils.getJSONObject(jsonObject, "company");
                            setCompany(company);

                            JSONObject job = JsonUtils.getJSONObject(jsonObject, "job");
                            serJob(job);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
    }

    /**
     * Fills the job views from the "job" object and keeps the parsed bean in jobSelect for
     * sharing.
     */
    private void serJob(JSONObject object) {
        jobSelect = JobDataUtils.getJobSelect(object);
        mTitle.setText(jobSelect.getTitle());
        // The introduction is HTML, so it is rendered rather than shown as markup.
        mIntroduce.setText(Html.fromHtml(jobSelect.getIntroduce()));
        mSalry.setText(jobSelect.getSalary());
        mCityArea.setText(jobSelect.getCity_area_name());
        mAddress.setText(jobSelect.getAddress());
        // The parts are tab-separated so the share text can swap the tabs for commas.
        mInfo.setText(jobSelect.getCity_name() + "\t"
                + "经验" + jobSelect.getWork_year() + "\t"
                + "学历" + jobSelect.getEducation());
        // The welfare value is a JSON array string. For example, ["五险一金","双休"] gives "公司福利\n五险一金
        // 双休 " with a trailing space. When the array does not qualify, the view keeps whatever it
        // showed before.
        JSONArray welfareArray = JsonUtils.getJsonArray(jobSelect.getWelfare());
        if (JsonUtils.isQualified(welfareArray)) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < welfareArray.length(); i++) {
                String msg = JsonUtils.getString(welfareArray, i);
                buffer.append(msg);
                buffer.append(" ");
            }
            mWelfare.setText("公司福利" + "\n" + buffer.toString());
        }
    }

    private void setCompany(JSONObject object) {
        // companyBean is replaced on every response, so share and navigation use the latest
        // company.
        companyBean = CompanyDataUtils.getCompany(object);
        loadImageUrl(companyBean.getLogo(), mCompanyLogo);
        mCompanyName.setText(companyBean.getName());
        // For example, size "100" and property "民营" show as "100人以上 民营".
        mCompanyInfo.setText(companyBean.getCompany_size() + "人以上" + " " + companyBean.getProperty());
    }

    /**
     * Clearing first keeps repeated fetches after collect or apply from stacking duplicate
     * entries, and an answer with no related jobs empties the list.
     */
    private void setLikeJob(JSONArray like_jobs) {
        selectedBeans.clear();
        if (like_jobs != null && like_jobs.length() > 0) {
            //判断是否合格
            selectedBeans = JobDataUtils.getJobList(selectedBeans, like_jobs);
        }
        selectedAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the detail of one employment record identified by the "id" extra of the launching intent.
 * initView reads that id and calls getWorkDetail, which posts it to the delivers_detail endpoint.
 * On a success response the callback fills three groups of views in a fixed order: setDetail uses
 * the top-level data object, setJobDetail uses its "job_detail" object, and setCompany uses its
 * "company" object. The failure and dismiss callbacks are empty, so a failed or unsuccessful
 * request leaves the screen without data and shows no message.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.FamousCompanyBean;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.CompanyDataUtils;
import com.lanrobex.online.utils.JobDataUtils;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.StartActUtils;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：我已入用详情
 */
@ContentView(R.layout.activity_employment_detail)
public class EmploymentDetailActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_employment_detail_status)
    private TextView mStatus;
    @ViewInject(R.id.id_activity_employment_detail_employment_time)
    private TextView mEmploymentTime;
    @ViewInject(R.id.id_activity_employment_detail_title)
    private TextView mTitle;
    @ViewInject(R.id.id_activity_employment_detail_city)
    private TextView mWorkCity;
    @ViewInject(R.id.id_activity_employment_detail_address)
    private TextView mWorkAddress;
    @ViewInject(R.id.id_activity_employment_detail_salary)
    private TextView mSalary;
    @ViewInject(R.id.id_activity_employment_detail_info)
    private TextView mJobDetail;
    @ViewInject(R.id.id_activity_employment_detail_start_time)
    private TextView mJobStartTime;
    @ViewInject(R.id.id_activity_employment_detail_company_parent)
    private LinearLayout mComplayParent;
    @ViewInject(R.id.id_activity_employment_detail_company_info)
    private TextView mComplayInfo;
    @ViewInject(R.id.id_activity_employment_detail_company_logo)
    private ImageView mComplayLogo;
    @ViewInject(R.id.id_activity_employment_detail_company_name)
    private TextView mComplayName;

    /**
     * Record id read once in initView and used only as the "id" request parameter;
     * HaveBeenHiredActivity starts this screen with that key.
     */
    private String workId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        // An empty title is passed to the base setup, so this screen relies on its content rather
        // than a header title.
        super.initView("");
        workId = getIntent().getStringExtra("id");
        getWorkDetail();
    }

    private void getWorkDetail() {
        Map<String, String> map = BaseConfig.getMap();
        map.put("id", workId);
        // The request runs asynchronously and the views are filled only in onSuccess, so initView
        // returns before any data is shown.
        new ClientApi(mContext, "/App/Salary/delivers_detail").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                    // A response that JsonUtils.isSuccess rejects is ignored silently and nothing
                    // is filled.
                    if(JsonUtils.isSuccess(object)){
                        object = JsonUtils.getDataJson(object);
                        setDetail(object);

                        // Job and company details are nested objects inside the data object, not
                        // top-level fields of the response.
                        JSONObject jsonObject_job = JsonUtils.getJSONObject(object,"job_detail");
                        setJobDetail(jsonObject_job);

                        JSONObject jsonObject_company = JsonUtils.getJSONObject(object,"company");
                        setCompany(jsonObject_company);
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
     * 设置入用信息
     * @param object
     */
    private void setDetail(JSONObject object) {
        String status_name = JsonUtils.getString(object,"status_name");
        String employ_time = JsonUtils.getString(object,"employ_time");
        mStatus.setText(status_name);
        mEmploymentTime.setText(employ_time);
    }
    /**
     * 设置职位信息
     * @param object
     */
    private void setJobDetail(JSONObject object) {
        JobSelectedBean jobSelect = JobDataUtils.getJobSelect(object);
        mTitle.setText(jobSelect.getTitle());
        mSalary.setText(jobSelect.getSalary());

        String city_name = jobSelect.getCity_name();
        String area_name = jobSelect.getAddress();
        String work_year = jobSelect.getWork_year();
        String education = jobSelect.getEducation();
        String sum = "";
        // Each non-empty part is followed by "|", so city "A", empty area, work year "3" and
        // education "B" give "A|经验3|B"; if education is empty the text keeps the trailing "|", for
        // example "A|".
        sum+=TextUtils.isEmpty(city_name)?"":(city_name+"|");
        sum+=TextUtils.isEmpty(area_name)?"":(area_name+"|");
        sum+=TextUtils.isEmpty(work_year)?"":("经验"+work_year+"|");
        sum+=TextUtils.isEmpty(education)?"":(""+education);
        mJobDetail.setText(sum);

        // The city view uses the combined city/area name, while the summary above uses city_name
        // alone.
        mWorkCity.setText(jobSelect.getCity_area_name());
        mWorkAddress.setText(jobSelect.getAddress());

    }

    /**
     * 加载公司信息
     * @param object
     */
    private void setCompany(JSONObject object) {
        final FamousCompanyBean companyBean = CompanyDataUtils.getCompany(object);
        // Size and property are joined with a fixed suffix, so size "100" and property "P" give
        // "100以上 P".
        mComplayInfo.setText(companyBean.getCompany_size()+"以上 "+companyBean.getProperty());
        loadImageUrl(companyBean.getLogo(), mComplayLogo);
        mComplayName.setText(companyBean.getName());
        // companyBean is final so this listener can read its company id when the row is tapped.
        mComplayParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActUtils.openCompanyDetail(mActivity, companyBean.getCompany_id());
            }
        });
    }


}

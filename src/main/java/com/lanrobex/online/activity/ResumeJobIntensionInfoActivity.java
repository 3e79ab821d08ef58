/*
 * Shows and saves the job-intention part of a resume. onCreate fills six text views from a
 * ResumeInfoBean passed as "base_info", and keeps the resume id and the existing intention id.
 * Each picker writes two things to its view: the text the user sees, and a code kept as the view's
 * tag. Type, status and start time use in-place action sheets, while city and position use other
 * screens under request code 1617. The title-bar save button reads those tags (plus the position
 * and salary text) and posts them to edit_job_intension; a success answer sets result 200 and
 * closes the screen.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.tools_activity.CityActivity;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.ResumeInfoBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.widget.ActionSheetDialog;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description:求职意向
 */
@ContentView(R.layout.activity_resume_job_intension_info)
public class ResumeJobIntensionInfoActivity extends BaseActivity {
    @ViewInject(R.id.id_activity_resume_job_intension_info_type)
    private TextView mJobType;
    @ViewInject(R.id.id_activity_resume_job_intension_info_job_post)
    private TextView mJobPost;
    @ViewInject(R.id.id_activity_resume_job_intension_info_job_city)
    private TextView mJobCity;
    @ViewInject(R.id.id_activity_resume_job_intension_info_job_salary)
    private TextView mJobSalary;
    @ViewInject(R.id.id_activity_resume_job_intension_info_job_status)
    private TextView mJobStatus;
    @ViewInject(R.id.id_activity_resume_job_intension_info_job_time)
    private TextView mJobTime;
    /**
     * The city and position screens both use this request code, so onActivityResult tells their
     * answers apart by result code.
     */
    private final int REQUEST_CODE = 1617;
    private ResumeInfoBean infoBean;
    /**
     * Taken from the bean. It stays null when no "base_info" extra is passed, and then the request
     * carries a null resume_id.
     */
    private String resume_id;
    /**
     * Id of the intention being edited. It stays null when the bean or its intention is missing,
     * and then addJobIntension leaves the "id" key out of the request.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so the title and save button exist before any data is filled in. The
        // save listener reads the views only when tapped, so the values set below are what it
        // sends.
        initView();
        // If this extra is missing, every view stays blank and keeps a null tag.
        infoBean = (ResumeInfoBean) getIntent().getSerializableExtra("base_info");
        if (infoBean != null) {
            resume_id = infoBean.getResume_id();
            ResumeInfoBean.JobIntension jobIntension = infoBean.getJobIntension();
            if (jobIntension != null) {
                id=jobIntension.getId();
                setJobInfo(jobIntension);
            }
        }
    }

    /**
     * Each picked view also gets the stored code as its tag, as its picker would set it, so a save
     * without picking again sends the stored values.
     */
    private void setJobInfo(ResumeInfoBean.JobIntension jobIntension) {
        mJobType.setText(jobIntension.getType());
        mJobType.setTag(jobIntension.getType());
        mJobCity.setText(jobIntension.getCity());
        mJobCity.setTag(jobIntension.getCity_id());
        mJobSalary.setText(jobIntension.getSalary());
        mJobPost.setText(jobIntension.getPosition());
        mJobPost.setTag(jobIntension.getPosition_id());
        mJobTime.setText(jobIntension.getPost_time());
        mJobTime.setTag(jobIntension.getPost_time());
        mJobStatus.setText(jobIntension.getJob_status());
        mJobStatus.setTag(jobIntension.getJob_status());

    }

    /**
     * The salary view is bound here, but the switch below has no case for it, so tapping it
     * changes nothing.
     */
    @Event({R.id.id_activity_resume_job_intension_info_type, R.id.id_activity_resume_job_intension_info_job_post,
            R.id.id_activity_resume_job_intension_info_job_time, R.id.id_activity_resume_job_intension_info_job_salary,
            R.id.id_activity_resume_job_intension_info_job_city
            , R.id.id_activity_resume_job_intension_info_job_status,
            R.id.id_activity_resume_job_intension_info_job_time
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_activity_resume_job_intension_info_type:
                onJobType();
                break;
            case R.id.id_activity_resume_job_intension_info_job_city:
                // The chosen city comes back through onActivityResult with
                // CityActivity.RESULT_CODE.
                StartActUtils.openStartCity(mActivity, REQUEST_CODE, true);
                break;
            case R.id.id_activity_resume_job_intension_info_job_post:
                // The chosen position comes back through onActivityResult with
                // ExpectedJobListActivity.RESULT_CODE.
                ActivityUtil.switchToResult(mActivity, ExpectedJobListActivity.class, REQUEST_CODE);
                break;
            case R.id.id_activity_resume_job_intension_info_job_status:
                onJobStatus();
                break;
            case R.id.id_activity_resume_job_intension_info_job_time:
                onJobPostTime();
                break;
        }
    }

    /**
     * Offers three choices, each storing its own code as the tag, and that code is later sent as
     * "type". For example, picking 兼职 shows that text and sets tag "2", so a save sends type=2.
     */
    public void onJobType() {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder();
        dialog.addSheetItem("全职", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mJobType.setText("全职");
                        mJobType.setTag("1");
                    }
                });
        dialog.addSheetItem("兼职", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mJobType.setText("兼职");
                        mJobType.setTag("2");
                    }
                });
        dialog.addSheetItem("实习", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mJobType.setText("实习");
                        mJobType.setTag("3");
                    }
                });
        dialog.show();
    }

    /**
     * Generic two-choice sheet. The first label always stores tag "1" and the second stores "2",
     * whatever the labels are, so the meaning of each code depends on which caller built the
     * sheet.
     */
    public void onActionSheet(final TextView textView, final String string1, final String string2) {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder();
        dialog.addSheetItem(string1, ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        textView.setText(string1);
                        textView.setTag("1");
                    }
                });
        dialog.addSheetItem(string2, ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        textView.setText(string2);
                        textView.setTag("2");
                    }
                });
        dialog.show();
    }

    public void onJobStatus() {
        // Picking 在职 sends job_status=1, and picking 离职 sends job_status=2.
        onActionSheet(mJobStatus, "在职", "离职");
    }

    public void onJobPostTime() {
        // Picking 可立即上岗 sends post_time=1, and picking 一个月内可到岗 sends post_time=2.
        onActionSheet(mJobTime, "可立即上岗", "一个月内可到岗");
    }


    @Override
    public void initView() {
        super.initView("求职意向");
        mTitleLayout.setRightText("保存")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Most values are read from view tags, not text. Concatenation turns a
                        // null tag into the literal text "null". Salary has no picker, so its
                        // text, the stored salary, is sent.
                        String jobType = "" + mJobType.getTag();
                        String jobPost = mJobPost.getText().toString();
                        String job_id = "" + mJobPost.getTag();
                        String job_salary = mJobSalary.getText().toString();
                        String job_city_id = "" + mJobCity.getTag();
                        String job_status = "" + mJobStatus.getTag();
                        String job_time = "" + mJobTime.getTag();
                        addJobIntension(jobType, jobPost, job_id, job_salary, job_city_id, job_status, job_time);
                    }
                });
    }

    /**
     * The city name is not passed in as a parameter; it is read from the city view when the
     * request is built.
     */
    private void addJobIntension(String jobType, String jobPost, String job_id,
                                 String job_salary, String job_city_id, String job_status, String job_time) {
        // Every parameter below is added to the map from BaseConfig.getMap().
        Map<String, String> map = BaseConfig.getMap();
        map.put("resume_id", resume_id);
        map.put("type", jobType);
        map.put("position_id", job_id);
        map.put("position", jobPost);
        map.put("salary", job_salary);
        // The city's display text is sent as "city", and its tag is sent separately as "city_id".
        map.put("city", mJobCity.getText().toString());
        map.put("city_id", job_city_id);
        // Only a non-empty id is sent, so a screen opened without a stored intention sends no "id"
        // key.
        if (!TextUtils.isEmpty(id)){
            map.put("id",id);
        }
        map.put("job_status", job_status);
        map.put("post_time", job_time);

        // No loading dialog is shown for this request, so onDismiss has nothing to close.
        // onFailure does nothing, and the screen stays open with its values.
        new ClientApi(mContext, "/App/Resume/edit_job_intension")
                .postHttp(map, new XUtilsString() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(result);
                        // The server's message is toasted whether or not the answer counts as
                        // success.
                        toastMsg(JsonUtils.getMessage(jsonObject));
                        if (JsonUtils.isSuccess(jsonObject)) {
                            // Result 200 tells the screen that started this one that the save
                            // succeeded.
                            setResult(200);
                            ResumeJobIntensionInfoActivity.this.finish();
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no data, for example when backed out of, leaves both views
        // unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            // Both pickers return "id" and "name". This local id hides the field id, so the stored
            // intention id is never overwritten here.
            String id = data.getStringExtra("id");
            String value = data.getStringExtra("name");
            switch (resultCode) {
                case CityActivity.RESULT_CODE://city
                    mJobCity.setText(value);
                    mJobCity.setTag(id);
                    break;

                case ExpectedJobListActivity.RESULT_CODE://job post
                    mJobPost.setText(value);
                    mJobPost.setTag(id);
                    break;
            }
        }
    }
}

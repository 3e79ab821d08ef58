/*
 * Adds or edits one education entry of a resume, using a ResumeWorkInfoBean as the carrier:
 * company_name holds the school, position the major, showTime the time and job_description the
 * education. With a "work_info" extra the screen is in edit mode: setEduInfo fills the fields,
 * takes the entry's id and resume id, and shows the delete button. Without it the screen adds an
 * entry, takes the resume id from "resume_id" and hides the delete button. Save posts to
 * edit_educationals and delete posts to delete_educationals. Either call returns result 200 and
 * goes back only when the server reports success.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.tools_activity.DataSelectionActivity;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.SelectDataBean;
import com.lanrobex.online.bean.ResumeWorkInfoBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.DataSelectSouceUtils;
import com.lanrobex.online.utils.DateUtil;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.widget.wheel.TimePickerView;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_resume_edit_edu_info)
public class ResumeEditEduInfoActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_resume_edit_edu_info_name)
    private EditText mEduName;//学校名称

    @ViewInject(R.id.id_activity_resume_edit_edu_info_major)
    private EditText mEduMajor;//专业

    @ViewInject(R.id.id_activity_resume_edit_edu_info_education)
    private TextView mEduRecord;//学历

    @ViewInject(R.id.id_activity_resume_edit_edu_info_time)
    private TextView mEdutime;//时间

    @ViewInject(R.id.id_activity_resume_edit_edu_btn_delete)
    private TextView mBtnDelete;

    /**
     * Sent as the education value. A new entry sends "0" unless one is picked; in edit mode
     * setEduInfo sets it to the id of the entry's stored education.
     */
    private String eduId = "0";

    /**
     * Null in add mode. onDelete reads its id, which is reachable only through the delete button
     * shown in edit mode.
     */
    private ResumeWorkInfoBean infoBean;

    private String resumeId;

    private TimePickerView mPickerView;

    /**
     * Set only in setEduInfo. Whether it is empty decides whether the save request carries an "id"
     * key.
     */
    private String id; //有值时为修改

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("编辑教育经历");
        // The displayed education text is passed to onAddEdu, but the request sends eduId in its
        // place.
        mTitleLayout.setRightText("保存").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String schoolName = mEduName.getText().toString().trim(); //学校名称
                String specialtyName = mEduMajor.getText().toString().trim(); //专业名称
                String graduateTime = mEdutime.getText().toString().trim(); //毕业时间
                String education = mEduRecord.getText().toString().trim(); //学历
                onAddEdu(schoolName, specialtyName, graduateTime, education);
            }
        });
        // Education data travels under the "work_info" key in the work-info bean type.
        infoBean = (ResumeWorkInfoBean) getIntent().getSerializableExtra("work_info");
        if (infoBean != null) {
            setEduInfo();//修改
            mBtnDelete.setVisibility(View.VISIBLE);
        } else {
            resumeId = getIntent().getStringExtra("resume_id");//新增
            mBtnDelete.setVisibility(View.GONE);
        }
        // The picker only writes to the time field when a date is selected, so it does not
        // overwrite the time that setEduInfo filled in.
        seletorTime();
    }

    @Event({R.id.id_activity_resume_edit_edu_info_education, R.id.id_activity_resume_edit_edu_info_time, R.id.id_activity_resume_edit_edu_btn_delete})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_activity_resume_edit_edu_info_education:
                StartActUtils.openDataSelect(mActivity, DataSelectSouceUtils.getEducation());
                break;
            case R.id.id_activity_resume_edit_edu_info_time:
                mPickerView.show();
                break;
            case R.id.id_activity_resume_edit_edu_btn_delete:
                onDelete();
                break;
        }
    }

    /**
     * @desc删除教育经历
     */
    private void onDelete() {
        Map<String, String> map = BaseConfig.getMap();
        // The entry is identified only by the stored bean's id.
        map.put("id", infoBean.getId());
        showLodingDialog();
        new ClientApi(mContext, "/App/Resume/delete_educationals").postHttp(map, new XUtilsString() {

            @Override
            public void onSuccess(String response) {
                JSONObject object = JsonUtils.getJsonObject(response);
                // The server message is shown whether or not the delete succeeded.
                toastMsg(JsonUtils.getMessage(object));
                if (JsonUtils.isSuccess(object)) {
                    setResult(200);
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }
        });

    }

    /**
     * 选择个人信息中对应的时间
     */
    private void seletorTime() {
        // Same settings as the birthday picker on the base-info screen: the wheel starts at today,
        // does not wrap and can be cancelled. Here a selection fills the time field.
        mPickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, "person", "jinrong");
        mPickerView.setTime(new Date());
        mPickerView.setCyclic(false);
        mPickerView.setCancelable(true);
        mPickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mEdutime.setText(DateUtil.getTime(date));
            }
        });
    }

    private void setEduInfo() {
        // The fields of the work bean are reused for education: company_name is the school,
        // position the major and job_description the education label.
        mEduName.setText(infoBean.getCompany_name());
        mEduMajor.setText(infoBean.getPosition());
        mEdutime.setText(infoBean.getShowTime());
        mEduRecord.setText(infoBean.getJob_description());
        // Looks up the id of the stored label. If nothing matches, eduId stays "0". If several
        // match, the last one wins.
        for (SelectDataBean bean : DataSelectSouceUtils.getEducation()) {
            if (bean.getValue().equals(infoBean.getJob_description())) eduId = bean.getId();
        }
        this.id = infoBean.getId();
        // In edit mode the resume id comes from the entry, not from the "resume_id" extra.
        resumeId = infoBean.getResume_id();
    }

    private void onAddEdu(String schoolName, String specialtyName, String graduateTime, String education) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("school_name", schoolName);
        map.put("specialty_name", specialtyName);
        map.put("graduate_time", graduateTime);
        map.put("education", eduId);
        map.put("resume_id", resumeId);
        // In add mode id stays null, so the request carries no "id" key.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        showLodingDialog();
        new ClientApi(mContext, "/App/Resume/edit_educationals").postHttp(map, new XUtilsString() {

            @Override
            public void onSuccess(String response) {
                JSONObject object = JsonUtils.getJsonObject(response);
                // Unlike onDelete, no message is shown here, so a failed save gives the user no
                // feedback.
                if (JsonUtils.isSuccess(object)) {
                    setResult(200);
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(String msg) {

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

        // Same request and result codes as the base-info screen. The ID from the selection
        // replaces the default "0" or the stored one.
        if (requestCode == 200 && resultCode == DataSelectionActivity.RESULT_CODE) {
            SelectDataBean dataBean = (SelectDataBean) data.getSerializableExtra("data_bean");
            String info = dataBean.getValue();
            mEduRecord.setText(info);
            eduId = dataBean.getId();
        }
    }
}

/*
 * Edits, adds or deletes one work-experience entry of a resume, with company, position,
 * description and two dates. It follows the same pattern as the project-experience screen.
 * initView takes an optional serialized entry from the intent. When one is present, setWorkInfo
 * copies its fields into the form and keeps its resume and entry ids, and the delete button is
 * shown; without one, only the resume id is read. Saving posts every field to the edit endpoint,
 * adding the entry id when it is known, and success sets result 200 and closes the screen.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.ResumeWorkInfoBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.DateUtil;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.widget.wheel.TimePickerView;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 编辑我的工作经历
 *
 */
@ContentView(R.layout.activity_resume_edit_work_info)
public class ResumeEditWorkInfoActivity extends BaseActivity {

    @ViewInject(R.id.activity_resume_edit_work_info_edt_buness_name)
    private EditText mBunessName;
    @ViewInject(R.id.activity_resume_edit_work_info_edt_job_name)
    private EditText mJobName;
    @ViewInject(R.id.activity_resume_edit_work_info_edt_describe)
    private EditText mDescribe;
    @ViewInject(R.id.activity_resume_edit_work_info_start_time)
    private TextView mStartTime;
    @ViewInject(R.id.activity_resume_edit_work_info_stop_time)
    private TextView mStopTime;
    private TimePickerView mPickerView;
    /**
     * type holds which date field the shared picker writes to; as an int field it starts at 0,
     * equal to TYPE_START.
     */
    private int TYPE_START = 0 , TYPE_STOP = 1 ,type;
    /**
     * workId stays null unless an entry was passed in, and editWorkInfo checks it to decide
     * whether to send an id.
     */
    private String resume_id,workId;
    private ResumeWorkInfoBean infoBean;
    @ViewInject(R.id.activity_resume_edit_work_info_btn_delete)
    private TextView mBtnDelete;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    @Override
    public void initView() {
        super.initView("编辑工作经历");
        // Whether this extra is present decides the mode for the whole screen: editing with delete
        // available, or adding to the resume named by the resume_id extra.
        infoBean = (ResumeWorkInfoBean) getIntent().getSerializableExtra("work_info");
        if (infoBean != null){
            setWorkInfo();
            mBtnDelete.setVisibility(View.VISIBLE);
        }else {
            resume_id = getIntent().getStringExtra("resume_id");
            mBtnDelete .setVisibility(View.GONE);
        }
        // The picker has to exist before a date field is tapped, since onClick calls show on
        // mPickerView directly.
        seletorTime();
        mTitleLayout.setRightText("保存")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All five values are trimmed, so input made only of spaces is posted as
                        // an empty string.
                        String buessName = mBunessName.getText().toString().trim();
                        String jobName = mJobName.getText().toString().trim();
                        String startTime = mStartTime.getText().toString().trim();
                        String stopTime = mStopTime.getText().toString().trim();
                        String describe = mDescribe.getText().toString().trim();
                        // The argument order differs from the order of the form fields: the
                        // description comes before the job name, matching editWorkInfo's
                        // parameters.
                        editWorkInfo(buessName, describe, jobName, startTime, stopTime);
                    }
                });
    }
    private void setWorkInfo(){
        String str_start_time = infoBean.getEntry_time();
        String str_stop_time = infoBean.getQuit_time();
        // resume_id and workId are set here, not in initView, so this call is what gives the save
        // request its ids in edit mode.
        resume_id = infoBean.getResume_id();
        workId = infoBean.getId();

        String str_buess_name = infoBean.getCompany_name();
        String str_job_describe = infoBean.getJob_description();
        String str_job_name = infoBean.getPosition();

        mBunessName.setText(str_buess_name);
        mDescribe.setText(str_job_describe);
        mJobName.setText(str_job_name);
        mStartTime.setText(str_start_time);
        mStopTime.setText(str_stop_time);
    }
    /**
     * 编辑或添加工作经历
     */
    private void editWorkInfo(String buessName, String describe, String jobName,
                              String startTime, String stopTime) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("company_name", buessName);
        map.put("job_description", describe);
        map.put("position", jobName);
        map.put("entry_time", startTime);
        map.put("quit_time", stopTime);
        map.put("resume_id", resume_id);
        // A null or empty workId posts without an id, as a new entry.
        if (!TextUtils.isEmpty(workId)){
            map.put("id", workId);
        }
        // Unlike the delete request, this one opens no loading dialog, and its onDismiss does
        // nothing.
        new ClientApi(mContext, "/App/Resume/edit_work_experience")
                .postHttp(map, new XUtilsString() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject json = JsonUtils.getJsonObject(result);
                        toastMsg(JsonUtils.getMessage(json));
                        // The message is shown for any reply; only a success sets result 200 for
                        // the starting activity and closes this one.
                        if (JsonUtils.isSuccess(json)){
                            setResult(200);
                            onBackPressed();
                        }
                    }

                    @Override
                    public void onFailure(String result) {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }
    @Event({R.id.activity_resume_edit_work_info_start_time,
            R.id.activity_resume_edit_work_info_stop_time,
            R.id.activity_resume_edit_work_info_btn_delete})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.activity_resume_edit_work_info_start_time:
                mPickerView.show();
                type = TYPE_START;
                break;
            case R.id.activity_resume_edit_work_info_stop_time:
                mPickerView.show();
                type = TYPE_STOP;
                break;
            case R.id.activity_resume_edit_work_info_btn_delete:
                onDelete();
                break;
        }
    }
    /**
     * 删除我的工作经历
     */
    private void onDelete(){

        Map<String, String> map = BaseConfig.getMap();
        // infoBean is non-null here because the delete button is shown only when an entry came in
        // the intent.
        map.put("id", infoBean.getId());
        showLodingDialog();
        new ClientApi(mContext, "/App/Resume/delete_work_experience")
        .postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = JsonUtils.getJsonObject(result);
                toastMsg(JsonUtils.getMessage(json));
                if (JsonUtils.isSuccess(json)){
                    setResult(200);
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(String result) {

            }

            @Override
            public void onDismiss() {
                // Closes the loading dialog opened just before the request.
                dialogDismiss();
            }
        });
    }
    /**
     * 时间选择
     */
    private void seletorTime(){
        // The picker shows year, month and day, starts at today, is not cyclic and can be
        // cancelled; the two trailing strings are passed through as given.
        mPickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, "person", "jinrong");
        mPickerView.setTime(new Date());
        mPickerView.setCyclic(false);
        mPickerView.setCancelable(true);

        mPickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            public void onTimeSelect(Date date) {
                // Any type other than TYPE_START fills the stop field.
                if (type == TYPE_START){
                    mStartTime.setText(DateUtil.getTime(date));
                }else {
                    mStopTime.setText(DateUtil.getTime(date));
                }

            }
        });
    }
}

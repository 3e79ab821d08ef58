/*
 * Edits, adds or deletes one project-experience entry of a resume. initView reads an optional
 * serialized entry from the intent. If one is present, its fields fill the form, its ids are kept
 * and the delete button is shown; otherwise only a resume id is read and the form starts empty.
 * The two date fields share one picker, and the type field records which of them the next selected
 * date is written to. Saving posts the form to the edit endpoint, with the entry id only when one
 * is known. A successful save or delete sets result 200 and leaves the screen.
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
 * 编辑项目经验
 *
 */
@ContentView(R.layout.activity_resume_edit_project_expericence)
public class ResumeEditProjectExpericenceActivity extends BaseActivity {

    /**
     * Both date fields open the same picker; type is what later routes the chosen date to the
     * start or the stop field.
     */
    @Event({R.id.id_activity_resume_edit_project_expericence_start_time,
            R.id.id_activity_resume_edit_project_expericence_stop_time,
            R.id.id_activity_resume_edit_project_expericence_btn_delete })
    private void onClick(View v){
        switch (v.getId()){
            case R.id.id_activity_resume_edit_project_expericence_start_time:
                mPickerView.show();
                type = TYPE_START;
                break;
            case R.id.id_activity_resume_edit_project_expericence_stop_time:
                mPickerView.show();
                type = TYPE_STOP;
                break;
            case R.id.id_activity_resume_edit_project_expericence_btn_delete:
                onDelete();
                break;
        }
    }
    /**
     * 删除项目经验
     */
    private void onDelete(){
        // infoBean can be dereferenced here because the delete button is set visible only when an
        // entry was passed in the intent, and is set GONE otherwise.
        Map<String, String> map = BaseConfig.getMap();
        map.put("id", infoBean.getId());
        // The loading dialog opened here is closed in onDismiss rather than in onSuccess.
        showLodingDialog();
        new ClientApi(mContext, "/App/Resume/delete_projects").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                // The server's message is shown for any reply; only a success reply sets result
                // 200 for the starting activity and closes this screen.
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
                dialogDismiss();
            }
        });
    }
    @ViewInject(R.id.id_activity_resume_edit_project_expericence_btn_delete)
    private TextView mDelete;
    @ViewInject(R.id.id_activity_resume_edit_project_expericence_job)
    private EditText mExpericenceJob;
    @ViewInject(R.id.id_activity_resume_edit_project_expericence_describe)
    private EditText mExpericenceDescribe;
    @ViewInject(R.id.id_activity_resume_edit_project_expericence_start_time)
    private TextView mStartTime;
    @ViewInject(R.id.id_activity_resume_edit_project_expericence_stop_time)
    private TextView mStopime;
    /**
     * TYPE_START and TYPE_STOP are the two values type takes; as an int field type starts at 0, so
     * before any date field is tapped it equals TYPE_START.
     */
    private int TYPE_START = 0;
    private int TYPE_STOP = 1;
    private int type;
    private TimePickerView mPickerView;
    private ResumeWorkInfoBean infoBean;
    /**
     * When editing, resume_id and id come from the passed entry; when adding, id stays null and
     * resume_id comes from the resume_id intent extra.
     */
    private String resume_id,id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    @Override
    public void initView() {
        super.initView("编辑项目经验");
        // The save button reads the form at tap time, trimming the name and description but not
        // the two dates, which are set only by the picker or by the loaded entry.
        mTitleLayout.setRightText("保存")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String job = mExpericenceJob.getText().toString().trim();
                        String describe = mExpericenceDescribe.getText().toString().trim();
                        String start = mStartTime.getText().toString();
                        String stop = mStopime.getText().toString();
                        onAdd(job, describe, start, stop);
                    }
                });
        infoBean = (ResumeWorkInfoBean) getIntent().getSerializableExtra("project_info");
        if (infoBean != null){
            resume_id = infoBean.getResume_id();
            id = infoBean.getId();
            setProjectInfo();
            mDelete.setVisibility(View.VISIBLE);
        }else {
            resume_id = getIntent().getStringExtra("resume_id");
            mDelete .setVisibility(View.GONE);
        }
        seletorTime();
    }
    private void setProjectInfo(){
        // The project name and description travel in the bean's company_name and job_description
        // fields, and its dates in entry_time and quit_time, because the same bean type serves
        // work entries too.
        String projectName = infoBean.getCompany_name();
        String projectDescribe = infoBean.getJob_description();
        String startTime = infoBean.getEntry_time();
        String stopTime = infoBean.getQuit_time();

        mExpericenceJob.setText(projectName);
        mExpericenceDescribe.setText(projectDescribe);
        mStartTime.setText(startTime);
        mStopime.setText(stopTime);
    }
    /**
     * 添加或编辑项目经验
     */
    private void onAdd(String projectName, String describe, String startTime, String stopTime) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("project_name", projectName);
        map.put("start_time", startTime);
        map.put("end_time", stopTime);
        // Appending an empty string keeps the value a String; a null resume_id is sent as the text
        // null.
        map.put("resume_id", resume_id + "");
        map.put("project_description", describe);
        // TextUtils.isEmpty is true for both null and an empty string, so a new entry is posted
        // without an id, while an existing one carries its own id.
        if (!TextUtils.isEmpty(id)){
            map.put("id", id);
        }
        showLodingDialog();
        new ClientApi(mContext, "/App/Resume/edit_projects")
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
                        dialogDismiss();
                    }
                });
    }
    private void seletorTime() {
        // The picker shows year, month and day, opens at the current date, is not cyclic and can
        // be cancelled; the two trailing strings are passed through as given.
        mPickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, "person", "jinrong");
        mPickerView.setTime(new Date());
        mPickerView.setCyclic(false);
        mPickerView.setCancelable(true);

        mPickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            public void onTimeSelect(Date date) {
                // Any type other than TYPE_START writes the date to the stop field.
                if (type == TYPE_START) {
                    mStartTime.setText(DateUtil.getTime(date));
                } else {
                    mStopime.setText(DateUtil.getTime(date));
                }

            }
        });
    }
}

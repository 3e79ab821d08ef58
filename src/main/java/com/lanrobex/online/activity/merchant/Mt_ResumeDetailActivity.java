/*
 * Loads a resume from the server and shows it. Personal details and the job intention go into text
 * views, while work, education and project histories fill three list views through
 * ResumeWorkInfoAdapter. initView builds the three empty lists and their adapters first, then
 * getMyResume posts the request. Its success callback creates a fresh ResumeInfoBean and hands
 * parts of the response to the set* methods, which fill both that bean and the views. Education
 * and project entries are squeezed into the same ResumeWorkInfoBean fields that work entries use,
 * and a button opens an action sheet whose interview item leads to Mt_InvitingInterviewActivity.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.ResumeWorkInfoAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.ResumeInfoBean;
import com.lanrobex.online.bean.ResumeWorkInfoBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_activity_resume_detail)
public class Mt_ResumeDetailActivity extends BaseActivity {
    /**
     * Null until the first successful response; each success replaces it, and setJobIntension,
     * setBaseInfo and setWorkExperience write into the new one.
     */
    private ResumeInfoBean infoBean;
    @ViewInject(R.id.id_activity_my_resume_edit_base_img_thumb)
    private ImageView mThumb;
    @ViewInject(R.id.id_activity_my_resume_base_info)
    private TextView mBaseInfo;
    @ViewInject(R.id.id_activity_preview_resume_intention)
    private TextView mIntention;
    @ViewInject(R.id.id_activity_my_resume_project_self_description)
    private TextView mSelfDescription;
    @ViewInject(R.id.id_activity_my_resume_work_info)
    private ListView mWorkListView;
    @ViewInject(R.id.id_activity_my_resume_edu_listview)
    private ListView mEduListView;
    @ViewInject(R.id.id_activity_my_resume_project_listview)
    private ListView mProjectListView;
    @ViewInject(R.id.id_activity_my_resume_project_evaluate)
    private TextView mEvaluate;
    /**
     * Each list is passed to the adapter declared after it. The set* methods clear and refill that
     * same list object and then call notifyDataSetChanged on its adapter.
     */
    private List<ResumeWorkInfoBean> WorkInfoBeans;
    private ResumeWorkInfoAdapter WorkInfoAdapter;
    private List<ResumeWorkInfoBean> eduInfoBeans;
    private ResumeWorkInfoAdapter eduInfoAdapter;
    private List<ResumeWorkInfoBean> projectBeans;
    private ResumeWorkInfoAdapter projectAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("简历详情");
        // These three must run before getMyResume, because the response handlers clear, fill and
        // notify the lists and adapters they create.
        initWorkInfo();
        initEduInfo();
        initProject();
        getMyResume();
    }

    private void initProject() {
        projectBeans = new ArrayList<>();
        projectAdapter = new ResumeWorkInfoAdapter(mContext, projectBeans);
        mProjectListView.setAdapter(projectAdapter);
    }

    private void initWorkInfo() {
        WorkInfoBeans = new ArrayList<>();
        WorkInfoAdapter = new ResumeWorkInfoAdapter(mContext, WorkInfoBeans);
        mWorkListView.setAdapter(WorkInfoAdapter);
    }

    private void initEduInfo() {
        eduInfoBeans = new ArrayList<>();
        eduInfoAdapter = new ResumeWorkInfoAdapter(mContext, eduInfoBeans);
        mEduListView.setAdapter(eduInfoAdapter);
    }

    private void getMyResume() {
        Map<String, String> map = BaseConfig.getMap();
        // Posts the base parameter map from BaseConfig. The failure and dismiss callbacks contain
        // no statements, so after an error the views keep their initial content.
        new ClientApi(mContext, "/App/Resume/my_resume").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = JsonUtils.getJsonObject(result);
                // Nothing is parsed unless JsonUtils.isSuccess accepts the response; all resume
                // fields are read from the nested resume_info object.
                if (JsonUtils.isSuccess(json)) {
                    JSONObject resume_info = JsonUtils.getJSONObject(json, "resume_info");
                    // Created before the set* calls below, several of which write into it; a later
                    // success replaces the old bean.
                    infoBean = new ResumeInfoBean();

                    //求职意向
                    JSONObject job_intension = JsonUtils.getJSONObject(resume_info, "job_intension");
                    setJobIntension(job_intension);

                    //个人信息
                    setBaseInfo(resume_info);

                    //工作经历
                    JSONArray work_experience = JsonUtils.getJSONArray(resume_info, "work_experience");
                    setWorkExperience(work_experience);

                    //教育经历
                    JSONArray educationals = JsonUtils.getJSONArray(resume_info, "educationals");
                    setEducationals(educationals);

                    //项目经历
                    JSONArray projects = JsonUtils.getJSONArray(resume_info, "projects");
                    setProjects(projects);

                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void setJobIntension(JSONObject jsonObject) {
        // A missing job_intension object leaves mIntention untouched and infoBean without a
        // JobIntension.
        if (jsonObject != null) {
            String id = JsonUtils.getString(jsonObject, "id");
            String resume_id = JsonUtils.getString(jsonObject, "resume_id");
            String position = JsonUtils.getString(jsonObject, "position");
            String type = JsonUtils.getString(jsonObject, "type");
            String position_id = JsonUtils.getString(jsonObject, "position_id");
            String salary = JsonUtils.getString(jsonObject, "salary");
            String city_id = JsonUtils.getString(jsonObject, "city_id");
            String job_status = JsonUtils.getString(jsonObject, "job_status");
            String post_time = JsonUtils.getString(jsonObject, "post_time");

            ResumeInfoBean.JobIntension jobIntension = new ResumeInfoBean.JobIntension();
            jobIntension.setId(id);
            jobIntension.setResume_id(resume_id);
            jobIntension.setPosition(position);
            jobIntension.setType(type);
            jobIntension.setPosition_id(position_id);
            jobIntension.setSalary(salary);
            jobIntension.setCity_id(city_id);
            jobIntension.setJob_status(job_status);
            jobIntension.setPost_time(post_time);

            infoBean.setJobIntension(jobIntension);

            // Every label is written even when its value is empty, unlike in setBaseInfo. The city
            // line shows the raw city_id, and only the last line has no trailing newline.
            String job_type = "求职类型：" + type + "\n";
            String expect_position = "期望职位：" + position + "\n";
            String salary_expectation = "期望月薪：" + salary + "\n";
            String city = "期望城市：" + city_id + "\n";
            String working_state = "当前状态：" + job_status;

            mIntention.setText(job_type + expect_position + salary_expectation + city + working_state);
        }
    }

    private void setProjects(JSONArray projects) {
        // When JsonUtils.isQualified rejects the array, the previous entries stay as they were;
        // otherwise the list is rebuilt from scratch.
        if (JsonUtils.isQualified(projects)) {
            projectBeans.clear();
            for (int i = 0; i < projects.length(); i++) {
                JSONObject object = JsonUtils.getJSONArrayToJsonObject(projects, i);
                String id = JsonUtils.getString(object, "id");
                String resume_id = JsonUtils.getString(object, "resume_id");
                String project_name = JsonUtils.getString(object, "project_name");
                String start_time = JsonUtils.getString(object, "start_time");
                String end_time = JsonUtils.getString(object, "end_time");
                String project_description = JsonUtils.getString(object, "project_description");

                // Project data reuses the work bean so that one adapter class serves all three
                // lists. The project name goes into company_name, start and end into the entry and
                // quit times, and the description into job_description.
                ResumeWorkInfoBean Bean = new ResumeWorkInfoBean();
                Bean.setCompany_name(project_name);
                Bean.setResume_id(resume_id);
                Bean.setId(id);
                Bean.setEntry_time(start_time);
                Bean.setQuit_time(end_time);
                // For start "A" and end "B", the shown range is "A至B".
                Bean.setShowTime(start_time + "至" + end_time);
                Bean.setJob_description(project_description);

                projectBeans.add(Bean);
            }
            projectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 教育经历
     */
    private void setEducationals(JSONArray educationals) {
        if (JsonUtils.isQualified(educationals)) {
            eduInfoBeans.clear();
            for (int i = 0; i < educationals.length(); i++) {
                JSONObject object = JsonUtils.getJSONArrayToJsonObject(educationals, i);
                String id = JsonUtils.getString(object, "id");
                String resume_id = JsonUtils.getString(object, "resume_id");
                String school_name = JsonUtils.getString(object, "school_name");
                String specialty_name = JsonUtils.getString(object, "specialty_name");
                String graduate_time = JsonUtils.getString(object, "graduate_time");
                String education = JsonUtils.getString(object, "education");

                // The school name is stored as company_name, the specialty as position, the
                // graduation time alone as the shown time, and the education level as
                // job_description; no entry or quit time is set.
                ResumeWorkInfoBean Bean = new ResumeWorkInfoBean();
                Bean.setCompany_name(school_name);
                Bean.setResume_id(resume_id);
                Bean.setId(id);
                Bean.setPosition(specialty_name);
                Bean.setShowTime(graduate_time);
                Bean.setJob_description(education);

                eduInfoBeans.add(Bean);
            }
            eduInfoAdapter.notifyDataSetChanged();
        }
    }

    private void setWorkExperience(JSONArray work_experience) {
        if (JsonUtils.isQualified(work_experience)) {
            WorkInfoBeans.clear();
            for (int i = 0; i < work_experience.length(); i++) {
                JSONObject object = JsonUtils.getJSONArrayToJsonObject(work_experience, i);
                String resume_id = JsonUtils.getString(object, "resume_id");
                String id = JsonUtils.getString(object, "id");
                String entry_time = JsonUtils.getString(object, "entry_time");
                String quit_time = JsonUtils.getString(object, "quit_time");
                String company_name = JsonUtils.getString(object, "company_name");
                String position = JsonUtils.getString(object, "position");
                String job_description = JsonUtils.getString(object, "job_description");

                ResumeWorkInfoBean Bean = new ResumeWorkInfoBean();
                Bean.setResume_id(resume_id);
                Bean.setId(id);
                Bean.setEntry_time(entry_time);
                Bean.setQuit_time(quit_time);
                Bean.setCompany_name(company_name);
                Bean.setPosition(position);
                Bean.setJob_description(job_description);
                // showTime is built from the bean's getters after they are set, giving the same
                // "entry至quit" form that projects use.
                Bean.setShowTime(Bean.getEntry_time() + "至" + Bean.getQuit_time());

                WorkInfoBeans.add(Bean);
            }
            // Only the work history is attached to infoBean; the education and project entries
            // live only in their own lists.
            infoBean.setWorkInfoBeans(WorkInfoBeans);
            WorkInfoAdapter.notifyDataSetChanged();
        }
    }

    private void setBaseInfo(JSONObject resume_info) {
        // The base fields sit directly on resume_info rather than in a nested object. headimg is
        // loaded into mThumb but is not stored in infoBean.
        String resume_id = JsonUtils.getString(resume_info, "resume_id");
        String name = JsonUtils.getString(resume_info, "name");
        String sex = JsonUtils.getString(resume_info, "sex");
        String birthday = JsonUtils.getString(resume_info, "birthday");
        String education = JsonUtils.getString(resume_info, "education");
        String work_year = JsonUtils.getString(resume_info, "work_year");
        String phone = JsonUtils.getString(resume_info, "phone");
        String headimg = JsonUtils.getString(resume_info, "headimg");
        String email = JsonUtils.getString(resume_info, "email");
        String self_description = JsonUtils.getString(resume_info, "self_description");
        String city = JsonUtils.getString(resume_info, "city");
        String evaluate = JsonUtils.getString(resume_info, "evaluate");

        infoBean.setName(name);
        infoBean.setSex(sex);
        infoBean.setBirthday(birthday);
        infoBean.setEducation(education);
        infoBean.setWork_year(work_year);
        infoBean.setPhone(phone);
        infoBean.setEmail(email);
        infoBean.setCity(city);
        infoBean.setEvaluate(evaluate);
        infoBean.setSelf_description(self_description);
        infoBean.setResume_id(resume_id);

        // The self description and the evaluation go straight into their views, without the
        // empty-value check used for the lines below.
        mSelfDescription.setText(self_description);
        mEvaluate.setText(evaluate);

        // Each line below is dropped entirely when its value is empty, so no bare labels appear.
        loadImageUrl(headimg,mThumb);
        name = TextUtils.isEmpty(name) ? "" : "姓名:" + name + "\n";
        // Only the value "2" shows 女 (female); any other non-empty value, such as "1" or "0",
        // shows 男 (male).
        sex = TextUtils.isEmpty(sex) ? "" : "性别:" + ("2".equals(sex) ? "女" : "男") + "\n";
        birthday = TextUtils.isEmpty(birthday) ? "" : "生日:" + birthday + "\n";
        education = TextUtils.isEmpty(education) ? "" : "学历:" + education + "\n";
        // work_year gets a 年 (years) suffix, so "3" becomes "工作年限:3年".
        work_year = TextUtils.isEmpty(work_year) ? "" : "工作年限:" + work_year + "年\n";
        phone = TextUtils.isEmpty(phone) ? "" : "电话:" + phone +"\n";
        email = TextUtils.isEmpty(email) ? "" : "邮箱:" + email + "\n";
        // city is the last line and has no newline. If city is empty, the text ends with the
        // previous line's newline: name "A" and sex "2" alone give "姓名:A\n性别:女\n".
        city = TextUtils.isEmpty(city) ? "" : "所在地:" + city;
        mBaseInfo.setText(name + sex + birthday + education + work_year + phone + email + city);

    }

    @Event({R.id.id_mt_activity_resume_detail_btn_right})
    private void onClick(View v) {
        if (v.getId() == R.id.id_mt_activity_resume_detail_btn_right) {
            onBtnTools();
        }
    }

    public void onBtnTools() {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder();
        // Turns off cancelling the sheet by back press and by touching outside it.
        dialog.setCancelable(false).setCanceledOnTouchOutside(false);
        dialog.addSheetItem("不合适", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                });
        dialog.addSheetItem("邀请面试", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Of the four item handlers, only this one contains statements.
                        ActivityUtil.switchTo(mActivity, Mt_InvitingInterviewActivity.class);
                    }
                });

        dialog.addSheetItem("电话沟通", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                });
        dialog.addSheetItem("确认录用", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {

            }
        });
        dialog.show();
    }
}

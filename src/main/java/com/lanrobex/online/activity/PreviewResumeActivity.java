/*
 * Shows the signed-in user's resume as a read-only page. onCreate calls initView, which first
 * binds the work, education and project ListViews to empty lists through ResumeWorkInfoAdapter,
 * then posts to "/App/Resume/my_resume". On a success response, onSuccess passes parts of
 * resume_info to the parse methods, which fill infoBean, set the text views and refill the three
 * lists. Education and project entries reuse ResumeWorkInfoBean, so school and project data travel
 * in the company, position and description fields that work entries use.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.lanrobex.online.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_preview_resume)
public class PreviewResumeActivity extends BaseActivity {


    @ViewInject(R.id.id_activity_preview_resume_intention)  //求职意向
    private TextView mIntention;
    @ViewInject(R.id.id_activity_my_resume_edit_base_img_thumb)//头像
    private ImageView mThumb;
    @ViewInject(R.id.id_activity_my_resume_base_info)//个人信息
    private TextView mBaseInfo;

    @ViewInject(R.id.id_activity_my_resume_work_info)//工作经历
    private ListView mWorkListView;
    @ViewInject(R.id.id_activity_my_resume_edu_listview) //教育背景
    private ListView mEduListView;
    @ViewInject(R.id.id_activity_my_resume_project_listview) //项目经验
    private ListView mProjectListView;
    @ViewInject(R.id.id_activity_my_resume_project_self_description)//自我描述
    private TextView mSelfDescription;
    @ViewInject(R.id.id_activity_my_resume_project_evaluate) //评价
    private TextView mEvaluate;


    private ResumeInfoBean infoBean;

    /**
     * The parse methods refill these lists in place and then call notifyDataSetChanged on the
     * matching adapter, so the list objects handed to the adapters in the init methods are never
     * replaced.
     */
    private ResumeWorkInfoAdapter WorkInfoAdapter; //工作经历
    private List<ResumeWorkInfoBean>WorkInfoBeans;  //工作经历
    private ResumeWorkInfoAdapter eduInfoAdapter; //教育背景
    private List<ResumeWorkInfoBean>eduInfoBeans;  //教育背景
    private ResumeWorkInfoAdapter projectAdapter; //项目经验
    private List<ResumeWorkInfoBean>projectBeans;  //项目经验



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("简历预览");

        // These must run before getMyResume, because the parse methods called from its callback
        // clear and add to the lists these calls create.
        initWorkInfo();
        initEduInfo();
        initProject();

        //获取我的简历
       getMyResume();
    }


    /**
     * 初始化项目经验
     */
    private void initProject() {
        projectBeans = new ArrayList<>();
        projectAdapter = new ResumeWorkInfoAdapter(mContext,projectBeans);
        mProjectListView.setAdapter(projectAdapter);
    }
    /**
     * 初始化工作经历
     */
    private void initWorkInfo() {
        WorkInfoBeans = new ArrayList<>();
        WorkInfoAdapter = new ResumeWorkInfoAdapter(mContext,WorkInfoBeans);
        mWorkListView.setAdapter(WorkInfoAdapter);
    }

    /**
     * 初始化教育背景
      */
    private void initEduInfo() {
        eduInfoBeans = new ArrayList<>();
        eduInfoAdapter = new ResumeWorkInfoAdapter(mContext,eduInfoBeans);
        mEduListView.setAdapter(eduInfoAdapter);
    }

    /**
     * 获取我的简历
     */
    private void getMyResume() {

        // No parameters are added to the shared base map for this request.
        Map<String,String>map = BaseConfig.getMap();
        ClientApi api = new ClientApi(mContext, "/App/Resume/my_resume");
        api.postHttp(map, new XUtilsString() {

            @Override
            public void onSuccess(String result) {
                JSONObject json = JsonUtils.getJsonObject(result);
                // When the response is not a success, nothing here changes; onFailure and
                // onDismiss are empty too, so a failed request leaves every view with what it
                // showed before.
                if(JsonUtils.isSuccess(json)){
                    // A new infoBean is made on each successful response before any parse method
                    // runs, because setJobIntension, setBaseInfo and setWorkExperience write into
                    // it.
                    JSONObject resume_info = JsonUtils.getJSONObject(json,"resume_info");
                    //简历信息
                        infoBean = new ResumeInfoBean();
                        //求职意向
                        JSONObject job_intension = JsonUtils.getJSONObject(resume_info,"job_intension");
                        setJobIntension(job_intension);

                        //基本信息
                        setBaseInfo(resume_info);

                        //工作经历
                        JSONArray work_experience = JsonUtils.getJSONArray(resume_info,"work_experience");
                        // Each of the three arrays is checked on its own inside its parse method,
                        // so a missing or rejected array leaves that list's earlier rows on screen
                        // while the others still update.
                        setWorkExperience(work_experience);

                        //教育背景
                        JSONArray educationals = JsonUtils.getJSONArray(resume_info,"educationals");
                        setEducationals(educationals);

                        //项目经验
                        JSONArray projects = JsonUtils.getJSONArray(resume_info,"projects");
                        setProjects(projects);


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
     * 解析求职意向
     * @param job_intension
     */
    private void setJobIntension(JSONObject job_intension) {
        // A null job_intension skips both the bean and the text, so mIntention keeps its earlier
        // text and infoBean gets no JobIntension.
        if(job_intension!=null){
            String id = JsonUtils.getString(job_intension,"id");
            String resume_id = JsonUtils.getString(job_intension,"resume_id");
            String position = JsonUtils.getString(job_intension,"position");  //岗位
            String type = JsonUtils.getString(job_intension,"type");  //工作类型
            String position_id = JsonUtils.getString(job_intension,"position_id");
            String salary = JsonUtils.getString(job_intension,"salary");  //薪资
            String city_id = JsonUtils.getString(job_intension,"city_id");
            String job_status = JsonUtils.getString(job_intension,"job_status");
            String post_time = JsonUtils.getString(job_intension,"post_time");

            // All nine values are copied into the JobIntension, but only type, position, salary,
            // city and job_status reach the screen.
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

            // This builds five lines, and only the last has no trailing newline.
            StringBuilder sb = new StringBuilder();
            // These values are joined as JsonUtils.getString returns them, with none of the empty
            // checks setBaseInfo uses, so a missing field still prints its label.
            String type1="求职类型："+type+"\n";
            String position1="期望职位："+position+"\n";
            String salary1="期望月薪："+salary+"\n";
            // The city name is read here straight from job_intension and only shown; the bean
            // keeps city_id instead.
            String city="期望城市："+JsonUtils.getString(job_intension,"city")+"\n";
            String job_status1="当前状态："+job_status;
            sb.append(type1).append(position1).append(salary1).append(city).append(job_status1);
            mIntention.setText(sb.toString());
        }

    }

    /**
     * 解析项目经验
     * @param projects
     */
    private void setProjects(JSONArray projects) {
        // The list is cleared only once the array passes isQualified, so an array that fails keeps
        // the old rows rather than showing an empty list.
        if(JsonUtils.isQualified(projects)){
            projectBeans.clear();
            for (int i = 0;i<projects.length();i++){
                JSONObject data = JsonUtils.getJSONArrayToJsonObject(projects,i);
                String id = JsonUtils.getString(data,"id");
                String resume_id = JsonUtils.getString(data,"resume_id");
                String project_name = JsonUtils.getString(data,"project_name");  //项目名
                String start_time = JsonUtils.getString(data,"start_time");  //开始时间
                String end_time = JsonUtils.getString(data,"end_time");  //结束时间
                String project_description = JsonUtils.getString(data,"project_description");  //项目描述

                // Project data is carried in work-entry fields: project_name goes in as the
                // company name and project_description as the job description, and start "A" with
                // end "B" gives the show time "A至B".
                ResumeWorkInfoBean bean = new ResumeWorkInfoBean();
                bean.setCompany_name(project_name);
                bean.setResume_id(resume_id);
                bean.setId(id);
                bean.setEntry_time(start_time);
                bean.setQuit_time(end_time);
                bean.setShowTime(start_time+"至"+end_time);
                bean.setJob_description(project_description);

                projectBeans.add(bean);
            }
            projectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 解析教育背景
     * @param educationals
     */
    private void setEducationals(JSONArray educationals) {
        if(JsonUtils.isQualified(educationals)){
            eduInfoBeans.clear();
            for (int i = 0;i<educationals.length();i++){
                JSONObject data = JsonUtils.getJSONArrayToJsonObject(educationals,i);
                String id = JsonUtils.getString(data,"id");
                String resume_id = JsonUtils.getString(data,"resume_id");
                String school_name = JsonUtils.getString(data,"school_name");  //学校
                String specialty_name = JsonUtils.getString(data,"specialty_name");  //专业
                String graduate_time = JsonUtils.getString(data,"graduate_time");  //毕业时间
                String education = JsonUtils.getString(data,"education");  //学历

                // School goes in as the company name, specialty as the position, the education
                // level as the job description, and graduate_time alone as the show time; entry
                // and quit times stay unset.
                ResumeWorkInfoBean bean = new ResumeWorkInfoBean();
                bean.setCompany_name(school_name);
                bean.setResume_id(resume_id);
                bean.setId(id);
                bean.setPosition(specialty_name);
                bean.setShowTime(graduate_time);
                bean.setJob_description(education);

                eduInfoBeans.add(bean);
            }
            eduInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 解析工作经历
     * @param work_experience
     */
    private void setWorkExperience(JSONArray work_experience) {
        if(JsonUtils.isQualified(work_experience)){
            WorkInfoBeans.clear();
            for(int i = 0;i<work_experience.length();i++){
                JSONObject data = JsonUtils.getJSONArrayToJsonObject(work_experience,i);
                String resume_id = JsonUtils.getString(data,"resume_id");
                String id = JsonUtils.getString(data,"id");
                String entry_time = JsonUtils.getString(data,"entry_time");  //入职时间
                String quit_time = JsonUtils.getString(data,"quit_time");  //离职时间
                String company_name = JsonUtils.getString(data,"company_name");  //公司名
                String position = JsonUtils.getString(data,"position");  //岗位名
                String job_description = JsonUtils.getString(data,"job_description");  //工作描述

                ResumeWorkInfoBean bean = new ResumeWorkInfoBean();
                bean.setResume_id(resume_id);
                bean.setId(id);
                bean.setEntry_time(entry_time);
                bean.setQuit_time(quit_time);
                bean.setCompany_name(company_name);
                bean.setPosition(position);
                bean.setJob_description(job_description);
                bean.setShowTime(bean.getEntry_time()+"至"+bean.getQuit_time());
                WorkInfoBeans.add(bean);
            }

            // Only the work list is passed into infoBean; the education and project lists are kept
            // only for their adapters.
            infoBean.setWorkInfoBeans(WorkInfoBeans);
            WorkInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 基本信息
     */
    private void setBaseInfo(JSONObject resume_info) {
        // These keys are read from resume_info itself, not from a nested object like
        // job_intension.
        String resume_id = JsonUtils.getString(resume_info,"resume_id");
        String name = JsonUtils.getString(resume_info,"name");
        String sex = JsonUtils.getString(resume_info,"sex");
        String birthday = JsonUtils.getString(resume_info,"birthday");
        String education = JsonUtils.getString(resume_info,"education");
        String work_year = JsonUtils.getString(resume_info,"work_year");
        String phone = JsonUtils.getString(resume_info,"phone");
        String headimg = JsonUtils.getString(resume_info,"headimg");
        String email = JsonUtils.getString(resume_info,"email");
        String self_description = JsonUtils.getString(resume_info,"self_description");
        String city = JsonUtils.getString(resume_info,"city");
        String evaluate = JsonUtils.getString(resume_info,"evaluate"); //自我评价

        infoBean.setName(name);
        infoBean.setSex(sex);
        infoBean.setBirthday(birthday);
        infoBean.setEducation(education);
        infoBean.setWork_year(work_year);
        infoBean.setPhone(phone);
        infoBean.setEmail(email);
        infoBean.setCity(city);
        infoBean.setEvaluate(evaluate);  //自我评价
        infoBean.setSelf_description(self_description);//自我描述
        infoBean.setResume_id(resume_id);

        // Both texts are set with no empty check, unlike the lines built below.
        mSelfDescription.setText(self_description); //自我描述
        mEvaluate.setText(evaluate);//自我评价

        // headimg is not stored in infoBean; it is only handed to loadImageUrl for mThumb.
        loadImageUrl(headimg,mThumb);

        StringBuilder baseInfo = new StringBuilder();
        // Each line is left out when its value is empty, and every line but the city one ends in a
        // newline, so an empty city leaves the text ending in the newline of the last field shown.
        String name1= TextUtils.isEmpty(name)?"":"姓名:"+name+"\n";
        // Only "2" shows 女; any other non-empty value, such as "1" or "0", shows 男.
        String sex1=TextUtils.isEmpty(sex)?"":"性别:"+(("2".equals(sex))?"女":"男")+"\n";
        String birthday1=TextUtils.isEmpty(birthday)?"":"生日:"+birthday+"\n";
        String education1=TextUtils.isEmpty(education)?"":"学历:"+education+"\n";
        // The year count gets the 年 suffix, so "3" shows as "工作年限:3年".
        String work_year1=TextUtils.isEmpty(work_year)?"":"工作年限:"+work_year+"年\n";
        String phone1=TextUtils.isEmpty(phone)?"":"电话:"+phone+"\n";
        String email1=TextUtils.isEmpty(email)?"":"邮箱:"+email+"\n";
        String city1=TextUtils.isEmpty(city)?"":"所在地:"+city;

        baseInfo.append(name1).append(sex1).append(birthday1).append(education1)
                .append(work_year1).append(phone1).append(email1).append(city1);
        mBaseInfo.setText(baseInfo.toString());
    }
}

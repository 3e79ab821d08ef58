/*
 * Shows a resume fetched from the server and opens the screens that edit each part of it.
 * getMyResume posts to the resume endpoint, and its success callback builds a fresh infoBean and
 * fills the job-intension views, the composed personal-info text and three lists whose adapters
 * initView creates first. Edit screens, the camera and the gallery chooser are all started with
 * request code TAKE_PICTURE, and onActivityResult tells them apart by result code: 200 reloads the
 * resume, 300 carries a picked image, and RESULT_OK uploads the file at path. A successful avatar
 * upload reloads the resume so the new image is shown.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.tools_activity.ImageBucketChooseActivity;
import com.lanrobex.online.adapter.ResumeWorkInfoAdapter;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.FileRightBaseAct;
import com.lanrobex.online.bean.ImageItem;
import com.lanrobex.online.bean.ResumeInfoBean;
import com.lanrobex.online.bean.ResumeWorkInfoBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.FileUtils;
import com.lanrobex.online.utils.ImageDisplayer;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.widget.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_resume)
public class MyResumeActivity extends FileRightBaseAct {


    @ViewInject(R.id.id_activity_my_resume_base_info)
    private TextView           mBaseInfo;           //个人信息
    @ViewInject(R.id.id_activity_my_resume_work_info)
    private ListView           mWorkListView;       //工作经历列表
    @ViewInject(R.id.id_activity_my_resume_edu_listview)
    private ListView           mEduListView;        //教育经历列表
    @ViewInject(R.id.id_activity_my_resume_project_listview)
    private ListView           mProjectListView;    //项目经历列表


    @ViewInject(R.id.id_activity_my_resume_self_description_parent)
    private LinearLayout       mSelfDescriptionParent;//自我描述父布局
    @ViewInject(R.id.id_activity_my_resume_project_parent)
    private LinearLayout       mProjectParent;        //项目父布局
    @ViewInject(R.id.id_activity_my_resume_edit_base_img_thumb)
    private ImageView          mThumb;                //头像
    /**
     * Its image is picked in setBaseInfo from the numeric status field.
     */
    @ViewInject(R.id.id_activity_my_resume_is_open_image)
    private ImageView          mIsOpen;               //简历是否公开
    @ViewInject(R.id.id_activity_my_resume_skill_assessment_parent)
    private LinearLayout       sKillAssessmentParent; //技能评价父布局
    @ViewInject(R.id.id_activity_my_resume_project_self_description)
    private TextView           mSelfDescription;      //自我描述
    @ViewInject(R.id.id_activity_my_resume_project_evaluate)
    private TextView           mEvaluate;             //自我评价
    /**
     * Label of the expand/collapse row; setClose swaps its text along with the visibility of the
     * three optional sections.
     */
    @ViewInject(R.id.id_activity_my_resume_espense_text)
    private TextView           mEspenseText;          //简历模块展开
    @ViewInject(R.id.id_activity_my_resume_edit_job_intension_time)
    private TextView           mInstensionTime;       //求职意向
    @ViewInject(R.id.id_activity_my_resume_edit_job_intension_type)//求职意向
    private TextView           mInstensionType;
    @ViewInject(R.id.id_activity_my_resume_edit_job_intension_post)
    private TextView           mInstensionPost;
    @ViewInject(R.id.id_activity_my_resume_edit_job_intension_salry)
    private TextView           mInstensionSalry;
    @ViewInject(R.id.id_activity_my_resume_edit_job_intension_city)
    private TextView           mInstensionCity;

    /**
     * Null until the first successful load, then replaced by a new object on every successful
     * reload. It is passed to the base-info and job-intension editors, and its resume_id is read
     * for the self-description and skill editors.
     */
    private ResumeInfoBean infoBean;

    private ResumeWorkInfoAdapter WorkInfoAdapter;
    /**
     * The same list object lives for the whole activity: setWorkExperience clears and refills it
     * instead of replacing it, because the adapter was built over this instance in initWorkInfo.
     */
    private List<ResumeWorkInfoBean> WorkInfoBeans;

    private ResumeWorkInfoAdapter eduInfoAdapter;//教育经历适配器
    private List<ResumeWorkInfoBean> eduInfoBeans;


    private ResumeWorkInfoAdapter projectAdapter;
    private List<ResumeWorkInfoBean> projectBeans;


    /**
     * Local file of the avatar to upload. takePhoto sets it before the camera starts and the
     * gallery branch of onActivityResult sets it from the picked image; onActivityResult reads it
     * because the camera result itself carries no path.
     */
    private String path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the title bar, adapters and first load here instead of waiting for a later
        // lifecycle step.
        initView();
    }

    @Override
    public void initView() {
        super.initView("我的简历");
        // The preview screen is opened with no extras, so it gets none of the data loaded here.
        mTitleLayout.setRightText("预览").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.switchTo(mActivity, PreviewResumeActivity.class);
            }
        });

        // The adapters must exist before getMyResume, because its success callback clears the
        // backing lists and calls notifyDataSetChanged on these adapters.
        initWorkInfo();
        initEduInfo();
        initProject();

        getMyResume();
        // isClose starts true, so this first call collapses the optional sections and flips the
        // field to false.
        setClose(isClose);
    }

    /**
     * Holds the state the next setClose call will apply, not the state now shown: true means the
     * next toggle collapses.
     */
    private boolean isClose = true;

    /**
     * Applies the requested state and then stores its opposite. Trace: start true, so collapse and
     * store false; the first tap on the expand row passes false, so expand and store true; the
     * next tap collapses again.
     */
    private void setClose(boolean isClose) {
        if (isClose) {
            mEspenseText.setText("展开更多模块");
            mSelfDescriptionParent.setVisibility(View.GONE);
            sKillAssessmentParent.setVisibility(View.GONE);
            mProjectParent.setVisibility(View.GONE);
        } else {
            mEspenseText.setText("收起更多模块");
            mSelfDescriptionParent.setVisibility(View.VISIBLE);
            sKillAssessmentParent.setVisibility(View.VISIBLE);
            mProjectParent.setVisibility(View.VISIBLE);
        }
        this.isClose = !isClose;
    }

    /**
     * 项目
     */
    private void initProject() {
        projectBeans = new ArrayList<>();
        // All three lists use ResumeWorkInfoAdapter; education and project entries are mapped onto
        // the work-shaped fields of ResumeWorkInfoBean so that one adapter can show them.
        projectAdapter = new ResumeWorkInfoAdapter(mContext, projectBeans);
        mProjectListView.setAdapter(projectAdapter);
    }

    /**
     * 工作经历
     */
    private void initWorkInfo() {
        WorkInfoBeans = new ArrayList<>();
        WorkInfoAdapter = new ResumeWorkInfoAdapter(mContext, WorkInfoBeans);
        mWorkListView.setAdapter(WorkInfoAdapter);
    }

    /**
     * 教育经历
     */
    private void initEduInfo() {
        eduInfoBeans = new ArrayList<>();
        eduInfoAdapter = new ResumeWorkInfoAdapter(mContext, eduInfoBeans);
        mEduListView.setAdapter(eduInfoAdapter);
    }

    /**
     * 获取我的简历
     */
    private void getMyResume() {
        // The parameters from BaseConfig.getMap are the whole request body; nothing
        // resume-specific is added here.
        Map<String, String> map = BaseConfig.getMap();

        String url = "/App/Resume/my_resume";
        final ClientApi clientApi = new ClientApi(mContext, url);
        // Only onSuccess acts. onFailure and onDismiss are empty, so after an error the screen
        // keeps what it showed and infoBean keeps its earlier value, null if nothing has loaded
        // yet.
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String msg) {
                JSONObject jsonObject = JsonUtils.getJsonObject(msg);
                boolean success = JsonUtils.isSuccess(jsonObject);
                // When the server reports failure nothing is touched, not even infoBean.
                if (success) {
                    // Must come before setJobIntension and setBaseInfo, which write into this
                    // object. A new bean per load means screens already started keep the object
                    // they were handed.
                    infoBean = new ResumeInfoBean();
                    JSONObject resume_info = JsonUtils.getJSONObject(jsonObject, "resume_info");
                    // job_intension is nested inside resume_info rather than sitting at the top
                    // level; setJobIntension does nothing when it is absent.
                    JSONObject job_intension = JsonUtils.getJSONObject(resume_info, "job_intension");//求职意向
                    setJobIntension(job_intension);

                    setBaseInfo(resume_info);//个人信息
                    JSONArray workExperience = JsonUtils.getJSONArray(resume_info, "work_experience");//工作经历
                    setWorkExperience(workExperience);

                    JSONArray educationals = JsonUtils.getJSONArray(resume_info, "educationals");//教育经历
                    setEducationals(educationals);

                    JSONArray projects = JsonUtils.getJSONArray(resume_info, "projects");//项目经历
                    setProjects(projects);

                }

            }

            @Override
            public void onFailure(String msg) {


            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Copies ten fields into a JobIntension, stores it on infoBean and shows five of them. When
     * job_intension is null the text views keep their previous text and the new infoBean gets no
     * intension.
     */
    private void setJobIntension(JSONObject job_intension) {
        if (job_intension != null) {
            String id = JsonUtils.getString(job_intension, "id");
            String resume_id = JsonUtils.getString(job_intension, "resume_id");
            String position = JsonUtils.getString(job_intension, "position");
            String type = JsonUtils.getString(job_intension, "type");
            String position_id = JsonUtils.getString(job_intension, "position_id");
            String salary = JsonUtils.getString(job_intension, "salary");
            String city_id = JsonUtils.getString(job_intension, "city_id");
            String city = JsonUtils.getString(job_intension, "city");
            String job_status = JsonUtils.getString(job_intension, "job_status");
            String post_time = JsonUtils.getString(job_intension, "post_time");

            ResumeInfoBean.JobIntension intension = new ResumeInfoBean.JobIntension();

            intension.setId(id);
            intension.setResume_id(resume_id);
            intension.setPosition(position);
            intension.setType(type);
            intension.setPosition_id(position_id);
            intension.setSalary(salary);
            intension.setCity_id(city_id);
            intension.setCity(city);
            intension.setJob_status(job_status);
            intension.setPost_time(post_time);

            infoBean.setJobIntension(intension);

            // The city is read back from the bean and the other four from the locals; both hold
            // the same strings.
            mInstensionCity.setText(intension.getCity());
            mInstensionPost.setText(position);
            mInstensionSalry.setText(salary);
            mInstensionTime.setText(post_time);
            mInstensionType.setText(type);
        }



    }

    /**
     * Project entries reuse ResumeWorkInfoBean: project name goes in company_name and the dates in
     * entry/quit time. Only the work list is stored in infoBean. An answer with no entries empties
     * the list.
     */
    private void setProjects(JSONArray projects) {
        projectBeans.clear();
        if (JsonUtils.isQualified(projects)) {
            for (int i = 0; i < projects.length(); i++) {
                JSONObject projectJson = JsonUtils.getJSONArrayToJsonObject(projects, i);

                String id = JsonUtils.getString(projectJson, "id");
                String resume_id = JsonUtils.getString(projectJson, "resume_id");
                String project_name = JsonUtils.getString(projectJson, "project_name");
                String start_time = JsonUtils.getString(projectJson, "start_time");
                String end_time = JsonUtils.getString(projectJson, "end_time");
                String project_description = JsonUtils.getString(projectJson, "project_description");

                ResumeWorkInfoBean bean = new ResumeWorkInfoBean();
                bean.setCompany_name(project_name);
                bean.setResume_id(resume_id);
                bean.setId(id);
                bean.setEntry_time(start_time);
                bean.setQuit_time(end_time);
                // Shown as start and end joined by 至, for example start 2019-01 and end 2019-06
                // give 2019-01至2019-06.
                bean.setShowTime(start_time + "至" + end_time);
                bean.setJob_description(project_description);
                projectBeans.add(bean);
            }
        }
        projectAdapter.notifyDataSetChanged();
    }

    /**
     * 教育经历
     *
     * @param educationals
     */
    private void setEducationals(JSONArray educationals) {

        // An answer with no entries empties the list.
        eduInfoBeans.clear();
        if (JsonUtils.isQualified(educationals)) {
            for (int i = 0; i < educationals.length(); i++) {
                JSONObject educationalJson = JsonUtils.getJSONArrayToJsonObject(educationals, i);

                String id = JsonUtils.getString(educationalJson, "id");
                String resume_id = JsonUtils.getString(educationalJson, "resume_id");
                String school_name = JsonUtils.getString(educationalJson, "school_name");//学校名称
                String specialty_name = JsonUtils.getString(educationalJson, "specialty_name");//专业名称
                String graduate_time = JsonUtils.getString(educationalJson, "graduate_time");//毕业时间
                String education = JsonUtils.getString(educationalJson, "education");//学历

                ResumeWorkInfoBean educationalBean = new ResumeWorkInfoBean();
                educationalBean.setCompany_name(school_name);
                educationalBean.setResume_id(resume_id);
                educationalBean.setId(id);
                // For education the major goes into position, the graduation time alone becomes
                // showTime and the degree goes into job_description.
                educationalBean.setPosition(specialty_name);
                educationalBean.setShowTime(graduate_time);
                educationalBean.setJob_description(education);

                eduInfoBeans.add(educationalBean);
            }
        }
        eduInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 工作经历
     *
     * @param workExperience
     */
    private void setWorkExperience(JSONArray workExperience) {

        WorkInfoBeans.clear();
        if (JsonUtils.isQualified(workExperience)) {
            for (int i = 0; i < workExperience.length(); i++) {
                JSONObject experienceJson = JsonUtils.getJSONArrayToJsonObject(workExperience, i);

                String resume_id = JsonUtils.getString(experienceJson, "resume_id");
                String id = JsonUtils.getString(experienceJson, "id");
                String entry_time = JsonUtils.getString(experienceJson, "entry_time");//入职时间
                String quit_time = JsonUtils.getString(experienceJson, "quit_time");//离职时间
                String company_name = JsonUtils.getString(experienceJson, "company_name");//公司名称
                String position = JsonUtils.getString(experienceJson, "position");//职位
                String job_description = JsonUtils.getString(experienceJson, "job_description");//职位描述

                ResumeWorkInfoBean basicInfoBean = new ResumeWorkInfoBean();
                basicInfoBean.setResume_id(resume_id);
                basicInfoBean.setId(id);
                basicInfoBean.setEntry_time(entry_time);
                basicInfoBean.setQuit_time(quit_time);
                basicInfoBean.setCompany_name(company_name);
                basicInfoBean.setPosition(position);
                basicInfoBean.setJob_description(job_description);
                // Built from the bean getters, which hold the same strings as entry_time and
                // quit_time, joined by 至 as in setProjects.
                basicInfoBean.setShowTime(basicInfoBean.getEntry_time() + "至" + basicInfoBean.getQuit_time());

                WorkInfoBeans.add(basicInfoBean);
            }
            // Only set when the array passes isQualified, so a load with no work entries leaves
            // the new infoBean without a work list. The stored list is the same object the adapter
            // shows, so later clears also empty it.
            infoBean.setWorkInfoBeans(WorkInfoBeans);
        }
        WorkInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 获取个人信息
     *
     * @param jsonObject
     */
    private void setBaseInfo(JSONObject jsonObject) {
        //resume_info
        String resume_id = JsonUtils.getString(jsonObject, "resume_id");//简历id
        String name = JsonUtils.getString(jsonObject, "name");//姓名
        String sex = JsonUtils.getString(jsonObject, "sex");//性别
        String birthday = JsonUtils.getString(jsonObject, "birthday");//生日
        String education = JsonUtils.getString(jsonObject, "education");//学历
        String work_year = JsonUtils.getString(jsonObject, "work_year");//工作年限
        String phone = JsonUtils.getString(jsonObject, "phone");//电话
        String email = JsonUtils.getString(jsonObject, "email");//邮箱
        String headimg = JsonUtils.getString(jsonObject, "headimg");//头像
        String selfdescription = JsonUtils.getString(jsonObject, "self_description");//自我描述
        String city = JsonUtils.getString(jsonObject, "city");//城市
        // Read as a number, unlike the other fields, because it is compared with 1 below.
        int status = JsonUtils.getNum(jsonObject, "status");//状态
        String evaluate = JsonUtils.getString(jsonObject, "evaluate");//技术评论

        // Only status 1 shows the pay_yes image; any other value shows pay_no.
        if (status == 1) {
            mIsOpen.setImageResource(R.mipmap.pay_yes);
        } else {
            mIsOpen.setImageResource(R.mipmap.pay_no);
        }


        //设置到本地bean
        infoBean.setStatus(status + "");
        infoBean.setName(name);
        infoBean.setHeadimg(headimg);
        infoBean.setSex(sex);
        infoBean.setBirthday(birthday);
        infoBean.setEducation(education);
        infoBean.setWork_year(work_year);
        infoBean.setPhone(phone);
        infoBean.setEmail(email);
        infoBean.setCity(city);
        infoBean.setEvaluate(evaluate);
        infoBean.setSelf_description(selfdescription);
        infoBean.setResume_id(resume_id);
        //自我描述
        mSelfDescription.setText(selfdescription);
        //评价
        mEvaluate.setText(evaluate);
        // The avatar comes from the headimg URL through the base-class helper, so a reload after
        // an upload refreshes it.
        loadImageUrl(headimg, mThumb);


        //组装个人信息
        String b_name;
        String b_sex;
        String b_brithday;
        String b_education;
        String b_work_year;
        String b_phone;
        String b_email;
        String b_city;
        // Each line is left out completely when its field is empty, and each part but the last
        // ends with a newline.
        b_name = TextUtils.isEmpty(name) ? "" : "姓名:" + name + "\n";
        // Only "2" maps to 女; any other non-empty value, including unexpected ones, shows 男.
        b_sex = TextUtils.isEmpty(sex) ? "" : "性别:" + ("2".equals(sex) ? "女" : "男") + "\n";
        b_brithday = TextUtils.isEmpty(birthday) ? "" : "生日:" + birthday + "\n";
        b_education = TextUtils.isEmpty(education) ? "" : "学历:" + education + "\n";
        // The unit 年 is appended, so work_year "3" shows 工作年限:3年.
        b_work_year = TextUtils.isEmpty(work_year) ? "" : "工作年限:" + work_year + "年\n";
        b_phone = TextUtils.isEmpty(phone) ? "" : "电话:" + phone + "\n";
        b_email = TextUtils.isEmpty(email) ? "" : "邮箱:" + email + "\n";
        // City is last and has no trailing newline, so the text never ends with a blank line.
        b_city = TextUtils.isEmpty(city) ? "" : "所在地:" + city;
        // Example: name X, sex "2", city Y and the other fields empty give 姓名:X, 性别:女 and 所在地:Y on
        // three lines.
        String builder = b_name + b_sex + b_brithday + b_education + b_work_year + b_phone + b_email + b_city;

        mBaseInfo.setText(builder);

    }

    /**
     * xUtils routes clicks on every id listed here to this private method; an id added to the
     * layout also needs adding here and in the switch.
     */
    @Event({R.id.id_activity_my_resume_edit_base_change_thumb,
            R.id.id_activity_my_resume_espense,
            R.id.id_activity_my_resume_edit_base_info,
            R.id.id_activity_my_resume_edit_job_intension,
            R.id.id_activity_my_resume_edit_work_experience,
            R.id.id_activity_my_resume_edit_educational_experience,
            R.id.id_activity_my_resume_edit_project_experience,
            R.id.id_activity_my_resume_edit_self_description,
            R.id.id_activity_my_resume_edit_skill_assessment
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_activity_my_resume_edit_base_change_thumb:
                onChangeThumb();//更改头像
                break;
            case R.id.id_activity_my_resume_espense://展开
                // Passes the field, whose meaning setClose defines; the method then flips it for
                // the next tap.
                setClose(isClose);
                break;
            case R.id.id_activity_my_resume_edit_base_info://编辑个人信息
                Intent intent = new Intent(mActivity, ResumeBaseInfoActivity.class);
                // The editor gets the infoBean from the last successful load, or null before any
                // load has succeeded.
                intent.putExtra("base_info", infoBean);
                // Uses the shared TAKE_PICTURE request code; the editor is expected to answer with
                // result code 200 so that onActivityResult reloads the resume.
                startActivityForResult(intent, TAKE_PICTURE);
                break;
            case R.id.id_activity_my_resume_edit_job_intension:
                Intent intent_1 = new Intent(mActivity, ResumeJobIntensionInfoActivity.class);
                intent_1.putExtra("base_info", infoBean);
                startActivityForResult(intent_1, TAKE_PICTURE);
                break;
            case R.id.id_activity_my_resume_edit_work_experience://编辑工作经历
                // Started without asking for a result, so returning from these three editors does
                // not reload the lists through onActivityResult.
                ActivityUtil.switchTo(mActivity, ResumeWorkInfoActivity.class);
                break;
            case R.id.id_activity_my_resume_edit_educational_experience://编辑 教育经历
                ActivityUtil.switchTo(mActivity, ResumeEdukInfoActivity.class);
                break;
            case R.id.id_activity_my_resume_edit_project_experience://编辑项目经历
                ActivityUtil.switchTo(mActivity, ResumeProjectExpericenceActivity.class);
                break;
            case R.id.id_activity_my_resume_edit_self_description://编辑自我描述
                // infoBean stays null until a resume load succeeds, so these two taps do nothing
                // before that.
                if (infoBean == null) break;
                Map<String, Object> selfDescription = new HashMap<>();
                selfDescription.put("resume_id", infoBean.getResume_id());
                // Sends the text shown on screen, not the value stored in infoBean, though both
                // come from the same load.
                selfDescription.put("self_description",mSelfDescription.getText().toString());
                ActivityUtil.switchToResult(mActivity, ResumeSelfActivity.class, selfDescription, TAKE_PICTURE);
                break;
            case R.id.id_activity_my_resume_edit_skill_assessment://编辑技能
                if (infoBean == null) break;
                Map<String, Object> evaluate = new HashMap<>();
                evaluate.put("resume_id", infoBean.getResume_id());
                evaluate.put("evaluate",mEvaluate.getText().toString());
                ActivityUtil.switchToResult(mActivity, ResumeSkillAssessmentActivity.class, evaluate, TAKE_PICTURE);
                break;
        }
    }

    /**
     * 修改头像
     */
    public void onChangeThumb() {
        // Offers two sources for a new avatar; both end in onActivityResult with request code
        // TAKE_PICTURE.
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder();
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                try {
                    // takePhoto may throw, for example when the camera intent or the file provider
                    // fails; any exception becomes a no-permission toast instead of a crash.
                    takePhoto();
                } catch (Exception e) {
                    e.printStackTrace();
                    toastMsg("没有权限");
                }

            }
        });
        dialog.addSheetItem("从相册中选取", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {

                Intent intent = new Intent(mContext, ImageBucketChooseActivity.class);
                // Tells the chooser how many images may be picked, which getAvailableSize fixes at
                // one.
                intent.putExtra("can_add_image_size", getAvailableSize());
                startActivityForResult(intent, TAKE_PICTURE);

            }
        });
        dialog.show();
    }

    //允许选择的最大数量
    private int getAvailableSize() {
        // One, because only the first picked image is used as the avatar.
        return 1;
    }

    public void takePhoto() throws Exception {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Named by the current time in milliseconds, so each capture gets its own file in the
        // directory FileUtils returns.
        File file = new File(FileUtils.writePictureSaveList(), System.currentTimeMillis() + ".jpg");
        /**android 7.0调用相机 fileProvider机制 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            file.getParentFile().mkdirs();
            // The authority string must match a FileProvider the app declares, or getUriForFile
            // throws and the caller shows the toast.
            Uri contentUri = FileProvider.getUriForFile(this, "com.lanrobex.online.android.fileprovider", file);
            // Lets the camera app use the content URI handed to it in EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            // On older versions the parent directories are created when the file is new, and an
            // existing file of the same name is deleted so the camera writes a fresh one.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // Saved before launching because the capture result does not carry the output path.
        path = file.getPath();
        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Shared request code for the camera, the gallery chooser and the four editors started for a
     * result.
     */
    private static final int TAKE_PICTURE = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every launch here uses TAKE_PICTURE, so the result code alone decides what happened.
        if (requestCode == TAKE_PICTURE) {
            switch (resultCode) {
                // RESULT_OK uploads whatever path holds at this moment; an empty path uploads
                // nothing.
                case RESULT_OK:
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            onUpData(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                // Result code 200, which has the same value as TAKE_PICTURE but is used here as a
                // result, means an editor changed data, so the whole resume is reloaded.
                case 200:
                    getMyResume();
                    break;
                case 300:
                    // Result code 300 comes from the gallery chooser; this branch needs a non-null
                    // data intent carrying image_list.
                    List<ImageItem> extra = (List<ImageItem>) data.getSerializableExtra("image_list");
                    if (extra != null && !extra.isEmpty()) {
                        ImageItem imageItem = extra.get(0);
                        // Only the first image is used, matching the one-image limit given to the
                        // chooser.
                        path = imageItem.sourcePath;
                        //上传头像
                        try {
                            onUpData(path);

                            //显示头像
                            String thumbnailPath = imageItem.thumbnailPath;
                            String sourcePath = imageItem.sourcePath;
                            // Shows the local picture at once while the upload runs; the reload
                            // after a successful upload then shows the server copy.
                            ImageDisplayer.getInstance(mContext).displayBmp(mThumb, thumbnailPath, sourcePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * 上传头像
     *
     * @param path
     */
    private void onUpData(String path) {
        // The avatar is sent as a File under the key headimg through postHttpImage rather than as
        // a string field.
        Map<String, Object> map = new HashMap<>();
        File reFile = new File(path);
        map.put("headimg", reFile);

        String url = "/App/Users/edit_avatar";
        ClientApi clientApi = new ClientApi(mContext, url);
        clientApi.postHttpImage(map, new XUtilsString() {
            @Override
            public void onSuccess(String msg) {
                JSONObject jsonObject = JsonUtils.getJsonObject(msg);
                String message = JsonUtils.getMessage(jsonObject);
                // The server message is shown whether or not the upload succeeded.
                toastMsg(message);
                boolean success = JsonUtils.isSuccess(jsonObject);
                //上传成功
                if (success) {
                    // Reloads so the new headimg URL and every other field come from the server
                    // again.
                    getMyResume();
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }


}

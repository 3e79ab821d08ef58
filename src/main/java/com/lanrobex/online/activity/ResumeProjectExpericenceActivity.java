/*
 * Lists a resume's project experiences and opens the project editor for one. On start it fetches
 * the whole resume from my_resume, keeps its resume_id, and turns the "projects" array into
 * ResumeWorkInfoBean rows. Tapping a row opens ResumeEditProjectExpericenceActivity with that
 * row's bean. The add button opens the same editor with only the resume id. Both use request code
 * 200, and an editor result of 200 refetches the whole list.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.ResumeWorkInfoAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description:项目经验的页面
 */
@ContentView(R.layout.activity_resume_project_expericence)
public class ResumeProjectExpericenceActivity extends BaseActivity {
    @ViewInject(R.id.id_activity_resume_project_expericence_listview)
    private ListView listView;
    private ResumeWorkInfoAdapter infoAdapter;
    /**
     * This list is the one given to the adapter. setProjects clears and refills it in place, never
     * replacing it, and then calls notifyDataSetChanged.
     */
    private List<ResumeWorkInfoBean> infoBeans;
    /**
     * Stays null until the first successful my_resume answer, so tapping add before then passes a
     * null "resume_id".
     */
    private String resumeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("项目经验");
        initListView();
        getMyResume();
    }

    private void initListView() {
        infoBeans = new ArrayList<>();
        infoAdapter = new ResumeWorkInfoAdapter(mContext, infoBeans);
        listView.setAdapter(infoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes infoBeans directly, because the adapter was built on
                // this same list.
                ResumeWorkInfoBean workInfoBean = infoBeans.get(position);
                Intent intent = new Intent(mContext, ResumeEditProjectExpericenceActivity.class);
                intent.putExtra("project_info", workInfoBean);
                startActivityForResult(intent, 200);
            }
        });
    }


    @Event({R.id.id_activity_resume_project_expericence_add})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_activity_resume_project_expericence_add:
                Intent intent = new Intent(mContext, ResumeEditProjectExpericenceActivity.class);
                // A new entry gets only the resume id. The project list screen does not pass a
                // project bean in this case.
                intent.putExtra("resume_id", resumeId);
                startActivityForResult(intent, 200);
                break;
        }
    }

    /**
     * Only resume_info.resume_id and resume_info.projects are read from the answer. If the request
     * fails or the answer is not a success, nothing happens and the list keeps its previous rows.
     */
    private void getMyResume() {
        Map<String, String> map = BaseConfig.getMap();
        new ClientApi(mContext, "/App/Resume/my_resume")
                .postHttp(map, new XUtilsString() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(result);
                        if (JsonUtils.isSuccess(jsonObject)) {
                            JSONObject jsonObject1 = JsonUtils.getJSONObject(jsonObject, "resume_info");
                            resumeId = JsonUtils.getString(jsonObject1, "resume_id");
                            JSONArray jsonArray = JsonUtils.getJSONArray(jsonObject1, "projects");
                            setProjects(jsonArray);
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

    private void setProjects(JSONArray jsonArray) {
        // An answer with no entries empties the list.
        infoBeans.clear();
        if (JsonUtils.isQualified(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = JsonUtils.getJSONArrayToJsonObject(jsonArray, i);
                String id = JsonUtils.getString(jsonObject, "id");
                String resume_id = JsonUtils.getString(jsonObject, "resume_id");
                String project_name = JsonUtils.getString(jsonObject, "project_name");
                String start_time = JsonUtils.getString(jsonObject, "start_time");
                String end_time = JsonUtils.getString(jsonObject, "end_time");
                String project_description = JsonUtils.getString(jsonObject, "project_description");

                ResumeWorkInfoBean projectBean = new ResumeWorkInfoBean();
                // Project data goes into the work-experience bean's fields: the project name
                // becomes company_name, start_time becomes entry_time and end_time becomes
                // quit_time.
                projectBean.setCompany_name(project_name);
                projectBean.setResume_id(resume_id);
                projectBean.setId(id);
                projectBean.setEntry_time(start_time);
                projectBean.setQuit_time(end_time);
                // The two times are joined with 至; for example, a start of A and an end of B give
                // "A至B".
                projectBean.setShowTime(start_time + "至" + end_time);
                projectBean.setJob_description(project_description);

                infoBeans.add(projectBean);
            }
        }
        infoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Row edits and additions both use request 200. The list is reloaded only when the editor
        // returns 200.
        if (requestCode == 200 && resultCode == 200) {
            getMyResume();
        }
    }
}

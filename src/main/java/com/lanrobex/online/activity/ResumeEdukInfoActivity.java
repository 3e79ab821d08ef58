/*
 * Lists the education entries of the user's resume and opens an editor to add one or change one.
 * On start it fetches the whole resume and keeps its resume id. It then converts the educationals
 * array into beans, held in the list the adapter was built on, and refreshes the view. Tapping add
 * opens the editor with the resume id, and tapping a row opens it with that row's entry. Both use
 * request code 200, and a result of 200 triggers a fresh fetch.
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
 * 教育经历
 */
@ContentView(R.layout.activity_resume_edu_info)
public class ResumeEdukInfoActivity extends BaseActivity {

    /**
     * resumeId is set only when a my_resume reply succeeds, so the editor receives whatever value
     * the last successful reply gave.
     */
    @Event(R.id.id_activity_resume_edu_info_add)
    private void onClick(View v){
        switch (v.getId()){
            case R.id.id_activity_resume_edu_info_add:
                Intent intent = new Intent(mContext, ResumeEditEduInfoActivity.class);
                intent.putExtra("resume_id", resumeId);
                startActivityForResult(intent, 200);
                break;
        }
    }
    @ViewInject(R.id.id_activity_resume_edu_info_list)
    private ListView listView;
    /**
     * The list is created once and afterwards only cleared and refilled, so the reference handed
     * to the adapter stays the one being changed.
     */
    private List<ResumeWorkInfoBean> infoBeans;
    private ResumeWorkInfoAdapter infoAdapter;
    private String resumeId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("教育经历");
        initListView();
        getMyResume();
    }
    /**
     * 初始化list
     */
    private void initListView(){
        infoBeans = new ArrayList<>();
        infoAdapter = new ResumeWorkInfoAdapter(mContext, infoBeans);
        listView.setAdapter(infoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes infoBeans directly, which matches the adapter built on that
                // list; the whole bean is passed under the work_info key.
                ResumeWorkInfoBean infoBean = infoBeans.get(position);
                Intent intent = new Intent(mContext, ResumeEditEduInfoActivity.class);
                intent.putExtra("work_info", infoBean);
                startActivityForResult(intent, 200);
            }
        });
    }
    /**
     * 获取我的简历中的教育经历
     */
    private void getMyResume() {
        Map<String, String> map = BaseConfig.getMap();
        // Only the success branch changes anything; on failure the list keeps its previous rows.
        new ClientApi(mContext, "/App/Resume/my_resume").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(json)){
                    // resumeId is read from resume_info as a whole, not from each entry.
                    JSONObject resume_info = JsonUtils.getJSONObject(json,"resume_info");
                    resumeId = JsonUtils.getString(resume_info, "resume_id");
                    JSONArray array = JsonUtils.getJSONArray(resume_info, "educationals");
                    setEducationals(array);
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
    private void setEducationals(JSONArray array){
        // The list is cleared before refilling so that a reload does not duplicate rows, and an
        // answer with no entries empties it.
        infoBeans.clear();
        // Rows are added only when JsonUtils.isQualified accepts the array; otherwise the list
        // stays empty after the clear.
        if (JsonUtils.isQualified(array)){
            for (int i = 0; i<array.length(); i++){
                JSONObject object = JsonUtils.getJSONArrayToJsonObject(array, i);
                String id = JsonUtils.getString(object, "id");
                String resume_id = JsonUtils.getString(object, "resume_id");
                String school_name = JsonUtils.getString(object, "school_name");
                String specialty_name = JsonUtils.getString(object, "specialty_name");
                String graduate_time = JsonUtils.getString(object, "graduate_time");
                String education = JsonUtils.getString(object, "education");
                // Education data is stored in the work bean's fields: school as company name,
                // specialty as position, graduation time as show time and education as job
                // description.
                ResumeWorkInfoBean infoBean = new ResumeWorkInfoBean();
                infoBean.setCompany_name(school_name);
                infoBean.setResume_id(resume_id);
                infoBean.setId(id);
                infoBean.setPosition(specialty_name);
                infoBean.setShowTime(graduate_time);
                infoBean.setJob_description(education);
                infoBeans.add(infoBean);
            }
        }
        infoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both be 200; any other result, such as
        // RESULT_CANCELED when the editor closes without setting one, skips the reload.
        if (requestCode == 200 && resultCode == 200){
            getMyResume();
        }
    }
}

/*
 * Shows one page of job browse records and opens a job's detail screen when a row is tapped.
 * initView sets up the entry view, creates the list and adapter, and calls getMyBrowses once.
 * getMyBrowses posts type 1 to the mybrowses endpoint. setDataArray turns each element's
 * job_detail object into a JobSelectedBean through JobDataUtils and appends it. There is no paging
 * or pull-to-refresh here. A caller reloads by calling setClean and then getMyBrowses, and both
 * depend on initView having run.
 */
package com.lanrobex.online.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.JobSelectedAdapter;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JobDataUtils;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.StartActUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_browse_records_job)
public class BrowseRecordsJobFragment extends BaseFragment {

    @ViewInject(R.id.id_fragment_browse_records_job_listview)
    private ListView mListView;

    private List<JobSelectedBean> selectedBeans;
    private JobSelectedAdapter adapter;

    /**
     * The bundle is empty, because this fragment reads no arguments.
     */
    public static BrowseRecordsJobFragment newInstance(){
        Bundle bundle = new Bundle();
        BrowseRecordsJobFragment fragment = new BrowseRecordsJobFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = fragmentCreate(this,inflater,container);
        return view;
    }

    @Override
    public void initView() {
        super.initView();

        initEntryView();
        mEntryView.setHistroy();
        // The list exists only after initView, so the public methods below need initView to have
        // run first.
        selectedBeans = new ArrayList<>();

        // JobSelectedAdapter takes the list first and the context second. This is the reverse of
        // CollectionCompanyAdapter's order.
        adapter = new JobSelectedAdapter(selectedBeans,mContext);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                JobSelectedBean bean = selectedBeans.get(position);

                // Opens the detail screen with the bean's own id, which comes from the job_detail
                // object, not from the browse record.
                StartActUtils.openJobDetail(mActivity, bean.getId());
            }
        });

        getMyBrowses();
    }

    public void getMyBrowses(){

        Map<String,String> map = BaseConfig.getMap();
        // Sends type 1. The company fragment sends 2 to the same endpoint.
        map.put("type","1");
        new ClientApi(mContext, "/App/Users/mybrowses").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {

                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)){
                    JSONArray jsonArray = JsonUtils.getDataArray(jsonObject);
                    setDataArray(jsonArray);
                }

                // Runs even when isSuccess is false, so the empty-state view follows the current
                // size, for example 0 when nothing was parsed.
                mEntryView.setVistivity(selectedBeans.size());
            }

            // A failure changes nothing: rows and the empty-state view stay as they were.
            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Clears the list and its rows. The caller reloads it.
     */
    public void setClean(){
        selectedBeans.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows, so a reload without setClean first repeats every record.
     */
    public void setDataArray(JSONArray jsonArray){

        if (JsonUtils.isQualified(jsonArray)) {
            for (int i = 0 ;i<jsonArray.length();i++){

                JSONObject jsonObject = JsonUtils.getJSONArrayToJsonObject(jsonArray,i);

                // Each element's job_detail object replaces the element, and only that object is
                // turned into a bean.
                jsonObject = JsonUtils.getJSONObject(jsonObject,"job_detail");
                JobSelectedBean bean = JobDataUtils.getJobSelect(jsonObject);
                selectedBeans.add(bean);
            }
            // Notified only after a qualified array has been parsed. A non-qualified array leaves
            // the adapter untouched.
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows the user's collected jobs as a paged list that grows by pulling. initView builds the list
 * and adapter, then requests page 0; refresh clears the rows and requests page 0 again, and
 * load-more raises the page field and requests the next page. Each successful reply goes to
 * setDataArray, which appends one JobSelectedBean per item and redraws the list, while a failed
 * later page rolls the page field back. Tapping a row opens that job's detail screen by its id.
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
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_collection)
public class CollectionJobFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = fragmentCreate(this, inflater, container);
        return view;
    }

    public static CollectionJobFragment newInstance() {
        Bundle args = new Bundle();
        CollectionJobFragment fragment = new CollectionJobFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @ViewInject(R.id.id_fragment_collection_listview)
    private ListView mListView;
    private JobSelectedAdapter adapter;
    private List<JobSelectedBean> selectedBeans;
    /**
     * Last page asked for, starting at 0; onRefresh resets it, onLoadMore raises it before the
     * request and onFailure lowers it again.
     */
    private int page = 0;

    @Override
    public void initView() {
        super.initView();
        initEntryView();
        mEntryView.setCollection();
        initRefreshLayout(true);
        // The list and adapter must exist before getCollectionJob runs, since its reply handler
        // appends to selectedBeans and notifies adapter.
        selectedBeans = new ArrayList<>();
        adapter = new JobSelectedAdapter(selectedBeans, mContext);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position is used straight as an index into selectedBeans, so rows must
                // stay in the order they were appended.
                String job_id = selectedBeans.get(position).getId();
                StartActUtils.openJobDetail(mActivity, job_id);
            }
        });

        getCollectionJob(page);
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        // setDataArray only appends, so the list is cleared first and page 0 replaces the old
        // rows. The adapter is told at once, so no row that is gone can be tapped.
        selectedBeans.clear();
        adapter.notifyDataSetChanged();
        page =0;
        getCollectionJob(page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);
        page++;
        getCollectionJob(page);
    }

    private void getCollectionJob(int page) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("page", String.valueOf(page));
        map.put("type", "1");
        new ClientApi(mContext, "/App/Users/mycollects").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)) {
                    JSONArray data = JsonUtils.getDataArray(jsonObject);
                    setDataArray(data);
                }
                // Runs whether or not the reply reports success, with the total row count so far;
                // after a refresh whose page 0 reply fails the check, it gets 0.
                mEntryView.setVistivity(selectedBeans.size());
            }

            @Override
            public void onDismiss() {
                mRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onFailure(String ex) {
                // A failed later page is asked for again on the next load-more.
                if (page > 0) {
                    // The guard reads the page this request asked for, not the field, and only the
                    // field is lowered; a failed load-more of page 2 sets it back to 1, so the
                    // next load-more asks for 2 again.
                    CollectionJobFragment.this.page--;
                }
            }
        });
    }

    private void setDataArray(JSONArray jsonArray) {
        if (JsonUtils.isQualified(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject job_item = JsonUtils.getJSONArrayToJsonObject(jsonArray, i);
                // Each item's job_detail object, not the item itself, is turned into the bean
                // shown in the row.
                JSONObject objectJSON = JsonUtils.getJSONObject(job_item, "job_detail");
                JobSelectedBean bean = JobDataUtils.getJobSelect(objectJSON);
                selectedBeans.add(bean);
            }
            // The adapter is told once after the whole page is appended; if the array fails
            // isQualified nothing is added and no redraw happens.
            adapter.notifyDataSetChanged();
        }
    }
}

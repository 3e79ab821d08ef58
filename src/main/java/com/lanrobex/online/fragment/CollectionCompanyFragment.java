/*
 * Loads pages of company collection records into a ListView and opens a company's detail screen
 * when a row is tapped. initView creates the list and adapter, then requests page 0.
 * Pull-to-refresh clears the list and starts again at page 0. Load-more advances the shared page
 * field, and the failure callback steps it back. Each page is posted with type 2 to the mycollects
 * endpoint. setDataArray turns each element's company_detail object into a FamousCompanyBean and
 * appends it after the existing rows.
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
import com.lanrobex.online.adapter.CollectionCompanyAdapter;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.bean.FamousCompanyBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.CompanyDataUtils;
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
public class CollectionCompanyFragment extends BaseFragment {

    @ViewInject(R.id.id_fragment_collection_listview)
    private ListView mListView;

    private List<FamousCompanyBean> companyBeans;
    private CollectionCompanyAdapter companyAdapter;

    private int page = 0;

    /**
     * Passes an empty bundle, because this fragment needs no arguments.
     */
    public static CollectionCompanyFragment newInstance(){
        Bundle bundle = new Bundle();
        CollectionCompanyFragment fragment = new CollectionCompanyFragment();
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
        // Set up before the first request, because the success callback updates mEntryView with
        // the row count.
        initEntryView();
        mEntryView.setCollection();
        initRefreshLayout(true);

        // Created once here. Refresh clears this same list, so the adapter keeps its reference to
        // it.
        companyBeans = new ArrayList<>();

        companyAdapter = new CollectionCompanyAdapter(mContext,companyBeans);
        mListView.setAdapter(companyAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes companyBeans directly. This holds because the adapter shows
                // this same list.
                FamousCompanyBean bean = companyBeans.get(position);

                String company_id = bean.getCompany_id();

                StartActUtils.openCompanyDetail(mActivity, company_id);
            }
        });
        // The first load uses page 0.
        getCollectionCompany(page);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        // The list is emptied and the page reset to 0 before the request, so the first page
        // replaces the old rows. The adapter is told at once, so no row that is gone can be tapped.
        companyBeans.clear();
        companyAdapter.notifyDataSetChanged();
        page = 0;
        getCollectionCompany(page);

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);
        // The page is advanced before the request. If the request fails, onFailure moves it back,
        // so the next load-more asks for the same page again.
        page++;
        getCollectionCompany(page);
    }

    /**
     * 企业收藏
     */
    private void getCollectionCompany(int page){
        Map<String,String> map = BaseConfig.getMap();
        map.put("page",page + "");
        // Sends type 2 together with the page as text.
        map.put("type","2");
        new ClientApi(mContext, "/App/Users/mycollects").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {

                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)) {

                    JSONArray jsonArray = JsonUtils.getDataArray(jsonObject);
                    setDataArray(jsonArray);

                }

                // Runs for every reply that reaches onSuccess, even when isSuccess is false, so
                // the empty-state view matches the row count.
                mEntryView.setVistivity(companyBeans.size());
            }

            @Override
            public void onFailure(String error) {
                // A failed later page is asked for again on the next load-more.
                if (page > 0) {
                    // The test reads the request's page parameter, and the decrement hits the
                    // field. Example: the field goes from 1 to 2, page 2 fails, and the field
                    // returns to 1. A failure on page 0 leaves it at 0.
                    CollectionCompanyFragment.this.page--;
                }
            }

            @Override
            public void onDismiss() {

                // Tells the refresh layout to finish with code 0 once the request ends, stopping
                // the gesture's progress display.
                mRefreshLayout.refreshFinish(0);

            }
        });
    }

    /**
     * 解析jsonArray
     */
    private void setDataArray(JSONArray jsonArray){

        // Rows are appended. A qualified page 1 lands after page 0, while a non-qualified array
        // adds nothing and skips the notify.
        if (JsonUtils.isQualified(jsonArray)) {
            for (int i = 0 ;i<jsonArray.length();i++){

                JSONObject jsonObject = JsonUtils.getJSONArrayToJsonObject(jsonArray,i);
                // Only the nested company_detail object of each element is turned into a bean.
                jsonObject = JsonUtils.getJSONObject(jsonObject,"company_detail");
                FamousCompanyBean bean = CompanyDataUtils.getCompany(jsonObject);
                companyBeans.add(bean);
            }
            // Called once after the whole page is added, not once per row.
            companyAdapter.notifyDataSetChanged();
        }
    }
}

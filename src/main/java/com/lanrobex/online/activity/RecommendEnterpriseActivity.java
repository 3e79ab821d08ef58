/*
 * Shows a paged list of brand-name companies that grows as the user pulls for more. initView sets
 * up the entry view, the refresh layout and an adapter over selectedBeans, then asks for page 0.
 * Pull-to-refresh clears the list and asks for page 0 again, load-more asks for the next page, and
 * each successful answer is appended by setCompanys. Tapping a row opens that company's detail by
 * its company_id.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.EnterpriseAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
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

@ContentView(R.layout.activity_recommend_enterprise)
public class RecommendEnterpriseActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_recommend_enterprise_listview)
    private ListView listView;

    private List<FamousCompanyBean>selectedBeans;
    private EnterpriseAdapter adapter;

    /**
     * Page numbering starts at 0, and this field holds the last page requested; a failed request
     * takes it back one, so the next load-more asks that page again.
     */
    private int page =0; //页码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("名企推荐");

        initEntryView();
        mEntryView.setCommpany();

        initRefreshLayout(true);

        selectedBeans = new ArrayList<>();
        adapter = new EnterpriseAdapter(mContext,selectedBeans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into selectedBeans, the list given to the
                // adapter.
                FamousCompanyBean bean = selectedBeans.get(position);
                StartActUtils.openCompanyDetail(mActivity,bean.getCompany_id());
            }
        });

        getCompay(page);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        // Refresh empties the list before asking again for page 0, because setCompanys only
        // appends; the rows shown go at once, whatever the answer.
        selectedBeans.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        getCompay(page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);
        page++;
        getCompay(page);
    }



    /**
     * The parameter hides the field; the callback below uses this parameter, so a failed load-more
     * from field value 2 asks page 3 and then sets the field back to 2, and a failed first load
     * sets it to -1, so the next load-more asks page 0.
     */
    private void getCompay(int page) {
        Map<String,String> map = BaseConfig.getMap();
        map.put("page",String.valueOf(page));

        showLodingDialog();
        ClientApi api = new ClientApi(mContext, "/App/Company/getBrandCompany");
        api.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if(JsonUtils.isSuccess(jsonObject)){
                    JSONArray companys = JsonUtils.getJSONArray(jsonObject,"companys");
                    setCompanys(companys);
                }
                // The entry view gets the row count even when the response is not a success, after
                // any rows are appended.
                mEntryView.setVistivity(selectedBeans.size());
            }

            @Override
            public void onFailure(String ex) {
                RecommendEnterpriseActivity.this.page = page - 1;
            }

            @Override
            public void onDismiss() {
                dialogDismiss();
                // The dialog is closed and the refresh or load-more gesture is ended here,
                // whatever the outcome.
                mRefreshLayout.refreshFinish(0);
            }
        });
    }

    private void setCompanys(JSONArray companys) {

        // Rows are appended without a check for companies already listed, so a company sent on two
        // pages shows twice.
        if(JsonUtils.isQualified(companys)){
            for (int i = 0;i<companys.length();i++){
                JSONObject data = JsonUtils.getJSONArrayToJsonObject(companys,i);
                FamousCompanyBean bean = CompanyDataUtils.getCompany(data);
                selectedBeans.add(bean);

            }
            adapter.notifyDataSetChanged();
        }
    }
}

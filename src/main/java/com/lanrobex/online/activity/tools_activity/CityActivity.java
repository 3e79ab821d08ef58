/*
 * Lists the cities fetched from the server and, when opened with the isGet extra set to true,
 * returns the tapped city to the caller. initView reads the flag and starts the request. When the
 * response succeeds, its "citys" array goes to setCitys, which turns it into CityBean objects and
 * builds the adapter and click handler. With isGet false the list is only displayed and taps do
 * nothing.
 */
package com.lanrobex.online.activity.tools_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.CityAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.CityBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 城市列表
 */
@ContentView(R.layout.activity_city)
public class CityActivity extends BaseActivity {


    @ViewInject(R.id.id_activity_city_listview)
    private ListView mListView;
    private CityAdapter adapter;

    /**
     * Read once in initView from the "isGet" extra, and false when the extra is absent. The click
     * handler checks it on every tap.
     */
    private boolean isGet;  //true-为获取城市，false-仅是显示城市

    /**
     * Result code sent back with the chosen city; callers compare against this constant.
     */
    public static final int RESULT_CODE = 2009;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("城市列表");
        isGet = getIntent().getBooleanExtra("isGet", false);
        getCity();
    }

    /**
     * 获取城市列表
     */
    private void getCity() {

        // BaseConfig.getMap supplies the request parameters, and nothing city-specific is added
        // before posting to the path below.
        Map<String, String> map = BaseConfig.getMap();
        //http请求
        String url = "/App/Index/getCitys";
        ClientApi clientApi = new ClientApi(mContext, url);
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                // The list is built only when JsonUtils reports success. Otherwise, and in the
                // empty onFailure callback, the screen keeps an empty list.
                boolean success = JsonUtils.isSuccess(jsonObject);
                if (success) {
                    JSONArray citys = JsonUtils.getJSONArray(jsonObject, "citys");
                    setCitys(citys);
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    /**
     * 城市设置
     */
    private void setCitys(JSONArray jsonArray) {
        // If JsonUtils does not accept the array, the method returns before creating an adapter,
        // so no list and no click listener are set.
        boolean qualified = JsonUtils.isQualified(jsonArray);
        if (!qualified) return;
        // cityBeans is final so the click listener can read it. The adapter gets the same list, so
        // a row's position indexes the matching CityBean.
        final List<CityBean> cityBeans = JsonUtils.jsonToList(jsonArray, CityBean.class);
        adapter = new CityAdapter(mContext, cityBeans);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean cityBean = cityBeans.get(position);
                if (isGet) {
                    Intent intent = new Intent();
                    // For example, tapping the third row returns the id and city name of
                    // cityBeans.get(2).
                    intent.putExtra("id", cityBean.getId());
                    intent.putExtra("name", cityBean.getCity());
                    // The caller receives RESULT_CODE as the result code, with the extras "id"
                    // and "name".
                    setResult(RESULT_CODE, intent);
                    finish();
                }
            }
        });
    }
}

/*
 * Builds the home screen, a scrolling page with an image banner, a category grid, a job-advert
 * list, a selected-job list and a horizontal company strip, all filled from one paged index
 * request. initView creates every list and adapter before getIndex runs, because setObject only
 * clears or adds to those lists and then notifies the adapters. Page 0 fills every section and
 * stores the server's city id, which later requests send back. Pull-to-refresh and a city picked
 * in CityActivity both reset to page 0 and empty the job list before asking again. The title bar
 * switches between a transparent style and a white style as the page scrolls.
 */
package com.lanrobex.online.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.RecommendEnterpriseActivity;
import com.lanrobex.online.activity.SearchActivity;
import com.lanrobex.online.adapter.FamousCompanyAdapter;
import com.lanrobex.online.adapter.JobAdvertAdapter;
import com.lanrobex.online.adapter.JobSelectedAdapter;
import com.lanrobex.online.adapter.MenuAdapter;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.bean.FamousCompanyBean;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.bean.MenuBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.CompanyDataUtils;
import com.lanrobex.online.utils.JobDataUtils;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.LocationUtil;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.widget.HorizontalListView;
import com.lanrobex.online.activity.tools_activity.CityActivity;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;
import com.lanrobex.online.widget.pullableview.PullableScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment {

    @ViewInject(R.id.id_fragment_title_parent)
    private LinearLayout mTitleParent;
    @ViewInject(R.id.id_fragment_home_scrollview)
    private PullableScrollView myScrollView;
    @ViewInject(R.id.id_fragment_title_city_point)
    private ImageView mCityPoint;
    @ViewInject(R.id.id_fragment_title_city)
    private TextView mTitleCity;
    @ViewInject(R.id.id_fragment_title_search_parent)
    private LinearLayout mTitleSearchParent;

    @ViewInject(R.id.id_fragment_home_banner)
    private Banner mBanner;
    @ViewInject(R.id.id_fragment_home_grid_view)
    private GridView mMenu;
    @ViewInject(R.id.id_fragment_home_list_view)
    private ListView mJobBannerListView;
    @ViewInject(R.id.id_fragment_home_horizontal_listview)
    private HorizontalListView mFamousCompanyListView;    //首页精选企业
    @ViewInject(R.id.id_fragment_home_listview)
    private ListView mJobListView;  //首页精选职位


    /**
     * Banner image URLs. Banner page i opens index i of imgUrlAdrs when tapped, so the two lists
     * are filled together and must keep the same order.
     */
    private List<String> imgUrls;
    private List<String> imgUrlAdrs;
    /**
     * Rows of the job-advert list. These are replaced only when page 0 loads.
     */
    private List<JobSelectedBean> advertBeans;
    private List<MenuBean> menuBeans;
    private List<FamousCompanyBean> companyBeans;
    /**
     * Rows of the selected-job list, which grows as pages load. onRefresh and a city change clear
     * it.
     */
    private List<JobSelectedBean> selectedBeans;
    private FamousCompanyAdapter companyAdapter;
    private JobSelectedAdapter selectedAdapter;
    private MenuAdapter mMenuAdapter;
    private JobAdvertAdapter advertAdapter;

    /**
     * Tags the CityActivity request so that onActivityResult handles only the city picker's reply.
     */
    private int REQUEST_CODE = 1525;
    /**
     * While empty, getIndex leaves city_id out of the request. It then holds the id from the page
     * 0 response, or the id of a city the user picked.
     */
    private String city_id = "";
    /**
     * Zero-based page sent with each index request. A value of 0 also makes setObject refill every
     * section, not only the jobs.
     */
    private int page = 0;

    public static HomeFragment newInstance(String key) {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = fragmentCreate(this, inflater, container);
        return view;
    }


    /**
     * The adapters and their lists are created before getIndex, because the response handler fills
     * those lists and notifies those adapters.
     */
    @Override
    public void initView() {
        super.initView();
        initRefreshLayout(true);
        setTitleScroll();
        initBanner();
        initMenu();
        initAdvert();
        setJobDate();
        setFamousCompany();
        getIndex();
        getLoction();

        // Location is read a second time 2000 ms later, so an address that becomes available after
        // the first read still reaches the title.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getLoction();
            }
        },2000);

    }

    /**
     * 定位
     */
    private void getLoction(){
        // getAddress is called first, and then BaseConfig.address is read for the title. An empty
        // address shows "未知" and a prompt to turn on location. An IOException is only logged, and
        // the title keeps its previous text.
        try {
            LocationUtil.getAddress(LocationUtil.location,mContext);
            String address = BaseConfig.address;
            if (TextUtils.isEmpty(address)){
                mTitleCity.setText("未知");
                toastMsg("请开启定位");
            }else {
                mTitleCity.setText(""+address);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始广告位
     */
    private void initAdvert() {
        // Item clicks look up advertBeans by position, so this list has to be the data the adapter
        // shows. setIndexJobAds refills it and then notifies the adapter.
        advertBeans = new ArrayList<>();
        advertAdapter = new JobAdvertAdapter(mContext, advertBeans);
        mJobBannerListView.setAdapter(advertAdapter);
        mJobBannerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JobSelectedBean bean = advertBeans.get(position);
                StartActUtils.openJobDetail(mActivity, bean.getId());
            }
        });
    }

    /**
     * A tap opens a job list using the cell's name and cate_id. The trailing "更多" cell that
     * setMenu adds has an empty cate_id.
     */
    private void initMenu() {
        menuBeans = new ArrayList<>();
        mMenuAdapter = new MenuAdapter(mContext, menuBeans);
        mMenu.setAdapter(mMenuAdapter);
        mMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuBean menuBean = menuBeans.get(position);
                StartActUtils.openJobList(mActivity, menuBean.getName(), menuBean.getCate_id());
            }
        });
    }


    /**
     * Resets to page 0 and empties the job list first, so the reloaded first page does not land
     * after the old rows. The title bar stays hidden until onDismiss shows it 1200 ms after the
     * request ends.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        page = 0;
        selectedBeans.clear();
        selectedAdapter.notifyDataSetChanged();
        getIndex();
        mTitleParent.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);
        // Later pages only append jobs; menu, ads and banner stay as page 0 loaded them. A failed
        // page goes back, to be asked for again.
        page++;
        getIndex();
    }

    /**
     * Sends the common parameters from BaseConfig.getMap to /App/Index/index_new, together with
     * page and, when it is known, city_id. Only a response that JsonUtils.isSuccess accepts
     * reaches setObject. onDismiss ends the refresh animation, closes the loading dialog and shows
     * the title bar again after 1200 ms.
     */
    private void getIndex() {
        Map<String, String> map = BaseConfig.getMap();
        if (!TextUtils.isEmpty(city_id)){
            map.put("city_id", city_id);
        }
        map.put("page", String.valueOf(page));
        showLodingDialog();
        new ClientApi(mContext, "/App/Index/index_new").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                log(result);
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)) {
                    setObject(jsonObject);
                }
            }

            @Override
            public void onFailure(String error) {
                // The guard keeps page at 0 when the first load or a refresh fails. After a failed
                // load of page 3, page becomes 2.
                if (page > 0) {
                    page--;
                }
            }

            @Override
            public void onDismiss() {
                mRefreshLayout.refreshFinish(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTitleParent.setVisibility(View.VISIBLE);
                    }
                }, 1200);
                dialogDismiss();
            }
        });

    }

    /**
     * On page 0 this refreshes the menu, ads, banner and companies, and it stores city.id as
     * city_id for later requests. On every page the "job" array then goes to setJob.
     */
    private void setObject(JSONObject object) {
        if (page == 0) {
            JSONArray array = JsonUtils.getJSONArray(object, "menu");
            setMenu(array);
            array = JsonUtils.getJSONArray(object, "index_job_ads");
            setIndexJobAds(array);

            array = JsonUtils.getJSONArray(object, "banner");
            setBunner(array);
            setCompany(JsonUtils.getJSONArray(object, "companys"));
            JSONObject jsonObject = JsonUtils.getJSONObject(object, "city");

            city_id = JsonUtils.getString(jsonObject, "id");
            String citys = JsonUtils.getString(jsonObject, "city");
        }


        JSONArray array = JsonUtils.getJSONArray(object, "job");
        setJob(array);

    }

    /**
     * The list is cleared before the check, so a missing or rejected "index_job_ads" array empties
     * the advert list.
     */
    private void setIndexJobAds(JSONArray array) {
        advertBeans.clear();
        if (JsonUtils.isQualified(array)) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = JsonUtils.getJSONArrayToJsonObject(array, i);
                JobSelectedBean selectedBean = JobDataUtils.getJobSelect(jsonObject);
                advertBeans.add(selectedBean);
            }
        }
        advertAdapter.notifyDataSetChanged();
    }

    /**
     * After the server's categories comes a "更多" cell with an empty cate_id, so 7 categories give
     * 8 cells. A rejected array leaves the grid empty, and the "更多" cell is left out too.
     */
    private void setMenu(JSONArray array) {
        menuBeans.clear();
        if (JsonUtils.isQualified(array)) {
            List<MenuBean> list = JsonUtils.jsonToList(array, MenuBean.class);
            menuBeans.addAll(list);
            MenuBean bean = new MenuBean();
            bean.setCate_id("");
            bean.setImage("http://images.example/menu_more.png");
            bean.setName("更多");
            menuBeans.add(bean);
        }
        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * A rejected array keeps the previous banner. Otherwise both URL lists are rebuilt in one
     * loop, so image i and link i stay paired, and the banner restarts with the new images.
     */
    private void setBunner(JSONArray array) {
        if (JsonUtils.isQualified(array)) {
            imgUrls.clear();
            imgUrlAdrs.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = JsonUtils.getJSONArrayToJsonObject(array, i);
                String image = JsonUtils.getString(jsonObject, "image");
                String url = JsonUtils.getString(jsonObject, "url");
                imgUrls.add(image);
                imgUrlAdrs.add(url);
            }
            if (imgUrlAdrs != null) {
                mBanner.setImages(imgUrls);
                mBanner.start();
            }

        }
    }

    /**
     * selectedBeans is passed to JobDataUtils.getJobList to be filled from the array. Only
     * onRefresh and onActivityResult clear this list.
     */
    private void setJob(JSONArray array) {
        if (JsonUtils.isQualified(array)) {
            JobDataUtils.getJobList(selectedBeans, array);
            selectedAdapter.notifyDataSetChanged();
        }
    }


    /**
     * A null or empty "companys" array leaves the previous companies on screen. Otherwise the
     * strip is rebuilt from scratch.
     */
    private void setCompany(JSONArray array) {
        if (array != null && array.length() > 0) {
            companyBeans.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = JsonUtils.getJSONArrayToJsonObject(array, i);
                companyBeans.add(CompanyDataUtils.getCompany(jsonObject));
            }
            companyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The two full-time ids open the same job list, and so do the two enterprise ids. The city
     * button starts CityActivity with isGet set to true, and onActivityResult receives its reply
     * under REQUEST_CODE.
     */
    @Event({R.id.id_fragment_home_full_time, R.id.ic_home_job_more,
            R.id.id_fragment_home_part_time, R.id.id_fragment_title_search_parent,
            R.id.ic_brand_company_more, R.id.id_fragment_title_city_parent, R.id.id_fragment_home_recommend_enterprise})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_fragment_home_full_time:   //全职
            case R.id.ic_home_job_more:
                StartActUtils.openJobList(mActivity, "全职", "2");
                break;
            case R.id.ic_brand_company_more:  //更多的精选企业
            case R.id.id_fragment_home_recommend_enterprise:
                ActivityUtil.switchTo(mActivity, RecommendEnterpriseActivity.class);
                break;
            case R.id.id_fragment_home_part_time:   //兼职
                StartActUtils.openJobList(mActivity, "兼职", "1");
                break;
            case R.id.id_fragment_title_search_parent:   //跳搜索
                ActivityUtil.switchTo(mActivity, SearchActivity.class);
                break;
            case R.id.id_fragment_title_city_parent:    //跳定位城市
                Intent intent = new Intent(mActivity, CityActivity.class).putExtra("isGet", true);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            default:
                break;
        }
    }


    /**
     * Restyles the title on every scroll event. A scroll offset t of 51 gives the white style,
     * while 50 keeps the transparent one.
     */
    private void setTitleScroll() {
        myScrollView.setOnScrollViewListener(new PullableScrollView.onScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                boolean isChange = false;
                if (t > 50) {
                    isChange = true;
                }
                setTitleAttar(isChange);
            }
        });

    }

    /**
     * Title样式设置
     *
     * @param isChange
     */
    public void setTitleAttar(boolean isChange) {
        int whites = getNewColor(R.color.white);
        int transparents = getNewColor(R.color.transparent);
        int nals = getNewColor(R.color.text_color_nal);

        if (isChange) {
            mCityPoint.setImageResource(R.mipmap.ic_buttom_arrow_f);
            mTitleParent.setBackgroundColor(whites);
            mTitleSearchParent.setBackgroundResource(R.drawable.btn_shape_gray_cc);
            mTitleCity.setTextColor(nals);
            mCityPoint.setImageResource(R.mipmap.ic_text_nal_down);

        } else {
            mCityPoint.setImageResource(R.mipmap.ic_white_down);
            mTitleCity.setTextColor(whites);
            mTitleSearchParent.setBackgroundResource(R.drawable.btn_shape_white);
            mTitleParent.setBackgroundColor(transparents);
        }
    }

    /**
     * A tap opens company detail using the tapped item's company_id from companyBeans.
     */
    private void setFamousCompany() {
        companyBeans = new ArrayList<>();
        companyAdapter = new FamousCompanyAdapter(companyBeans, mContext);
        mFamousCompanyListView.setAdapter(companyAdapter);
        mFamousCompanyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FamousCompanyBean bean = companyBeans.get(position);
                StartActUtils.openCompanyDetail(mActivity, bean.getCompany_id());
            }
        });
    }

    /**
     * 设置精选职位
     */
    private void setJobDate() {
        // Stops the job list from taking focus inside the scrolling page.
        mJobListView.setFocusable(false);
        selectedBeans = new ArrayList<>();
        selectedAdapter = new JobSelectedAdapter(selectedBeans, mContext);
        mJobListView.setAdapter(selectedAdapter);
        mJobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JobSelectedBean bean = selectedBeans.get(position);
                StartActUtils.openJobDetail(mActivity, bean.getId());
            }
        });

    }


    /**
     * 配置Banner
     */
    private void initBanner() {
        imgUrls = new ArrayList<>();
        imgUrlAdrs = new ArrayList<>();
        // Uses banner style 1, scales each image to FIT_XY through loadImageUrl, and waits 5000 ms
        // between pages. A tap opens the link at the same position in imgUrlAdrs.
        mBanner.setBannerStyle(1)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        loadImageUrl("" + path, imageView);
                    }
                }).setDelayTime(5000);

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                StartActUtils.openWebActivity(mActivity, imgUrlAdrs.get(position));
            }
        });
    }


    /**
     * Acts only on this fragment's request code when data is present and CityActivity returned
     * RESULT_CODE. The picked name goes to the title and to BaseConfig.address, which getLoction
     * displays. The picked id becomes city_id, and page 0 is reloaded for that city.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            String id = data.getStringExtra("id");
            String city = data.getStringExtra("name");
            if (resultCode == CityActivity.RESULT_CODE) {
                mTitleCity.setText(city);
                BaseConfig.address = city;
                city_id = id;

                page = 0;
                selectedBeans.clear();
                selectedAdapter.notifyDataSetChanged();
                getIndex();

            }
        }
    }

    /**
     * Changes only the displayed text. Unlike a pick through CityActivity, it neither changes
     * city_id nor reloads.
     */
    public void setTextCity(String city) {
        mTitleCity.setText(city);
    }
}

/*
 * Merchant home screen: an auto-scrolling image banner above a list of talent resume rows, both
 * inside a pull-to-refresh scroll view. initView sets up the parts in order: refresh layout,
 * banner, title-bar scroll styling, then the list. Scrolling past a vertical offset of 50 turns
 * the title bar from transparent with white text into an opaque white bar, and scrolling back
 * reverses it. Refresh and load-more fetch no data; they only close the refresh indicator after a
 * delay, and refresh also hides the title bar meanwhile. Tapping the search area, a banner page or
 * a list row opens another screen.
 */
package com.lanrobex.online.activity.merchant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.merchant.Mt_ResumeDetailActivity;
import com.lanrobex.online.activity.merchant.Mt_SearchActivity;
import com.lanrobex.online.activity.merchant.adapter.MtHomeAdapter;
import com.lanrobex.online.activity.merchant.bean.TalentResumeBean;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;
import com.lanrobex.online.widget.pullableview.PullableScrollView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_fragment_home)
public class HomeFragment extends BaseFragment {
    @ViewInject(R.id.id_mt_fragment_home_listview)
    private ListView mListView;
    @ViewInject(R.id.id_mt_fragment_home_banner)
    private Banner mBanner;
    @ViewInject(R.id.id_fragment_title_parent)
    private LinearLayout mTitleParent;
    @ViewInject(R.id.id_fragment_title_city)
    private TextView mTitleCity;
    @ViewInject(R.id.id_fragment_title_city_point)
    private ImageView mCityPoint;
    @ViewInject(R.id.id_fragment_title_search_parent)
    private LinearLayout mTitleSearchParent;
    @ViewInject(R.id.id_fragment_home_scrollview)
    private PullableScrollView myScrollView;

    private MtHomeAdapter adapter;
    private List<String> Urls;
    /**
     * Banner image addresses; the click handler indexes this same list by page position, so its
     * order must match the pages handed to setImages.
     */
    private List<String> imgUrlAdrs;
    /**
     * Rows backing the list adapter, filled with ten empty beans in initListView.
     */
    private List<TalentResumeBean> resumeBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = fragmentCreate(this, inflater, container);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        initRefreshLayout(true);
        initBanner();
        setTitleScroll();
        initListView();
    }

    @Event(R.id.id_fragment_title_search_parent)
    private void onClick(View v) {
        if (v.getId() == R.id.id_fragment_title_search_parent)
            ActivityUtil.switchTo(mActivity, Mt_SearchActivity.class);
    }

    /**
     * Hides the title bar while the pull-down refresh runs: testLoad ends the refresh after 2000
     * ms and this handler shows the bar again at 3000 ms, so the bar reappears about one second
     * after the indicator closes.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        //下拉刷新时隐藏头部布局
        mTitleParent.setVisibility(View.GONE);
        testLoad();
        // A Handler built without a Looper binds to the current thread's looper, so the visibility
        // change runs on the thread that called onRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTitleParent.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    //测试方法
    private void testLoad() {
        // No data is loaded; after 2000 ms it calls refreshFinish(0) on the refresh layout
        // inherited from the base fragment, and both onRefresh and onLoadMore rely on it to close
        // the indicator.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.refreshFinish(0);
            }
        }, 2000);
    }


    /**
     * Uses the same delayed finish as refresh but leaves the title bar visible.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);
        testLoad();
    }

    /**
     * The listener fires on every scroll change, so the title styling is reapplied each time; t is
     * the new vertical offset. Example: t = 51 picks the opaque white bar, while t = 50 or less
     * picks the transparent one.
     */
    private void setTitleScroll() {
        myScrollView.setOnScrollViewListener(new PullableScrollView.onScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (t > 50) {
                    setTitleAttar(true);
                } else {
                    setTitleAttar(false);
                }
            }
        });
    }

    /**
     * true gives the scrolled look: white bar, gray search box and text_color_nal city text, with
     * the arrow ending as ic_text_nal_down because that image is set last; false restores the
     * transparent bar, white city text, white search box and white arrow. Colors are resolved
     * through getNewColor on every call.
     */
    public void setTitleAttar(boolean switcher) {
        int whiteColor = getNewColor(R.color.white);
        int transparentColor = getNewColor(R.color.transparent);
        int textColorNal = getNewColor(R.color.text_color_nal);

        if (switcher) {
            mCityPoint.setImageResource(R.mipmap.ic_buttom_arrow_f);
            mTitleParent.setBackgroundColor(whiteColor);
            mTitleSearchParent.setBackgroundResource(R.drawable.btn_shape_gray_cc);
            mTitleCity.setTextColor(textColorNal);
            mCityPoint.setImageResource(R.mipmap.ic_text_nal_down);
        } else {
            mCityPoint.setImageResource(R.mipmap.ic_white_down);
            mTitleCity.setTextColor(whiteColor);
            mTitleSearchParent.setBackgroundResource(R.drawable.btn_shape_white);
            mTitleParent.setBackgroundColor(transparentColor);
        }
    }

    /**
     * Fills the adapter with ten empty TalentResumeBean rows; a tap on any row opens the resume
     * detail screen without passing which row was tapped.
     */
    private void initListView() {

        resumeBeans = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            resumeBeans.add(new TalentResumeBean());
        }

        adapter = new MtHomeAdapter(mContext, resumeBeans);
        mListView.setAdapter(adapter);
        // Keeps the list from taking focus inside the surrounding scroll view.
        mListView.setFocusable(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ActivityUtil.switchTo(mActivity, Mt_ResumeDetailActivity.class);
            }
        });
    }

    /**
     * The banner pages through imgUrlAdrs, moving on every 5000 ms, and draws each page with the
     * base fragment's loadImageUrl, stretched by FIT_XY.
     */
    private void initBanner() {
        Urls = new ArrayList<>();
        imgUrlAdrs = new ArrayList<>();
        imgUrlAdrs.add("http://img2.imgtn.bdimg.com/it/u=2889068237,566225943&fm=26&gp=0.jpg");
        imgUrlAdrs.add("http://img2.imgtn.bdimg.com/it/u=1366184192,450648864&fm=200&gp=0.jpg");

        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // path + "" turns the page object into a String; a null path would become the text
                // "null".
                loadImageUrl(path + "", imageView);
            }
        });
        mBanner.setDelayTime(5000);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes imgUrlAdrs, the list given to setImages, so the tapped page's
                // own address is opened in the web screen.
                String url = imgUrlAdrs.get(position);
                StartActUtils.openWebActivity(mActivity, url);
            }
        });
        mBanner.setImages(imgUrlAdrs);
        mBanner.start();
    }

}

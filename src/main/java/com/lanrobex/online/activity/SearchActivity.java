/*
 * Provides the search screen. On start it loads history and hot keywords from
 * /App/Index/search_history and draws each one as a tappable chip in one of two FlowLayouts.
 * Typing a keyword into the title bar, or tapping a chip, posts it to /App/Index/search. The
 * "jobs" and "companys" arrays from the reply go to the job and company fragments, which sit on a
 * two-page ViewPager. mContentView switches between the two states: it is hidden while the keyword
 * chips are shown and made visible after a successful search. Pressing back while results are
 * shown hides them and reloads the keywords instead of leaving.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.Home_Adapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.FlowBean;
import com.lanrobex.online.fragment.SearchCompanyFragment;
import com.lanrobex.online.fragment.SearchJobFragment;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.FlowViewUtils;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.widget.FlowLayout;
import com.lanrobex.online.widget.indicator.MagicIndicator;
import com.lanrobex.online.widget.indicator.MagicPagerUtils;
import com.lanrobex.online.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {
    @ViewInject(R.id.id_activity_search_viewpager)
    private ViewPager mPager;
    @ViewInject(R.id.id_activity_search_indicator)
    private MagicIndicator mIndicator;
    @ViewInject(R.id.id_activity_search_histroy_flow)
    private FlowLayout mFlowLayout;
    @ViewInject(R.id.id_activity_search_hot_flow)
    private FlowLayout mHotFlow;
    @ViewInject(R.id.id_activity_search_histroy_clean)
    private TextView mCleanHistroy;
    @ViewInject(R.id.id_activity_search_histroy_entry)
    private TextView mEntryHistroy;
    @ViewInject(R.id.id_activity_search_content)
    private LinearLayout mContentView;

    /**
     * Pager pages in display order: the job fragment first, the company fragment second, matching
     * the two entries in titles.
     */
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;
    private SearchJobFragment searchJobFragment;

    private SearchCompanyFragment searchCompanyFragment;
    /**
     * Keyword texts for the chips. Each index matches the view that setFlowData adds at the same
     * position.
     */
    private ArrayList<String> histroyBeans;
    private ArrayList<String> hotBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("搜索职位/公司");
        mTitleLayout.setRightText("搜索");
        mTitleLayout.setTitleType(TitleLayout.TITLE_TYPE_SEARCH_EDITTEXT);
        // Both fragments are created here. onStartSearch calls them on every reply, so this has
        // to run before any search.
        initContent();

        // Both lists must exist before getHistroyHot, because its callback clears them.
        histroyBeans = new ArrayList<>();
        hotBeans = new ArrayList<>();
        getHistroyHot();
    }

    @Event(R.id.id_title_layout_right_text)
    private void onClick(View view) {
        if (view.getId() == R.id.id_title_layout_right_text) {
            // The text is trimmed, so input made only of spaces counts as empty and sends no
            // request.
            String str = mTitleLayout.getSearchEdt().getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                onStartSearch(str);
                // Writes the trimmed keyword back, so the field shows exactly what was searched.
                mTitleLayout.getSearchEdt().setText(str);
            }
        }
    }

    private void getHistroyHot() {
        Map<String, String> map = BaseConfig.getMap();
        ClientApi clientApi = new ClientApi(mContext, "/App/Index/search_history");
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(object)) {
                    // This runs only on a successful reply. Hiding the results panel brings the
                    // keyword lists back into view.
                    mContentView.setVisibility(View.GONE);
                    JSONArray historys = JsonUtils.getJSONArray(object, "search_history");
                    setHistroy(historys);

                    JSONArray hots = JsonUtils.getJSONArray(object, "search_hot");
                    setHot(hots);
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

    private void setHistroy(JSONArray array) {
        histroyBeans.clear();
        mFlowLayout.removeAllViews();
        if (JsonUtils.isQualified(array)) {
            // History is capped at 10 entries. A reply with 15 keywords draws the first 10, and
            // any entry with an empty "keyword" is skipped, so fewer chips may appear.
            int length = array.length() > 10 ? 10 : array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = JsonUtils.getJSONArrayToJsonObject(array, i);
                String histroy = JsonUtils.getString(object, "keyword");
                if (!TextUtils.isEmpty(histroy)) {
                    histroyBeans.add(histroy);
                }
            }
            setFlowData(mFlowLayout, histroyBeans);
            // Once the array qualifies, the clean link shows and the empty-history text hides,
            // even if every keyword was empty and no chip was drawn.
            mCleanHistroy.setVisibility(View.VISIBLE);
            mEntryHistroy.setVisibility(View.GONE);
        } else {
            mCleanHistroy.setVisibility(View.GONE);
            mEntryHistroy.setVisibility(View.VISIBLE);
        }
    }

    private void setHot(JSONArray array) {
        mHotFlow.removeAllViews();
        hotBeans.clear();
        if (JsonUtils.isQualified(array)) {
            for (int i = 0; i < array.length(); i++) {
                // Hot entries are plain strings read by index, unlike history entries, which are
                // objects with a "keyword" field. Hot keywords have no count cap.
                String hot = JsonUtils.getString(array, i);
                if (!TextUtils.isEmpty(hot)) {
                    hotBeans.add(hot);
                }
            }
            setFlowData(mHotFlow, hotBeans);
        }
    }

    private void setFlowData(FlowLayout flowLayout, ArrayList<String> list) {
        // Pairs flowBeans.get(i) with list.get(i), so FlowViewUtils must return one bean per
        // string, in the same order.
        List<FlowBean> flowBeans = FlowViewUtils.getTextViewOnclick(list, mContext);
        for (int i = 0; i < flowBeans.size(); i++) {
            FlowBean flowBean = flowBeans.get(i);
            TextView textView = flowBean.getTextView();
            // The keyword is stored as the tag, and the click listener reads it back from the view
            // it receives.
            textView.setTag(list.get(i));
            // Each chip is kept to one line at 12sp, and long keywords are cut off with an
            // ellipsis at the end.
            textView.setLines(1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.xml_drawable_arc_gary_5);
            flowLayout.addView(textView, flowBean.getLp());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    // Puts the tapped keyword into the search field first, so the field matches
                    // the results that follow.
                    mTitleLayout.setSarchEditText(tag);
                    onStartSearch(tag);
                }
            });
        }
    }

    private void onStartSearch(String str) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("keywords", str);
        ClientApi clientApi = new ClientApi(mContext, "/App/Index/search");
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                // Both fragments are cleared before the success check. A failed search therefore
                // leaves them empty, with the panel hidden, rather than showing earlier results.
                searchCompanyFragment.setClean();
                searchJobFragment.setClean();
                if (JsonUtils.isSuccess(object)) {
                    mContentView.setVisibility(View.VISIBLE);
                    JSONArray jobs = JsonUtils.getJSONArray(object, "jobs");
                    searchJobFragment.setDataArray(jobs);

                    JSONArray companys = JsonUtils.getJSONArray(object, "companys");
                    searchCompanyFragment.setDataArray(companys);
                } else {
                    mContentView.setVisibility(View.GONE);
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


    private void initContent() {
        list = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("职位");
        titles.add("公司 ");
        searchJobFragment = SearchJobFragment.newInstance();
        searchCompanyFragment = SearchCompanyFragment.newInstance();
        list.add(searchJobFragment);
        list.add(searchCompanyFragment);
        mPager.setAdapter(new Home_Adapter(getSupportFragmentManager(), list));
        // With only two pages, a limit of 2 keeps both fragments retained whichever tab is
        // showing.
        mPager.setOffscreenPageLimit(2);
        new MagicPagerUtils(mContext).setMagicIndicator(titles, mIndicator, mPager);
        mPager.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        // isShown is true only when the view and all of its ancestors are visible.
        if (mContentView.isShown()){
            mContentView.setVisibility(View.GONE);
            // Fetches the history and hot lists again, so the chips are rebuilt after a search.
            getHistroyHot();
        }else {
            super.onBackPressed();
        }
    }
}

/*
 * Shows the user's browse history in two ViewPager tabs, jobs and companies, each a fragment, with
 * a MagicIndicator strip kept in step with the pager. The title bar's 清除 action opens a confirm
 * prompt. Confirming posts a clear request for the current tab to /App/Users/clear_browses, and on
 * success the matching fragment is emptied and reloaded. Both fragments are kept in fields so the
 * network callback can reach them.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.Home_Adapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.fragment.BrowseRecordsCompanyFragment;
import com.lanrobex.online.fragment.BrowseRecordsJobFragment;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.widget.MyDialogOnPrompt;
import com.lanrobex.online.widget.indicator.MagicIndicator;
import com.lanrobex.online.widget.indicator.MagicPagerUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_browse_records)
public class BrowseRecordsActivity extends BaseActivity {


    /**
     * titles and list are parallel: index 0 is jobs, index 1 companies, and onYesDelete relies on
     * that order when it maps the pager position to a fragment.
     */
    private ArrayList<String> titles;
    private ArrayList<Fragment> list;


    private BrowseRecordsJobFragment jobFragment;
    private BrowseRecordsCompanyFragment companyFragment;

    @ViewInject(R.id.id_activity_browse_records_indicator)
    private MagicIndicator mIndicator;
    @ViewInject(R.id.id_activity_browse_records_viewpager)
    private ViewPager mPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("浏览历史");


        // Tapping the right title action only asks for confirmation; nothing is deleted until the
        // prompt's OnYes.
        mTitleLayout.setRightText("清除").setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete();

            }
        });

        list = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("职位");
        titles.add("公司");

        jobFragment = BrowseRecordsJobFragment.newInstance();
        list.add(jobFragment);
        companyFragment = BrowseRecordsCompanyFragment.newInstance();
        list.add(companyFragment);

        // Home_Adapter gets the fragments in the same order as titles, so pager position, tab
        // title and fragment field all line up.
        mPager.setAdapter(new Home_Adapter(getSupportFragmentManager(), list));

        MagicPagerUtils pagerUtils = new MagicPagerUtils(mContext);
        // Binds the titles to the indicator and pager after the adapter is set, so the strip shows
        // the same two pages.
        pagerUtils.setMagicIndicator(titles, mIndicator, mPager);
        // Opens on the jobs tab, which makes a clear right after opening send type "1".
        mPager.setCurrentItem(0);
    }


    private void onDelete() {
        // The prompt is shown first and then given its texts; onNo only dismisses it and sends
        // nothing.
        final MyDialogOnPrompt prompt = new MyDialogOnPrompt(mContext);
        prompt.show();
        prompt.setTextMsg("确认删除浏览记录吗");
        prompt.setTextNo("再想想");
        prompt.setTextYes("确定");
        prompt.setOnPromptListener(new MyDialogOnPrompt.OnPromptListener() {
            @Override
            public void onNo() {
                prompt.dismiss();
            }

            @Override
            public void OnYes() {
                onYesDelete();
            }
        });


    }


    private void onYesDelete() {
        // Starts from BaseConfig.getMap's base parameters, to which the type is added.
        Map<String, String> map = BaseConfig.getMap();

        // Tab 0 (jobs) clears with type "1"; any other tab clears with type "2". The tab is kept
        // for the answer, so a tab switch meanwhile does not change which list is reloaded.
        final int item = mPager.getCurrentItem();
        map.put("type", (item == 0 ? "1" : "2"));

        // The loading dialog is hidden in onDismiss.
        showLodingDialog();
        ClientApi clientApi = new ClientApi(mContext, "/App/Users/clear_browses");
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                log(result);
                JSONObject object = JsonUtils.getJsonObject(result);
                toastMsg(JsonUtils.getMessage(object));
                // On a failure reply only the message is toasted and both lists keep their current
                // rows.
                if (JsonUtils.isSuccess(object)) {
                    // The cleared tab's fragment is emptied with setClean and then reloaded from
                    // the server.
                    if (item == 0) {
                        jobFragment.setClean();
                        jobFragment.getMyBrowses();
                    } else {
                        companyFragment.setClean();
                        companyFragment.getMyBrowses();
                    }
                }
            }

            @Override
            public void onDismiss() {
                dialogDismiss();
            }

            @Override
            public void onFailure(String ex) {

            }
        });
    }
}

/*
 * Shows the personal centre: each time the fragment resumes, and on pull-to-refresh, it posts the
 * base request map to the user-info endpoint and fills the nickname, expense and avatar views from
 * the reply. It also keeps the reply's resume id, and a static copy of the nickname that other
 * code can read. One click handler, bound through xUtils annotations, routes the injected views to
 * other screens. The avatar click depends on the fetched resume id, so until the first successful
 * reply it always leads to the create-resume screen.
 */
package com.lanrobex.online.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.BankCarActivity;
import com.lanrobex.online.activity.BillActivity;
import com.lanrobex.online.activity.BrowseRecordsActivity;
import com.lanrobex.online.activity.CollectionActivity;
import com.lanrobex.online.activity.CreateNewResumeActivity;
import com.lanrobex.online.activity.DeliveryActivity;
import com.lanrobex.online.activity.MyResumeActivity;
import com.lanrobex.online.activity.SettingActivity;
import com.lanrobex.online.activity.WithdrawCashActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.AuroraPushSetAlias;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人中心Fragment
 */
@ContentView(R.layout.fragment_personal)
public class PersonalFragment extends BaseFragment {
    @ViewInject(R.id.id_fragment_salary_expense)
    private TextView mExpense;
    @ViewInject(R.id.id_fragment_personal_heading)
    private ImageView mHeading;
    /**
     * Static, so it is shared by every instance and outlives the fragment; it is empty until the
     * first successful fetch and is overwritten on each later one.
     */
    public static String nickname = "";
    /**
     * Read from the top level of the reply, not from the userinfo object. It stays null until a
     * successful fetch, and null or empty means the user has no resume yet.
     */
    private String resume_id;
    @ViewInject(R.id.id_fragment_personal_nike_name)
    private TextView mNikeName;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static PersonalFragment newInstance(String param) {
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base helper builds the content view; the result is stored in the inherited view
        // field as well as returned.
        view = fragmentCreate(this, inflater, container);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means changes made in screens opened from here show up on
        // return.
        getUserInfo();
    }

    @Override
    public void initView() {
        super.initView();
        // Sets up the pull-to-refresh layout whose callback is onRefresh below; mRefreshLayout
        // used in onDismiss comes from this setup.
        initRefreshLayout(false);
    }

    @Override
    public void getUserInfo() {
        super.getUserInfo();
        Map<String, String> map = BaseConfig.getMap();
        // The dialog opened here is closed in onDismiss of the same request.
        showLodingDialog();
        ClientApi api = new ClientApi(mContext, "/App/Users/userinfo");
        api.postHttp(map, new XUtilsString() {
            @Override
            public void onFailure(String ex) {
            }

            @Override
            public void onSuccess(String result) {
                log(result);
                JSONObject object = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(object)) {
                    JSONObject userobject = JsonUtils.getJSONObject(object, "userinfo");
                    String phone = JsonUtils.getString(userobject, "phone");
                    // The phone number from the reply becomes the push alias, so the alias is set
                    // again with the current phone on every successful fetch.
                    AuroraPushSetAlias setAlias = new AuroraPushSetAlias(mContext);
                    setAlias.setAlias(phone);
                    resume_id = JsonUtils.getString(object, "resume_id");
                    String nikename = JsonUtils.getString(userobject, "nickname");
                    // Copy into the static field so the latest nickname can be read without this
                    // instance.
                    nickname = nikename;
                    String headimg = JsonUtils.getString(userobject, "headimg");
                    JsonUtils.getNum(userobject, "status");
                    String expense = JsonUtils.getString(userobject, "expense");
                    mExpense.setText(expense);
                    // An empty or null nickname falls back to the phone string; for example
                    // nickname "" with a non-empty phone shows the phone as the display name.
                    if (!TextUtils.isEmpty(nickname)) {
                        mNikeName.setText(nikename);
                    } else {
                        mNikeName.setText(phone);
                    }
                    mExpense.setText(expense);
                    // Avatar loading is handed to the base class with the headimg URL from the
                    // reply.
                    loadImageUrl(headimg, mHeading);

                } else {
                    // A reply the JSON helper does not judge successful only shows the server's
                    // message; fields and views keep their previous values.
                    toastMsg(JsonUtils.getMessage(object));
                }
            }

            @Override
            public void onDismiss() {
                // Ends both the loading dialog and the refresh animation, so a pull-to-refresh
                // spinner started by onRefresh is stopped here.
                dialogDismiss();
                mRefreshLayout.refreshFinish(0);
            }
        });
    }

    /**
     * xUtils binds every id listed here to onClick, so a new clickable view needs its id both in
     * this list and in the switch.
     */
    @Event({R.id.id_fragment_salary_withdraw_cash, R.id.id_fragment_salary_withdraw_bank_car,
            R.id.id_fragment_personal_delivery_all, R.id.id_fragment_personal_delivery_pingjia,
            R.id.id_fragment_personal_delivery_yms, R.id.id_fragment_personal_delivery_buheshi,
            R.id.id_fragment_personal_delivery_collection, R.id.id_fragment_personal_delivery_bck,
            R.id.id_fragment_salary_bill, R.id.id_fragment_personal_browse_records,
            R.id.id_fragment_personal_delivery, R.id.id_fragment_personal_jianyi, R.id.id_fragment_personal_setting,
            R.id.id_fragment_personal_heading})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_fragment_salary_withdraw_cash:
                ActivityUtil.switchTo(mActivity, WithdrawCashActivity.class);
                break;
            case R.id.id_fragment_salary_withdraw_bank_car:
                ActivityUtil.switchTo(mActivity, BankCarActivity.class);
                break;
            // Delivery tabs are chosen by index: all resumes 0, interviewed 1, awaiting evaluation
            // 2.
            case R.id.id_fragment_personal_delivery_all: //全部简历
                onDeliveryActivity(0);
                break;
            case R.id.id_fragment_personal_delivery_pingjia://待评价简历
                onDeliveryActivity(2);
                break;
            case R.id.id_fragment_personal_delivery_yms: //已面试简历
                onDeliveryActivity(1);
                break;
            case R.id.id_fragment_personal_delivery_buheshi: //浏览记录
                ActivityUtil.switchTo(mActivity, BrowseRecordsActivity.class);
                break;
            case R.id.id_fragment_personal_delivery_collection: //收藏
                ActivityUtil.switchTo(mActivity, CollectionActivity.class);
                break;
            case R.id.id_fragment_personal_delivery_bck: //收藏
                ActivityUtil.switchTo(mActivity, CollectionActivity.class);
                break;
            case R.id.id_fragment_salary_bill: //我的账单
                ActivityUtil.switchTo(mActivity, BillActivity.class);
                break;
            case R.id.id_fragment_personal_browse_records://浏览记录
                break;
            case R.id.id_fragment_personal_jianyi:
                // Hands a fixed number string to the dial helper.
                StartActUtils.openCall(mActivity, "4000000000");
                break;
            case R.id.id_fragment_personal_delivery:
                StartActUtils.openCall(mActivity, "4000000000");
                break;
            case R.id.id_fragment_personal_setting:
                ActivityUtil.switchTo(mActivity, SettingActivity.class);
                break;
            case R.id.id_fragment_personal_heading: //我的简历
                onOpenResume();
                break;
        }
    }

    /**
     * Chooses the resume screen from resume_id: null or empty opens resume creation, and any other
     * value opens the existing resume.
     */
    private void onOpenResume() {
        if (TextUtils.isEmpty(resume_id)) {
            ActivityUtil.switchTo(mActivity, CreateNewResumeActivity.class);
        } else {
            ActivityUtil.switchTo(mActivity, MyResumeActivity.class);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        // A refresh reuses the full user-info fetch, so it also shows the loading dialog.
        getUserInfo();
    }

    /**
     * Passes the tab index to DeliveryActivity as an extra under the key "postion", spelled as it
     * stands; the receiving screen has to read the same key.
     */
    private void onDeliveryActivity(int position) {
        Map<String, Object> object = new HashMap<>();
        object.put("postion", position);
        ActivityUtil.switchTo(mActivity, DeliveryActivity.class, object);
    }
}

/*
 * Base for activities that provides shared context fields, preference stores, a lazily built
 * loading dialog, image loading, toasts and pull-to-refresh wiring. A subclass must call one of
 * the initView overloads before using these helpers, because that is where mContext and
 * preferencesUtils get set. onResume calls isLogin, which reads preferencesUtils, so initView must
 * also have run before the activity resumes. initRefreshLayout registers the activity itself as
 * the refresh listener, and subclasses receive events by overriding onRefresh and onLoadMore.
 */
package com.lanrobex.online.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanrobex.online.R;
import com.lanrobex.online.utils.ImageLoaderUtil;
import com.lanrobex.online.utils.SharedPreferencesUtils;
import com.lanrobex.online.utils.UserSharedPreUtils;
import com.lanrobex.online.widget.EntryView;
import com.lanrobex.online.widget.LoadingDialog;
import com.lanrobex.online.widget.TitleLayout;
import com.lanrobex.online.widget.ToastUtils;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;

import org.xutils.x;

public class BaseActivity extends AppCompatActivity implements BaseInterface, PullToRefreshLayout.OnRefreshListener {

    public Context mContext;
    public Activity mActivity;
    private LoadingDialog mDialog;
    public TitleLayout mTitleLayout;
    public SharedPreferencesUtils preferencesUtils;
    public SharedPreferences preferences;
    public EntryView mEntryView;

    /**
     * This overload skips the title bar, for layouts that have none. Both overloads open the
     * "jxww_cache" store and the "GUIDE_NAME" preferences.
     */
    public void initView() {
        x.view().inject(this);
        mContext = this;
        mActivity = this;
        preferencesUtils = new SharedPreferencesUtils(mContext, "jxww_cache");
        preferences = getSharedPreferences("GUIDE_NAME", MODE_PRIVATE);
    }

    /**
     * The layout must contain id_title_layout, or setTitleText throws NullPointerException. The
     * same text goes to both the title and the search text.
     */
    public void initView(String text) {
        x.view().inject(this);
        mTitleLayout = findViewById(R.id.id_title_layout);
        mTitleLayout.setTitleText(text);
        mTitleLayout.setSearchText(text);
        mContext = this;
        mActivity = this;
        preferencesUtils = new SharedPreferencesUtils(mContext, "jxww_cache");
        preferences = getSharedPreferences("GUIDE_NAME", MODE_PRIVATE);
    }

    public int getNewColor(int id) {
        return mContext.getResources().getColor(id);
    }

    /**
     * A single dialog is created on first use and reused, so repeated calls do not stack dialogs.
     */
    public void showLodingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext);
        }
        mDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dialogDismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void log(Object object) {
        // Prints to standard output only when BaseConfig.isTest is set.
        if (BaseConfig.isTest) {
            System.out.println("JXWW_TAG-----" + object);
        }
    }

    @Override
    public boolean isLogin() {
        // Reads the saved login flag and copies it into the static BaseConfig.isLogin, which
        // BaseConfig.getMap uses to decide whether to send the token.
        BaseConfig.isLogin = UserSharedPreUtils.getIsLogin(preferencesUtils);
        return BaseConfig.isLogin;
    }

    @Override
    public void toastMsg(Object object) {
        ToastUtils.toastMsg(mContext, object);
    }

    @Override
    public void loadImageUrl(String url, ImageView imageView) {
        // A null or empty url leaves the ImageView untouched. Any url starting with "http",
        // including "https", is used as is. Anything else is treated as a server path and prefixed
        // with NEW_URLS, so "/a.png" becomes NEW_URLS + "/a.png".
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = BaseConfig.NEW_URLS + url;
        }
        ImageLoaderUtil.LoadImage(mContext, url, imageView);
    }

    /**
     * Requires id_entry_view in the layout, and it starts hidden.
     */
    public void initEntryView() {
        mEntryView = findViewById(R.id.id_entry_view);
        mEntryView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the static login flag on every return to the screen, for example after a
        // sign-out done elsewhere.
        isLogin();
    }

    /**
     * Empty by default. Subclasses override these two methods to react to refresh and load-more
     * gestures.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    public PullToRefreshLayout mRefreshLayout;

    /**
     * Requires id_refresh_layout in the layout. isUpRefresh is passed to setUpClickAble.
     */
    public PullToRefreshLayout initRefreshLayout(boolean isUpRefresh) {
        mRefreshLayout = findViewById(R.id.id_refresh_layout);
        mRefreshLayout.setUpClickAble(isUpRefresh);
        mRefreshLayout.setOnRefreshListener(this);
        return mRefreshLayout;
    }
}

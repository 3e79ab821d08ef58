/*
 * Fragment counterpart of BaseActivity. A subclass's onCreateView should return
 * fragmentCreate(this, inflater, container), which builds the view once through xUtils and reuses
 * it on later calls. initView runs only on that first build: it sets the context fields and the
 * "jxww_cache" store, then calls the getUserInfo hook. initRefreshLayout and initEntryView look up
 * views in the cached view, so they must be called after fragmentCreate.
 */
package com.lanrobex.online.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrobex.online.R;
import com.lanrobex.online.utils.ImageLoaderUtil;
import com.lanrobex.online.utils.SharedPreferencesUtils;
import com.lanrobex.online.utils.UserSharedPreUtils;
import com.lanrobex.online.widget.EntryView;
import com.lanrobex.online.widget.LoadingDialog;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;

import org.xutils.x;

public class BaseFragment extends Fragment implements BaseInterface, PullToRefreshLayout.OnRefreshListener {

    public View view;
    public Context mContext;
    public Activity mActivity;
    private Toast toast;
    private LoadingDialog mDialog;
    public SharedPreferencesUtils preferencesUtils;
    public EntryView mEntryView;

    public View fragmentCreate(Object obj, LayoutInflater inflater, @Nullable ViewGroup container) {
        if (view == null) {
            // The view is built and initView runs only once per fragment instance, so state set in
            // initView or getUserInfo survives the view being recreated.
            view = x.view().inject(obj, inflater, container);
            initView();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // A cached view may still be attached to its old container. Adding a view that already has
        // a parent throws IllegalStateException, so it is detached first.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public void initView() {
        // getActivity() is null when the fragment is not attached, so this must run while it is
        // attached.
        mContext = getActivity();
        mActivity = getActivity();
        preferencesUtils = new SharedPreferencesUtils(mContext, "jxww_cache");
        getUserInfo();
    }

    /**
     * Empty hook, called at the end of initView once preferencesUtils is ready.
     */
    public void getUserInfo() {
    }

    public void showLodingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext);
        }
        mDialog.show();
    }

    public void dialogDismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void loadImageUrl(String url, ImageView imageView) {
        // Follows the same url rules as BaseActivity.loadImageUrl.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = BaseConfig.NEW_URLS + url;
        }
        ImageLoaderUtil.LoadImage(mContext, url, imageView);
    }

    @Override
    public boolean isLogin() {
        // Writes the saved flag into the static BaseConfig.isLogin that is shared with the
        // activities.
        BaseConfig.isLogin = UserSharedPreUtils.getIsLogin(preferencesUtils);
        return BaseConfig.isLogin;
    }


    public int getNewColor(int id) {
        return mContext.getResources().getColor(id);
    }

    @Override
    public void log(Object object) {
        if (BaseConfig.isTest) {
            System.out.println("职贝勒" + object);
        }
    }

    @Override
    public void toastMsg(Object object) {
        // Cancelling the previous toast makes rapid calls replace the message instead of queueing
        // behind it.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Joining with an empty string turns a null object into the text "null" instead of
        // failing.
        toast.setText("" + object);
        toast.show();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    public PullToRefreshLayout mRefreshLayout;

    public PullToRefreshLayout initRefreshLayout(boolean isUpRefresh) {
        // Reads from the cached view, so fragmentCreate must already have run.
        mRefreshLayout = view.findViewById(R.id.id_refresh_layout);
        mRefreshLayout.setUpClickAble(isUpRefresh);
        mRefreshLayout.setOnRefreshListener(this);
        return mRefreshLayout;
    }

    public void initEntryView() {
        mEntryView = view.findViewById(R.id.id_entry_view);
        mEntryView.setVisibility(View.GONE);
    }
}

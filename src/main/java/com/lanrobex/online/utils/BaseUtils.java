/*
 * Gives screens shared helpers through BaseInterface: a reusable loading dialog, debug logging,
 * toasts and color lookup, all bound to one Context.
 */
package com.lanrobex.online.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BaseInterface;
import com.lanrobex.online.widget.LoadingDialog;
import com.lanrobex.online.widget.ToastUtils;

public class BaseUtils implements BaseInterface {

	public final Context mContext;

	private LoadingDialog mDialog;

	public BaseUtils(Context mContext) {
		this.mContext = mContext;
	}

	public void showLodingDialog() {
		// The dialog is created on first use and then reused, so dialogDismiss does nothing before
		// the first show.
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
	public void log(Object value) {
		// Logs only when BaseConfig.isTest is set; the string concatenation turns a null value
		// into "null".
		if (BaseConfig.isTest) {
			Log.d("ONLINE__", "" + value);
		}
	}

	public int getNewColor(int value) {
		return mContext.getResources().getColor(value);
	}

	@Override
	public void toastMsg(Object value) {
		ToastUtils.toastMsg(mContext, value);
	}

	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public void loadImageUrl(String value, ImageView mIv) {

	}

}

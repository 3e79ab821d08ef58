/*
 * Wraps the shared xUtils HttpManager in three request helpers that turn xUtils callbacks into the
 * three XUtilsString methods. getString and postStringCache forward success and error text
 * directly. postString also checks the server's "sts" field and, on 10, sends the user to the
 * login screen instead of calling onSuccess. In every helper, both the cancelled and the finished
 * handler call onDismiss.
 */
package com.lanrobex.online.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanrobex.online.activity.LoginActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.utils.JsonUtils;

import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ClientXUtils {

	private static HttpManager http = x.http();

	private XUtilsString callback;

	public static void getString(RequestParams params, final XUtilsString callback) {
		http.get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				callback.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onFailure(ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				callback.onDismiss();
			}

			@Override
			public void onFinished() {
				callback.onDismiss();
			}
		});
	}

	public static void postString(final Context mContext, RequestParams params, final XUtilsString callback) {
		http.post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (BaseConfig.isTest) {
					Log.d("职贝勒", result);
				}
				JSONObject jsonObject = JsonUtils.getJsonObject(result);
				// 判断是否是10，如果时，直接登录
				int status = JsonUtils.getNum(jsonObject, "sts");
				// Status 10 starts LoginActivity with is_show_dialog set, signs out and closes the
				// current screen, and the caller's onSuccess is never reached for that response.
				if (status == 10) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("is_show_dialog", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					BaseConfig.onSignOut(mContext);
					((Activity) mContext).finish();
				} else {
					callback.onSuccess(result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// An HttpException reaches onFailure as its code in text, such as "500"; any other
				// error, such as no network or a timeout, as the exception's toString.
				if (ex instanceof HttpException) {
					HttpException httpException = (HttpException) ex;
					int code = httpException.getCode();
					callback.onFailure("" + code);
				} else {
					callback.onFailure(ex.toString());
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				callback.onDismiss();
			}

			@Override
			public void onFinished() {
				callback.onDismiss();
			}
		});
	}

	public static void postStringCache(final boolean ifCache, RequestParams params, final XUtilsString callback) {
		// Cache entries stay valid for 60000 ms (1000 x 60), which is one minute.
		params.setCacheMaxAge(1000 * 60);
		http.post(params, new org.xutils.common.Callback.CacheCallback<String>() {
			@Override
			public boolean onCache(String cached) {
				// A cached body is handed to onSuccess only when ifCache is true and a cache entry
				// exists; the return value passes ifCache back to xUtils as its cache decision.
				if (ifCache && cached != null) {
					callback.onSuccess(cached);
				}
				return ifCache;
			}

			@Override
			public void onSuccess(String result) {
				callback.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Unlike postString, HTTP status errors also reach onFailure here as the
				// exception's full text rather than a bare code.
				callback.onFailure(ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				callback.onDismiss();
			}

			@Override
			public void onFinished() {
				callback.onDismiss();
			}
		});
	}
}

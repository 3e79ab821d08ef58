/*
 * Builds one endpoint URL from BaseConfig.NEW_URLS plus an API path and sends form requests to it
 * through ClientXUtils, reporting results to an XUtilsString callback. Each send method copies the
 * caller's map into the shared RequestParams. When BaseConfig.isTest is set, it prints a debug
 * line. It then hands off to a GET, POST, cached POST or multipart POST helper. Because params
 * lives as long as the instance, parameters added by one call remain for the next call on the same
 * object.
 */
package com.lanrobex.online.net;

import android.content.Context;
import android.text.TextUtils;

import com.lanrobex.online.base.BaseConfig;

import java.io.File;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.xutils.http.RequestParams;

public class ClientApi {

	/**
	 * Starts as the base address; the constructor appends the API path once, so every request from
	 * this instance goes to base plus that path.
	 */
	private String URL = BaseConfig.NEW_URLS;

	private RequestParams params;

	private final Context mContext;

	public ClientApi(Context context, String api) {
		super();
		URL += api;
		this.mContext = context;
		this.params = new RequestParams(URL);
	}

	public void sendHttp(Map<String, String> mapData, final XUtilsString callback) {
		StringBuffer buf = new StringBuffer();
		buf.append(URL);
		// 判断Map是否为空
		if (mapData != null) {
			Set<Entry<String, String>> entrySet = mapData.entrySet();
			for (Entry<String, String> entry : entrySet) {
				params.addBodyParameter(entry.getKey(), entry.getValue());
				// The debug text puts "&" before every pair, even the first, giving for example
				// URL&page=1&size=10.
				buf.append("&" + entry.getKey() + "=" + entry.getValue());
			}
		}
		if (BaseConfig.isTest) {
			System.out.println("ONLINE__" + buf.toString());
		}
		ClientXUtils.getString(params, callback);
	}

	public void postHttp(Map<String, String> mapData, final XUtilsString callback) {
		StringBuffer buf = new StringBuffer();
		buf.append(URL);
		// 判断Map是否为空
		if (mapData != null) {
			Set<Entry<String, String>> entrySet = mapData.entrySet();
			for (Entry<String, String> entry : entrySet) {
				// Empty or null values are sent as "", while the debug line below still shows the
				// raw value.
				params.addBodyParameter(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue());
				buf.append("&" + entry.getKey() + "=" + entry.getValue());
			}
		}
		if (BaseConfig.isTest) {
			System.out.println(buf.toString());
		}
		ClientXUtils.postString(mContext, params, callback);
	}

	public void postHttpCache(Map<String, String> mapData, final XUtilsString callback) {
		StringBuffer buf = new StringBuffer();
		buf.append(URL);
		// 判断Map是否为空
		if (mapData != null) {
			Set<Entry<String, String>> entrySet = mapData.entrySet();
			for (Entry<String, String> entry : entrySet) {
				params.addBodyParameter(entry.getKey(), entry.getValue());
				buf.append("&" + entry.getKey() + "=" + entry.getValue());
			}
		}
		if (BaseConfig.isTest) {
			System.out.println(buf.toString());
		}
		ClientXUtils.postStringCache(true, params, callback);
	}

	public void postHttpImage(Map<String, Object> mapData, final XUtilsString callback) {
		StringBuffer buf = new StringBuffer();
		buf.append(URL);
		// 判断Map是否为空
		if (mapData != null) {
			// Uploads get a 120000 ms (2 x 60 x 1000) connect timeout and multipart encoding.
			// Every map value must be a File for the cast to hold, and the token is added only
			// when a map is given.
			params.setConnectTimeout(2 * 60 * 1000);
			params.setMultipart(true);
			Set<Entry<String, Object>> entrySet = mapData.entrySet();
			for (Entry<String, Object> entry : entrySet) {
				params.addBodyParameter(entry.getKey(), (File) entry.getValue());
				buf.append("&" + entry.getKey() + "=" + entry.getValue());
			}
			params.addBodyParameter("token", BaseConfig.token);
		}
		if (BaseConfig.isTest) {
			System.out.println(buf.toString());
		}
		ClientXUtils.postString(mContext, params, callback);
	}

	public void getHttpUrl(final XUtilsString callback) {
		StringBuffer buf = new StringBuffer();
		buf.append(URL);
		if (BaseConfig.isTest) {
			System.out.println(buf.toString());
		}
		ClientXUtils.getString(params, callback);
	}

}

/*
 * Supplies option lists for filter screens as SelectDataBean pairs of display value and id. The
 * education and salary lists are built from fixed arrays. The company list is fetched from the
 * server and, on success, passed to the data-selection screen through StartActUtils.
 */
package com.lanrobex.online.utils;

import android.app.Activity;

import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.SelectDataBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 筛选条件中的数据获取
 * 
 * 
 */
public class DataSelectSouceUtils {

	public static ArrayList<SelectDataBean> getEducation() {
		String[] mString = new String[] { "其他", "初中", "中技", "高中", "大专", "本科", "硕士", "博士" };
		String[] mId = { "0", "1", "2", "3", "4", "5", "6", "7", "8" };
		ArrayList<SelectDataBean> mList = new ArrayList<SelectDataBean>();
		// Pairs are matched by index and the loop runs over the labels, so "本科" at index 5 gets id
		// "5".
		for (int i = 0; i < mString.length; i++) {
			SelectDataBean mBean = new SelectDataBean();
			mBean.setValue(mString[i]);
			mBean.setId(mId[i]);
			mList.add(mBean);
		}
		return mList;
	}

	public static ArrayList<SelectDataBean> getSalarySection() {
		String[] mString = new String[] { "2000以下", "2000-4000", "4000-6000", "6000-8000", "8000以上" };
		// Open ends are written as a literal pair of quotes, so "2000以下" sends the id ""-2000 and
		// "8000以上" sends 8000-"".
		String[] mId = { "\"\"-2000", "2000-4000", "4000-6000", "6000-8000", "8000-\"\"" };
		ArrayList<SelectDataBean> mList = new ArrayList<SelectDataBean>();
		for (int i = 0; i < mString.length; i++) {
			SelectDataBean mBean = new SelectDataBean();
			mBean.setValue(mString[i]);
			mBean.setId(mId[i]);
			mList.add(mBean);
		}
		return mList;
	}

	/**
	 * Each array element gives its "name" as the value and its "company_id" as the id, in array
	 * order.
	 */
	private static ArrayList<SelectDataBean> getCommanyData(JSONArray mJsonArray) {

		ArrayList<SelectDataBean> mList = new ArrayList<SelectDataBean>();
		for (int i = 0; i < mJsonArray.length(); i++) {
			JSONObject mJSONObject = JsonUtils.getJSONArrayToJsonObject(mJsonArray, i);
			SelectDataBean mSelectDataBean = new SelectDataBean();
			mSelectDataBean.setValue(JsonUtils.getString(mJSONObject, "name"));
			mSelectDataBean.setId(JsonUtils.getString(mJSONObject, "company_id"));
			mList.add(mSelectDataBean);
		}
		return mList;
	}

	public static void getCommanyList(final Activity activity) {
		Map<String, String> mMap = BaseConfig.getMap();
		ClientApi mClientApi = new ClientApi(activity, "/app/company/companysList");
		// postHttp routes through ClientXUtils.postString, so an sts of 10 goes to the login
		// screen and never reaches onSuccess here.
		mClientApi.postHttp(mMap, new XUtilsString() {

			@Override
			public void onSuccess(String result) {
				JSONObject mJSONObject = JsonUtils.getJsonObject(result);
				if (JsonUtils.isSuccess(mJSONObject)) {
					JSONArray mJSONArray = JsonUtils.getJSONArray(mJSONObject, "companys");
					// An array that JsonUtils.isQualified rejects shows a toast instead of opening
					// the screen; a response that isSuccess rejects gets no feedback at all.
					if (JsonUtils.isQualified(mJSONArray)) {
						StartActUtils.openDataSelect(activity, getCommanyData(mJSONArray));
					} else {
						ToastUtils.toastMsg(activity, "没有可筛选的数据");
					}
				}
			}

			@Override
			public void onFailure(String msg) {

			}

			@Override
			public void onDismiss() {

			}
		});
	}
}

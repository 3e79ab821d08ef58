/*
 * Turns one company JSON object into a FamousCompanyBean. It reads each field through JsonUtils
 * and copies it to the matching setter, converting the sort and brand fields on the way.
 */
package com.lanrobex.online.utils;

import com.lanrobex.online.bean.FamousCompanyBean;

import org.json.JSONObject;

/**
 * 
 * 获取公司的具体信息
 * 
 * 
 */
public class CompanyDataUtils {

	/**
	 * Text fields map one to one, with the JSON key "city_name" going to setCityName. lng and lat
	 * are read as doubles, and status, sort, is_brand and job_number as ints.
	 */
	public static FamousCompanyBean getCompany(JSONObject mJSONObject) {
		String company_id = JsonUtils.getString(mJSONObject, "company_id");
		String uid = JsonUtils.getString(mJSONObject, "uid");
		String name = JsonUtils.getString(mJSONObject, "name");
		String logo = JsonUtils.getString(mJSONObject, "logo");
		String phone = JsonUtils.getString(mJSONObject, "phone");
		String background_img = JsonUtils.getString(mJSONObject, "background_img");
		String area_ids = JsonUtils.getString(mJSONObject, "area_ids");
		String address = JsonUtils.getString(mJSONObject, "address");
		String city_area_name = JsonUtils.getString(mJSONObject, "city_area_name");
		String company_size = JsonUtils.getString(mJSONObject, "company_size");
		String property = JsonUtils.getString(mJSONObject, "property");
		String description = JsonUtils.getString(mJSONObject, "description");
		String content = JsonUtils.getString(mJSONObject, "content");
		String add_time = JsonUtils.getString(mJSONObject, "add_time");
		String city_name = JsonUtils.getString(mJSONObject, "city_name");

		double lng = JsonUtils.getDouble(mJSONObject, "lng");
		double lat = JsonUtils.getDouble(mJSONObject, "lat");
		int status = JsonUtils.getNum(mJSONObject, "status");
		int sort = JsonUtils.getNum(mJSONObject, "sort");
		int is_brand = JsonUtils.getNum(mJSONObject, "is_brand");
		int job_number = JsonUtils.getNum(mJSONObject, "job_number");

		FamousCompanyBean mBean = new FamousCompanyBean();

		mBean.setCompany_id(company_id);
		mBean.setUid(uid);
		mBean.setContent(content);
		mBean.setCity_area_name(city_area_name);
		mBean.setName(name);
		mBean.setPhone(phone);
		mBean.setLogo(logo);
		mBean.setBackground_img(background_img);
		mBean.setArea_ids(area_ids);
		mBean.setJob_number(job_number);
		mBean.setAddress(address);
		mBean.setCityName(city_name);
		mBean.setAdd_time(add_time);
		mBean.setCompany_size(company_size);
		mBean.setLat(lat);
		mBean.setLng(lng);
		mBean.setProperty(property);
		mBean.setDescription(description);
		mBean.setStatus(status);
		// The bean keeps sort as text, so a numeric 3 becomes "3".
		mBean.setSort(sort + "");
		// Only the value 1 marks a brand; 0, 2 or any other number gives false.
		if (is_brand == 1) {
			mBean.setIs_brand(true);
		} else {
			mBean.setIs_brand(false);
		}
		return mBean;
	}

}

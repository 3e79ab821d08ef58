/*
 * Turns job records from a JSON response into JobSelectedBean objects. getJobList walks an array
 * and hands each element to getJobSelect. That method reads every field through JsonUtils, so
 * missing or null values become empty strings or zero instead of exceptions. When a company object
 * is present, it also builds a nested company bean through CompanyDataUtils.
 */
package com.lanrobex.online.utils;

import com.lanrobex.online.bean.JobSelectedBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 职位查询工具类
 */
public class JobDataUtils {


    /**
     * Appends to the caller's list and returns that same list, so existing entries are kept; an
     * empty array leaves it unchanged.
     */
    public static List<JobSelectedBean> getJobList(List<JobSelectedBean> list, JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            // An element that is not an object yields null here, and getJobSelect still returns a
            // bean for it, with every string empty and both numbers 0, rather than skipping the
            // entry.
            list.add(getJobSelect(JsonUtils.getJSONArrayToJsonObject(jsonArray, i)));
        }
        return list;
    }


    /***
     * 从josn中获取职位参数  company单个对象
     * @param object
     * @return
     */
    public static JobSelectedBean getJobSelect(JSONObject object) {
        String company_id = JsonUtils.getString(object, "company_id");
        String cate_id = JsonUtils.getString(object, "cate_id");
        String id = JsonUtils.getString(object, "id");
        String title = JsonUtils.getString(object, "title");
        String salary = JsonUtils.getString(object, "salary");
        String salary_type = JsonUtils.getString(object, "salary_type");
        String area_ids = JsonUtils.getString(object, "area_ids");
        String address = JsonUtils.getString(object, "address");
        String work_year = JsonUtils.getString(object, "work_year");
        String education = JsonUtils.getString(object, "education");
        String description = JsonUtils.getString(object, "description");
        String image = JsonUtils.getString(object, "image");
        String add_time = JsonUtils.getString(object, "add_time");
        String introduce = JsonUtils.getString(object, "introduce");
        String welfare = JsonUtils.getString(object, "welfare");
        String city_id = JsonUtils.getString(object, "city_id");
        String city_name = JsonUtils.getString(object, "city_name");
        String area_name = JsonUtils.getString(object, "area_name");
        String city_area_name = JsonUtils.getString(object, "city_area_name");
        // A missing or non-numeric status or sort reads as 0.
        int status = JsonUtils.getNum(object, "status");


        int sort = JsonUtils.getNum(object, "sort");
        JobSelectedBean jobSelected = new JobSelectedBean();
        jobSelected.setCompany_id(company_id);
        jobSelected.setCate_id(cate_id);
        jobSelected.setId(id);

        jobSelected.setTitle(title);
        jobSelected.setSalary(salary);
        jobSelected.setSalary_type(salary_type);
        jobSelected.setImage(image);
        jobSelected.setArea_ids(area_ids);
        jobSelected.setAddress(address);
        jobSelected.setWork_year(work_year);
        jobSelected.setIntroduce(introduce);
        jobSelected.setEducation(education);
        jobSelected.setAdd_time(add_time);
        jobSelected.setCity_id(city_id);
        jobSelected.setCity_area_name(city_area_name);
        jobSelected.setArea_name(area_name);
        jobSelected.setCity_name(city_name);
        jobSelected.setStatus(status);
        jobSelected.setWelfare(welfare);
        // The numeric sort is stored as text, so a missing sort becomes "0", not an empty string.
        jobSelected.setSort(""+sort);

        JSONObject company = JsonUtils.getJSONObject(object, "company");
        // The company object is optional; without it the bean's company stays unset.
        if (company != null){
            jobSelected.setCompanyBean(CompanyDataUtils.getCompany(company));
        }
        return jobSelected;
    }

}

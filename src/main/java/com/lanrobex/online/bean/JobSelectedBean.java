/*
 * Serializable job record with one field per server key and the owning company attached as a
 * FamousCompanyBean. Several keys, namely company_id, cate_id, salary_type, area_ids, city_id,
 * area_name, sort and status, can be set but have no getter here, so callers read only the
 * remaining fields and the company.
 */
package com.lanrobex.online.bean;

import java.io.Serializable;

/**
 * One job, filled by JobDataUtils from the server's JSON. type is never set, so it stays 0.
 */
public class JobSelectedBean implements Serializable {

    private String id;
    private String company_id;
    private String cate_id;
    private String title;
    /**
     * Salary is kept as text, so whatever the server sends survives unchanged and no parsing
     * happens here.
     */
    private String salary;
    private String salary_type;
    private String image;
    private String area_ids;
    private String address;
    private String work_year;
    private String introduce;
    private String education;
    private String add_time;
    private String city_id;
    /**
     * Three place names are kept apart: city_area_name, area_name and city_name, each with its own
     * setter; only city_name and city_area_name have getters.
     */
    private String city_area_name;
    private String area_name;
    private String city_name;
    private String welfare;
    private String sort;
    /**
     * status is an int and stays 0 if setStatus is never called.
     */
    private int status;
    private int type;
    /**
     * FamousCompanyBean is Serializable too, so serializing a job carries its company along; the
     * field stays null until setCompanyBean runs.
     */
    private FamousCompanyBean companyBean;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSalary() {
        return salary;
    }

    public String getAddress() {
        return address;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getEducation() {
        return education;
    }

    public String getWork_year() {
        return work_year;
    }

    /**
     * welfare comes back as one string exactly as stored; any splitting into separate items is
     * left to the caller.
     */
    public String getWelfare() {
        return welfare;
    }

    public String getCity_area_name() {
        return city_area_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns null when no company was attached, so callers must check before reading its fields.
     */
    public FamousCompanyBean getCompanyBean() {
        return companyBean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSalary_type(String salary_type) {
        this.salary_type = salary_type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWork_year(String work_year) {
        this.work_year = work_year;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_area_name(String city_area_name) {
        this.city_area_name = city_area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCompanyBean(FamousCompanyBean companyBean) {
        this.companyBean = companyBean;
    }
}

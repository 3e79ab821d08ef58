/*
 * Plain, serializable company record with one field per server key. The getters cover fewer fields
 * than the setters, so uid, area_ids, description, sort, status and is_brand can be written but
 * not read through this class. WhoSeeMessageBean extends it and reuses its fields, and MessageBean
 * and JobSelectedBean each hold one.
 */
package com.lanrobex.online.bean;

import java.io.Serializable;

/**
 * One company, filled by CompanyDataUtils from the server's JSON.
 */
public class FamousCompanyBean implements Serializable {

    /**
     * Every field is a String, double, int or boolean, so Java serialization handles the whole
     * object with no extra work.
     */
    private String company_id;
    private String uid;
    private String name;
    private String logo;
    private String phone;
    private String background_img;
    private String area_ids;
    private String address;
    private String city_area_name;
    private String company_size;
    private String property;
    private String description;
    private String content;
    private String add_time;
    private String sort;
    private String cityName;
    /**
     * Coordinates read 0.0 when never set, which is a real point rather than a missing one, so
     * these values alone cannot tell an unset position from that point.
     */
    private double lat;
    private double lng;
    private int status;
    /**
     * Stays 0 until setJob_number is called.
     */
    private int job_number;
    /**
     * The field is is_brand and its setter setIs_brand; there is no getter for it.
     */
    private boolean is_brand;

    public String getCompany_id() {
        return company_id;
    }

    /**
     * For a WhoSeeMessageBean this is the field that says when the company looked; the text is
     * returned as stored, not parsed.
     */
    public String getAdd_time() {
        return add_time;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getBackground_img() {
        return background_img;
    }

    public String getAddress() {
        return address;
    }

    public String getCity_area_name() {
        return city_area_name;
    }

    public String getCompany_size() {
        return company_size;
    }

    public String getProperty() {
        return property;
    }

    public String getContent() {
        return content;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getJob_number() {
        return job_number;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }

    public void setArea_ids(String area_ids) {
        this.area_ids = area_ids;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity_area_name(String city_area_name) {
        this.city_area_name = city_area_name;
    }

    public void setCompany_size(String company_size) {
        this.company_size = company_size;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Stored exactly as given; there is no range check, so any double is accepted.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setJob_number(int job_number) {
        this.job_number = job_number;
    }

    public void setIs_brand(boolean is_brand) {
        this.is_brand = is_brand;
    }
}

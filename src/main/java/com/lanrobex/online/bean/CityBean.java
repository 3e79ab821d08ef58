/*
 * A plain holder for one city record, with one getter and one setter for each field and no other
 * logic. Every value is kept as a String exactly as it was set, including the times, the default
 * flag and the status. Any parsing or checking is done by the code that fills or reads the bean.
 */
package com.lanrobex.online.bean;

public class CityBean {

    /**
     * Each field stays null until its setter is called, because no constructor or initializer
     * gives it a value.
     */
    private String id;
    private String city;
    private String display;
    private String update_time;
    private String add_time;
    private String is_default;
    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getDisplay() {
        return display;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getStatus() {
        return status;
    }
}

package com.lanrobex.online.base;

import com.lanrobex.online.bean.FamousCompanyBean;

/**
 * One message row. Gson fills title, content and add_time by their JSON keys; the lists of the
 * message screens fill it by hand. type 0 shows the drawable, type 1 the company's logo.
 */
public class MessageBean {

    private String title;
    private String content;
    private String add_time;
    private int type;
    private int drawable;
    private FamousCompanyBean companyBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Same value as getAddTime, under the JSON key's name.
     */
    public String getAdd_time() {
        return add_time;
    }

    public String getAddTime() {
        return add_time;
    }

    public void setAddTime(String addTime) {
        this.add_time = addTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public FamousCompanyBean getCompanyBean() {
        return companyBean;
    }

    public void setCompanyBean(FamousCompanyBean companyBean) {
        this.companyBean = companyBean;
    }
}

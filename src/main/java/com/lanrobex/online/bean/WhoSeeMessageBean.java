package com.lanrobex.online.bean;

/**
 * A company that viewed the user's resume, and when.
 */
public class WhoSeeMessageBean {

    private String company_id;
    private String name;
    private String logo;
    private String add_time;

    public String getCompany_id() {
        return company_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}

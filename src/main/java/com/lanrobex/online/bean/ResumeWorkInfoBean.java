/*
 * A serializable holder for one work-experience entry: its ids, company, entry and quit times,
 * position, description and add time. It also carries a display time through the setShowTime and
 * getShowTime pair. That value is stored in the graduate_time field, declared below the accessors.
 * It is set only from outside and is never computed from entry_time or quit_time.
 */
package com.lanrobex.online.bean;

import java.io.Serializable;

public class ResumeWorkInfoBean implements Serializable {

    private String id;
    private String resume_id;
    private String uid;
    private String company_name;
    private String entry_time;
    private String quit_time;
    private String position;
    private String job_description;
    private String add_time;

    /**
     * Returns whatever setShowTime stored last, or null if it was never called.
     */
    public String getShowTime(){
        return graduate_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setEntry_time(String entry_time) {
        this.entry_time = entry_time;
    }

    public void setQuit_time(String quit_time) {
        this.quit_time = quit_time;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getId() {
        return id;
    }

    public String getResume_id() {
        return resume_id;
    }

    public String getUid() {
        return uid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getEntry_time() {
        return entry_time;
    }

    public String getQuit_time() {
        return quit_time;
    }

    public String getPosition() {
        return position;
    }

    public String getJob_description() {
        return job_description;
    }

    public String getAdd_time() {
        return add_time;
    }


    /**
     * This field is reached only through getShowTime and setShowTime. No accessor uses its own
     * name.
     */
    private String graduate_time;

    public void setShowTime(String showTime) {
        this.graduate_time = showTime;
    }

}

/*
 * Holds one submitted-application record: its ids, its status and stage times, and the nested job
 * and company beans that describe it. Plain setters and getters copy each field through unchanged.
 * setStatus_name is the exception, because it turns an int code into display text. The bean
 * extends BaseBean and is Serializable, so Java serialization also writes job_detail and
 * companyBean. Their types must be serializable as well, or writing this bean fails.
 */
package com.lanrobex.online.bean;

import com.lanrobex.online.base.BaseBean;

import java.io.Serializable;

/**
 * 投递简历实体
 */
public class DeliveryBean extends BaseBean implements Serializable{

    private String id;
    private String uid;
    private String resume_id;
    private String job_id;
    private String company_id;
    private String status;
    private String add_time;
    private String see_time;
    private String face_time;
    private String employ_time;
    private String complate_time;
    private String salary_status;
    /**
     * This field is filled only by setStatus_name(int). setStatus does not touch it, so the two
     * can differ until both are called.
     */
    private String status_name;

    /**
     * A nested bean that this class only stores. Nothing here fills it from job_id.
     */
    private JobSelectedBean job_detail;
    private FamousCompanyBean companyBean;

    public FamousCompanyBean getCompanyBean() {
        return companyBean;
    }

    public void setCompanyBean(FamousCompanyBean companyBean) {
        this.companyBean = companyBean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setSee_time(String see_time) {
        this.see_time = see_time;
    }

    public void setFace_time(String face_time) {
        this.face_time = face_time;
    }

    public void setEmploy_time(String employ_time) {
        this.employ_time = employ_time;
    }

    public void setComplate_time(String complate_time) {
        this.complate_time = complate_time;
    }

    public void setSalary_status(String salary_status) {
        this.salary_status = salary_status;
    }

    /**
     * Maps the code to display text. 1 gives "进行中" (in progress) and 2 gives "已完成" (completed).
     * Any other value, for example 0 or 3, stores an empty string, never null.
     */
    public void setStatus_name(int status_code) {

        String statusName = "";
        if (status_code == 1){
            statusName = "进行中";
        }else if (status_code == 2){
            statusName = "已完成";
        }

        this.status_name = statusName;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getResume_id() {
        return resume_id;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getSee_time() {
        return see_time;
    }

    public String getFace_time() {
        return face_time;
    }

    public String getEmploy_time() {
        return employ_time;
    }

    public String getComplate_time() {
        return complate_time;
    }

    public String getSalary_status() {
        return salary_status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setJob_detail(JobSelectedBean job_detail) {
        this.job_detail = job_detail;
    }

    public JobSelectedBean getJob_detail() {
        return job_detail;
    }
}

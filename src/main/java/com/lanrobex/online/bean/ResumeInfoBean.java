/*
 * Serializable resume record: the personal fields as strings, a list of work entries, and one
 * nested JobIntension for the job sought. evaluate, self_description, headimg, status and
 * workInfoBeans are only written through setters and have no getter here, so readers see the
 * remaining fields and the job intention.
 */
package com.lanrobex.online.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A resume as loaded from the server; passed to the editing screens under "base_info".
 */
public class ResumeInfoBean implements Serializable {

    private String resume_id;
    private String name;
    /**
     * sex and birthday are free text; nothing here checks their values or format.
     */
    private String sex;
    private String birthday;
    private String education;
    private String work_year;
    private String phone;
    private String email;
    private String city;
    private String evaluate;
    private String self_description;
    private String headimg;
    private String status;
    /**
     * Serializing the resume reaches into this list, so if it holds elements that are not
     * serializable, writing the object fails with NotSerializableException.
     */
    private List<ResumeWorkInfoBean> workInfoBeans;
    /**
     * Null until setJobIntension runs, and getJobIntension then returns null, so readers must
     * check for it.
     */
    private JobIntension jobIntension;

    public String getResume_id() {
        return resume_id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEducation() {
        return education;
    }

    public String getWork_year() {
        return work_year;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public JobIntension getJobIntension() {
        return jobIntension;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setWork_year(String work_year) {
        this.work_year = work_year;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public void setSelf_description(String self_description) {
        this.self_description = self_description;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWorkInfoBeans(List<ResumeWorkInfoBean> workInfoBeans) {
        this.workInfoBeans = workInfoBeans;
    }

    public void setJobIntension(JobIntension jobIntension) {
        this.jobIntension = jobIntension;
    }

    /**
     * Static nested and Serializable on its own, so it serializes without the outer resume and can
     * be passed by itself.
     */
    public static class JobIntension implements Serializable {

        private String id;
        /**
         * Keeps its own resume id, set separately from the outer resume_id; nothing here keeps the
         * two equal.
         */
        private String resume_id;
        private String position;
        private String type;
        /**
         * Like city and city_id, the position text and its position_id are held side by side, so
         * the shown name and its id travel together.
         */
        private String position_id;
        private String salary;
        private String city_id;
        private String city;
        /**
         * job_status and post_time are strings, stored as given with no parsing.
         */
        private String job_status;
        private String post_time;

        public String getId() {
            return id;
        }

        public String getPosition() {
            return position;
        }

        public String getType() {
            return type;
        }

        public String getPosition_id() {
            return position_id;
        }

        public String getSalary() {
            return salary;
        }

        public String getCity() {
            return city;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getJob_status() {
            return job_status;
        }

        public String getPost_time() {
            return post_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Written only; this class has no getter for it.
         */
        public void setResume_id(String resume_id) {
            this.resume_id = resume_id;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPosition_id(String position_id) {
            this.position_id = position_id;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setJob_status(String job_status) {
            this.job_status = job_status;
        }

        public void setPost_time(String post_time) {
            this.post_time = post_time;
        }
    }
}

/*
 * Holds the server endpoint paths as string constants, grouped by area in nested static classes.
 * Each value is a relative path that begins with a slash. Several constant names repeat across
 * groups (ADD_COLLECT, CANCLE_COLLECT, INDEX, DELIVERS_DETAIL, CHANGE_PASS, GET_CODE), so callers
 * must always qualify them with the group, as in APPUrl.JOB.ADD_COLLECT. Constant names do not map
 * mechanically to paths, so any path string has to be copied exactly as the server expects it.
 */
package com.lanrobex.online.base;

public class APPUrl {

    /**
     * Company endpoints. COMPANY_COMPANYSLIST is the only one here spelled with a lowercase
     * "/app/company/" prefix, while the rest use "/App/Company/".
     */
    public static class Company{
        public static final String ADD_COLLECT = "/App/Company/addCollect";
        public static final String CANCLE_COLLECT = "/App/Company/cancleCollect";
        public static final String COMPANY_COMPANYSLIST = "/app/company/companysList";
        public static final String COMPANY_DETAIL = "/App/Company/companyDetail";
        public static final String GET_BRAND_COMPANY = "/App/Company/getBrandCompany";
    }

    /**
     * Job endpoints. CANCLE_COLLECT here uses "cancle_Collect" with an underscore, unlike
     * Company's "cancleCollect", so the two cannot be built from a shared pattern.
     */
    public static class JOB{
        public static final String ADD_COLLECT = "/App/Job/addCollect";
        public static final String CANCLE_COLLECT = "/App/Job/cancle_Collect";
        public static final String CATE_LIST = "/App/Job/cate_list";
        public static final String JOB_DETAIL = "/App/Job/jobDetail";
        public static final String JOB_SLIST = "/App/Job/jobsList";
    }

    /**
     * Home, search, message and chat endpoints. INDEX points at "index_new", not at a path named
     * "index".
     */
    public static class Index {
        public static final String CHATS_TO_COMPANY = "/App/Index/chats_to_company";
        public static final String CLEAR_CHATS = "/App/Index/clear_chats";
        public static final String CLEAR_SYSTEM_MESSAGE = "/App/Index/clear_system_message";
        public static final String CLEAR_WHO_SEE_ME = "/App/Index/clear_who_see_me";
        public static final String GET_CITYS = "/App/Index/getCitys";
        public static final String INDEX = "/App/Index/index_new";
        public static final String MY_MESSAGES = "/App/Index/my_messages";
        public static final String SEARCH = "/App/Index/search";
        public static final String SEARCH_HISTORY = "/App/Index/search_history";
        public static final String USERS_SYSTEM_MESSAGE = "/App/Index/users_system_message";
        public static final String WHO_SEE_ME = "/App/Index/who_see_me";
    }

    /**
     * Authorization endpoints.
     */
    public static class Auth {
        public static final String AUTHLOGIN = "/App/Auth/authLogin";
        /**
         * This constant shares its class's name, so it is referenced as APPUrl.Auth.Auth, and it
         * maps to the "authReg" path.
         */
        public static final String Auth = "/App/Auth/authReg";
        /**
         * Although it sits in Auth, this path is under "/App/Resume/". It is a different endpoint
         * from Users.CHANGE_PASS.
         */
        public static final String CHANGE_PASS = "/App/Resume/change_pass";
    }

    /**
     * Resume endpoints for the resume itself, its sections, and submissions ("delivers"). Each
     * section type has its own edit and delete path.
     */
    public static class Resume {

        public static final String ADD_RESUME = "/App/Resume/add_resume";
        public static final String DELETE_EDUCATIONALS = "/App/Resume/delete_educationals";
        public static final String DELETE_PROJECTS = "/App/Resume/delete_projects";
        public static final String DELETE_WORK_EXPERIENCE = "/App/Resume/delete_work_experience";
        public static final String DELIVERS_DELETE = "/App/Resume/delivers_delete";
        public static final String DELIVERS_DETAIL = "/App/Resume/delivers_detail";
        public static final String DELIVER_RESUME = "/App/Resume/deliver_resume";
        public static final String EDIT_EDUCATIONALS = "/App/Resume/edit_educationals";
        public static final String EDIT_EVALUATE = "/App/Resume/edit_evaluate";
        public static final String EDIT_JOB_INTENSION = "/App/Resume/edit_job_intension";
        public static final String EDIT_PROJECTS = "/App/Resume/edit_projects";
        public static final String EDIT_RESUME = "/App/Resume/edit_resume";
        public static final String EDIT_SELF_DESCRIPTION = "/App/Resume/edit_self_description";
        public static final String EDIT_WORK_EXPERIENCE = "/App/Resume/edit_work_experience";
        public static final String MY_DELIVERS = "/App/Resume/my_delivers";
        public static final String MY_RESUME = "/App/Resume/my_resume";
    }

    /**
     * Salary, bank card and payment-binding endpoints.
     */
    public static class Salary {
        public static final String ADD_BANKCARD = "/App/Salary/add_bankcard";
        public static final String BANKCARDS = "/App/Salary/bankcards";
        public static final String BIND_ALIPAY = "/App/Salary/bind_alipay";
        public static final String BIND_WX = "/App/Salary/bind_wx";
        public static final String CASH_DRAW_ADD = "/App/Salary/cash_draw_add";
        public static final String DELIVERS_DETAIL = "/App/Salary/delivers_detail";
        public static final String DEL_BANKCARD = "/App/Salary/del_bankcard";
        /**
         * DEL_BIND and GET_CODE use a lowercase "/app/salary/" prefix. GET_CODE points at
         * "send_code", unlike Users.GET_CODE, which points at "get_code".
         */
        public static final String DEL_BIND = "/app/salary/del_bind";
        public static final String GET_BIND_INFO = "/App/Salary/get_bind_info";
        public static final String GET_CODE = "/app/salary/send_code";
        public static final String INDEX = "/App/Salary/index";
        public static final String SALARY_RECORDS = "/App/Salary/salary_records";
        public static final String SALARY_RECORD_DETAIL = "/App/Salary/salary_record_detail";
    }

    /**
     * Account endpoints. REGISTER maps to "/App/Users/add".
     */
    public static class Users {
        public static final String CHANGE_PASS = "/App/Users/change_pass";
        public static final String CHANGE_PHONE = "/App/Users/change_phone";
        public static final String CLEAR_BROWSES = "/App/Users/clear_browses";
        public static final String EDIT_AVATAR = "/App/Users/edit_avatar";
        public static final String GET_APP_UPDATE = "/App/Users/get_app_update";
        public static final String GET_CODE = "/App/Users/get_code";
        public static final String LOGIN = "/App/Users/login";
        public static final String MY_BROWSES = "/App/Users/mybrowses";
        public static final String MY_COLLECTS = "/App/Users/mycollects";
        public static final String QUICK_LOGIN = "/App/Users/quick_login";
        public static final String REGISTER = "/App/Users/add";
        public static final String USERINFO = "/App/Users/userinfo";
    }
}

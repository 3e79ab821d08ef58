/*
 * Stores the login flag, token and account number through SharedPreferencesUtils and copies each
 * into static BaseConfig fields, so other code can read them without the store. Each setter
 * updates BaseConfig first and then writes one ContentValue. getIsLogin reloads the login flag
 * and, through getUserToken, the token, so one call refreshes BaseConfig.isLogin and
 * BaseConfig.token together.
 */
package com.lanrobex.online.utils;

import com.lanrobex.online.base.BaseConfig;

/**
 * 本地存储工具类
 */
public class   UserSharedPreUtils {


    /**
     * 设置登录状态
     *
     * @param isLogin
     */
    public static void setLogin(SharedPreferencesUtils sharedPreferencesUtils, boolean isLogin) {
        BaseConfig.isLogin = isLogin;
        SharedPreferencesUtils.ContentValue value = new SharedPreferencesUtils.ContentValue("is_login", isLogin);
        sharedPreferencesUtils.putValues(value);
    }

    /**
     * 获取登录状态
     *
     * @return true已经登录，false没有登录
     */
    public static boolean getIsLogin(SharedPreferencesUtils sharedPreferencesUtils) {
        // Calling getUserToken next keeps BaseConfig.token in step with the stored login state.
        BaseConfig.isLogin = sharedPreferencesUtils.getBoolean("is_login");
        getUserToken(sharedPreferencesUtils);

        return sharedPreferencesUtils.getBoolean("is_login");
    }

    /**
     * 获取用户账号
     *
     * @return
     */
    public static String getUserAccountNum(SharedPreferencesUtils sharedPreferencesUtils) {
        // This only reads; unlike the other getters it leaves BaseConfig untouched.
        return sharedPreferencesUtils.getString("account_number");
    }

    /**
     * 获取用户token
     *
     * @return token
     */
    public static String getUserToken(SharedPreferencesUtils sharedPreferencesUtils) {
        BaseConfig.token = sharedPreferencesUtils.getString("token");
        return sharedPreferencesUtils.getString("token");
    }

    /**
     * 保存用户token
     *
     * @param sharedPreferencesUtils
     */
    public static void setUserToken(SharedPreferencesUtils sharedPreferencesUtils, String token) {
        BaseConfig.token = token;
        SharedPreferencesUtils.ContentValue value = new SharedPreferencesUtils.ContentValue("token", token);
        sharedPreferencesUtils.putValues(value);
    }

    /**
     * 保存手机号
     *
     * @param sharedPreferencesUtils
     */
    public static void setUserAccountNum(SharedPreferencesUtils sharedPreferencesUtils, String account_number) {
        // The account number is copied into BaseConfig.PHONE, so phone and account share one
        // stored value.
        BaseConfig.PHONE = account_number;
        SharedPreferencesUtils.ContentValue value = new SharedPreferencesUtils.ContentValue("account_number", account_number);
        sharedPreferencesUtils.putValues(value);
    }

    /**
     * 获取手机号
     *
     * @param sharedPreferencesUtils
     * @return
     */
    public static String getUserPhone(SharedPreferencesUtils sharedPreferencesUtils) {
        // Reads "account_number", the key setUserAccountNum writes the phone under.
        return sharedPreferencesUtils.getString("account_number");
    }
}

/*
 * Process-wide mutable static state for login, token, server host, version and location. onSignOut
 * clears the saved login data, and getMap starts each request's parameter map.
 */
package com.lanrobex.online.base;

import android.content.Context;

import com.lanrobex.online.utils.AuroraPushSetAlias;
import com.lanrobex.online.utils.SharedPreferencesUtils;
import com.lanrobex.online.utils.UserSharedPreUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseConfig {

    public static boolean isLogin;
    public static String token;
    public static String PHONE;
    public static boolean isTest;
    public static String NEW_URLS = "https://203.0.113.10";
    public static Integer version;
    public static double latText;
    public static double lonText;
    public static String address;

    /**
     * Only the saved values and the push alias are cleared here. The static isLogin and token keep
     * their old values until isLogin() reads the preferences again, for example in
     * BaseActivity.onResume.
     */
    public static void onSignOut(Context context) {
        // 清空登录信息
        SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils(context, "jxww_cache");
        UserSharedPreUtils.setUserToken(preferencesUtils, "");
        UserSharedPreUtils.setUserAccountNum(preferencesUtils, "");
        UserSharedPreUtils.setLogin(preferencesUtils, false);
        new AuroraPushSetAlias(context).setAlias("");
    }

    public static Map<String, String> getMap() {
        // A fresh map is built on every call, so callers can add their own parameters without
        // affecting one another.
        Map<String, String> map = new HashMap<>();
        if (isLogin) {
            // If isLogin is true but token is still null, the map holds "token" mapped to null.
            map.put("token", token);
        }
        return map;
    }
}

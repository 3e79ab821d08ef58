/*
 * Runs once at process start: points the server base at an optional system property, records the
 * app's version code, starts the xUtils and Universal Image Loader libraries, and reads the saved
 * account from the preferences file.
 */
package com.lanrobex.online.base;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanrobex.online.utils.SharedPreferencesUtils;
import com.lanrobex.online.utils.UserSharedPreUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

/**
 * 应用入口：初始化网络、图片，恢复登录状态
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 服务器地址可由系统属性 lanrobex.server 指定，例如 http://127.0.0.1:8080
        String server = System.getProperty("lanrobex.server");
        if (!TextUtils.isEmpty(server)) {
            BaseConfig.NEW_URLS = server;
        }
        try {
            // The version code comes from the package's own info; if the lookup fails,
            // BaseConfig.version is set to 0 instead, so it always holds a value.
            BaseConfig.version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            BaseConfig.version = 0;
        }
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        SharedPreferencesUtils preferencesUtils = new SharedPreferencesUtils(this, "jxww_cache");
        UserSharedPreUtils.getIsLogin(preferencesUtils);
        // BaseConfig.PHONE is read from the same preferences object that was passed to getIsLogin.
        BaseConfig.PHONE = UserSharedPreUtils.getUserAccountNum(preferencesUtils);
    }
}

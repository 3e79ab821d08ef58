/*
 * Gathers static helpers that open the app's screens and system actions from a given Activity.
 * Most build a string-keyed map of extras and hand it to ActivityUtil.switchTo together with the
 * target class. The others build an Intent directly: the image viewer, the selection and city
 * screens, and the dialer. The selection and city screens start with startActivityForResult, so
 * their results come back to the calling Activity's onActivityResult under the request code that
 * was passed. The extra keys used here ("id", "title", "url", "img_url" and so on) are what the
 * target screens must read.
 */
package com.lanrobex.online.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanrobex.online.activity.CompanyDetailActivity;
import com.lanrobex.online.activity.JobDetailActivity;
import com.lanrobex.online.activity.JobListActivity;
import com.lanrobex.online.activity.LoginActivity;
import com.lanrobex.online.activity.MainActivity;
import com.lanrobex.online.activity.merchant.Mt_MainActivity;
import com.lanrobex.online.activity.tools_activity.CityActivity;
import com.lanrobex.online.activity.tools_activity.DataSelectionActivity;
import com.lanrobex.online.activity.tools_activity.ImageDetailAct;
import com.lanrobex.online.activity.tools_activity.ShareActivity;
import com.lanrobex.online.activity.tools_activity.WebActivity;
import com.lanrobex.online.base.SelectDataBean;
import com.lanrobex.online.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StartActUtils {

    /**
     * 跳转到工作列表中
     *
     * @param activity
     * @param name
     * @param id
     */
    public static void openJobList(Activity activity, String name, String id) {
        // The name is sent under "title" and the id under "id".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title", name);
        map.put("id", id);
        ActivityUtil.switchTo(activity, JobListActivity.class, map);
    }

    /**
     * 条转到工作详情中
     *
     * @param activity
     * @param id
     */
    public static void openJobDetail(Activity activity, String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        ActivityUtil.switchTo(activity, JobDetailActivity.class, map);
    }

    /**
     * 拨打电话
     *
     * @param activity
     * @param phone
     */
    public static void openCall(Activity activity, String phone) {
        // An empty number shows a toast and opens nothing.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastMsg(activity, "没有电话信息");
            return;
        }
        // Hyphens are stripped before building the tel: URI, so "010-1234" dials as "0101234".
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        String num = phone.replace("-", "");
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num)));
    }

    /**
     * Sends an empty message and passes picUrl through as given, with no fallback image.
     */
    public static void openShare(Activity activity, String title, String picUrl,String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title", title);
        map.put("msg", "");
        map.put("image", picUrl);
        map.put("url", url);
        ActivityUtil.switchTo(activity, ShareActivity.class, map);
    }

    public static void openShare(Activity activity, String title, String msg, String picUrl,String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title", title);
        map.put("msg", msg);
        // Falls back to a fixed image address when picUrl is null or empty, so the share screen
        // always receives an image.
        map.put("image", TextUtils.isEmpty(picUrl) ? "http://a3.qpic.cn/psb?/V13fGhFr3MplAn/OtlcNLNThwwozPfEX1NPj2Cdt7qw.f4LX6JLVairMbM!/m/dD4BAAAAAAAAnull&bo=kACQAAAAAAADByI!&rf=photolist&t=5" : picUrl);
        map.put("url", url);
        ActivityUtil.switchTo(activity, ShareActivity.class, map);
    }

    /**
     * Uses a fixed recommendation message and the same fixed image as the overload above, so only
     * the title and link vary.
     */
    public static void openShare(Activity activity, String title, String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title", title);
        map.put("msg", "我发现了一个特别适合你的工作岗位，快来看看吧");
        map.put("image", "http://a3.qpic.cn/psb?/V13fGhFr3MplAn/OtlcNLNThwwozPfEX1NPj2Cdt7qw.f4LX6JLVairMbM!/m/dD4BAAAAAAAAnull&bo=kACQAAAAAAADByI!&rf=photolist&t=5");
        map.put("url", url);
        ActivityUtil.switchTo(activity, ShareActivity.class, map);
    }
    /**
     * 打开公司详情
     *
     * @param activity
     * @param id
     */
    public static void openCompanyDetail(Activity activity, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ActivityUtil.switchTo(activity, CompanyDetailActivity.class, map);
    }

    /**
     * 条转到内容选择页
     *
     * @param activity
     * @param list
     */
    public static void openDataSelect(Activity activity, ArrayList<SelectDataBean> list) {
        // Uses 200 as the default request code, so the caller should check for 200 in
        // onActivityResult.
        openDataSelect(activity, list, 200);
    }

    /**
     * 跳转到内容选择页
     *
     * @param activity 要跳转的Activity
     * @param list     内容信息
     * @param requestCode requestCode码
     */
    public static void openDataSelect(Activity activity, ArrayList<SelectDataBean> list, int requestCode) {
        Intent intent = new Intent(activity, DataSelectionActivity.class);
        // The list goes in as a Serializable extra under "value", so every SelectDataBean in it
        // must be serializable when the Intent is delivered.
        intent.putExtra("value", list);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开图片查看
     * @param activity 要跳转的Activity
     * @param urlList  图片地址
     */
    public static void openImageDetail(Activity activity,ArrayList<String> urlList){
        // Without a position extra, the viewer decides which image to show first.
        Intent intent = new Intent(activity,ImageDetailAct.class);
        intent.putStringArrayListExtra("img_url",urlList);
        activity.startActivity(intent);
    }
    /**
     * 打开图片查看
     * @param activity 要跳转的Activity
     * @param urlList  图片地址
     */
    public static void openImageDetail(Activity activity,ArrayList<String> urlList,int position){
        Intent intent = new Intent(activity,ImageDetailAct.class);
        intent.putStringArrayListExtra("img_url",urlList);
        // position selects the starting image and should be a valid index into urlList.
        intent.putExtra("position",position);
        activity.startActivity(intent);
    }
    /**
     * 打开图片查看
     * @param activity 要跳转的Activity
     * @param url  图片地址
     */
    public static void openImageDetail(Activity activity,String url){
        // Wraps the single address in a one-element list so the viewer always reads the same
        // "img_url" list extra.
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(url);
        Intent intent = new Intent(activity,ImageDetailAct.class);
        intent.putStringArrayListExtra("img_url",urlList);
        activity.startActivity(intent);
    }
    public static void openWebActivity(Activity activity,String url){
        Map<String, Object> map = new HashMap<String, Object>();
        // A null or empty url is replaced by a fixed default address, so WebActivity never
        // receives an empty one.
        map.put("url", TextUtils.isEmpty(url)?"http://www.baidu.com":url);
        ActivityUtil.switchTo(activity, WebActivity.class, map);
    }

    /**
     * 跳转到用户主页面
     *
     * @param activity
     */
    public static void openMain(Activity activity) {
        ActivityUtil.switchTo(activity, MainActivity.class);
    }

    public static void openLogin(Activity activity) {
        ActivityUtil.switchTo(activity, LoginActivity.class);
    }

    /**
     * 跳转到商家主页面
     *
     * @param activity
     */
    public static void openMtMain(Activity activity) {
        ActivityUtil.switchTo(activity, Mt_MainActivity.class);
    }

    /**
     * 跳转选择城市界面
     *
     * @param activity
     * @param requestCode
     * @param isGet
     */
    public static void openStartCity(Activity activity, int requestCode, boolean isGet) {
        // isGet is passed through unchanged for CityActivity to read.
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("isGet", isGet);
        activity.startActivityForResult(intent, requestCode);
    }
}

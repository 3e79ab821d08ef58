/*
 * Checks the server for a newer app build and, if there is one, shows an update prompt. The
 * constructor sends the request right away. A successful reply whose version_code is higher than
 * the installed versionCode makes onOrderConfirmReceipt build a two-button MyDialogOnPrompt. A
 * forceUpdate value of exactly "true" makes the dialog uncancelable and turns either button into
 * an app exit; any other value lets the user dismiss it. The static isLoaded flag is reset to
 * false when the user follows the update link or when a forced prompt quits the app.
 */
package com.lanrobex.online.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.widget.MyDialogOnPrompt;

import java.util.Map;

import org.json.JSONObject;

/**
 * 版本更新
 */

public class UpdataUtils {
    private Context mContext;
    private Activity mActivity;
    private onClearDialogListener listener;
    public static boolean isLoaded = false;

    public UpdataUtils(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
        // Every new instance sends one request, so no separate call to getUpdate is needed.
        getUpdate();
    }

    public void getUpdate() {
        Map<String, String> map = BaseConfig.getMap();
        ClientApi api = new ClientApi(mContext, "/App/Users/get_app_update");
        api.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                // Only a reply that passes JsonUtils.isSuccess and has a higher version_code opens
                // the dialog. For example, server 12 against installed 11 prompts, while 11 or
                // lower stays silent. Failures and dismissals do nothing.
                if (JsonUtils.isSuccess(object) && JsonUtils.getNum(object, "version_code") > getVersionCode()) {
                    onOrderConfirmReceipt(JsonUtils.getString(object, "forceUpdate"), JsonUtils.getMessage(object), JsonUtils.getString(object, "url"));
                }
            }

            @Override
            public void onFailure(String ex) {
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void onOrderConfirmReceipt(final String forceUpdate, String msg, final String url) {
        final MyDialogOnPrompt prompt = new MyDialogOnPrompt(mContext);
        // show() must come first because the dialog binds its views in onCreate, which show()
        // triggers. Setting text before it would use unbound views.
        prompt.show();
        prompt.setTextMsg(msg);
        prompt.setTextNo("取消");
        // Only the exact string "true" forces the update; null or any other value gives a
        // dismissable dialog.
        if ("true".equals(forceUpdate)) {
            prompt.setCancelable(false);
            prompt.setCanceledOnTouchOutside(false);
        } else {
            prompt.setCancelable(true);
            prompt.setCanceledOnTouchOutside(true);
        }
        prompt.setTextYes("马上更新");
        prompt.setOnPromptListener(new MyDialogOnPrompt.OnPromptListener() {
            @Override
            public void onNo() {
                prompt.dismiss();
                if ("true".equals(forceUpdate)) {
                    isLoaded = false;
                    // For a forced update, declining ends the activity and then the whole process.
                    mActivity.finish();
                    System.exit(0);// 退出程序
                }
            }

            @Override
            public void OnYes() {
                isLoaded = false;
                // ACTION_VIEW hands the url to whatever app handles that link, which then does the
                // download.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
                if ("true".equals(forceUpdate)) {
                    isLoaded = false;
                    mActivity.finish();
                    System.exit(0);// 退出程序
                }
            }
        });
    }

    // 获得版本号
    private Integer getVersionCode() {
        // Reads the running package's versionCode for the comparison in getUpdate.
        PackageManager packageManager = mActivity.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionCode;
    }

    public void setOnClearDialogListener(onClearDialogListener listener) {
        this.listener = listener;
    }

    public interface onClearDialogListener {
        void onClick(String file);

        void loadVersion();
    }
}

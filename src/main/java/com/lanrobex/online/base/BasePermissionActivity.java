/*
 * Runtime permission flow built on EasyPermissions. A subclass calls onRequestPermissions with a
 * permission group, a request code and a rationale. If the permissions are already held, the
 * success hook runs at once. Otherwise the system prompt appears, and its result is passed to
 * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied, and those forward to
 * the two overridable hooks. Subclasses tell requests apart by the request code.
 */
package com.lanrobex.online.base;

import android.support.annotation.NonNull;

import com.lanrobex.online.utils.PermissionUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BasePermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    public static final int RC_CAMERA_AND_RECORD_AUDIO = 10000;

    public static final String FILE_TIPS = "请允许此功能读取你的相机和相册，用于上传文件";
    public static final String LOCTION_TIPS = "请允许读取您的具体位置信息，方便提供城市定制化服务";
    public static final String CHAT_TIPS = "请允许读取您的麦克风用于语音对话，拍照权限、读取相册传输";

    //系统需要的权限
    public final String[] file = PermissionUtils.STORAGE_CAMERA;
    public final String[] loction = PermissionUtils.LOCATION;
    public final String[] chat = PermissionUtils.STORAGE_CAMERA_MICROPHONE;

    //权限请求码
    public int REQUEST_CODE_PERMISSION = 153;
    public int REQUEST_CODE_PERMISSION_CHAT = 2000;
    public int REQUEST_CODE_PERMISSION_CHAT_2 = 3000;

    /**
     * mContext must already be set by initView, or the permission check fails.
     */
    public void onRequestPermissions(String[] permissions, int requestCode, String tip) {
        if (!EasyPermissions.hasPermissions(mContext, permissions)) {
            //没有权限，需要请求
            EasyPermissions.requestPermissions(this, tip, requestCode, permissions);
        } else {
            //有权限
            requestPermissionsSuccrsListener(requestCode);
        }
    }

    /**
     * Empty hook. Override it and switch on requestCode to continue the action that needed the
     * permissions.
     */
    public void requestPermissionsSuccrsListener(int requestCode) {
    }

    /**
     * Empty hook called for denials. EasyPermissions can call both callbacks for one request when
     * only part of a group is granted, so both hooks may run.
     */
    public void requestPermissionsFaild(int requestCode) {
    }

    /**
     * 申请成功的回调函数
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        requestPermissionsSuccrsListener(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        requestPermissionsFaild(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers the granted and denied callbacks.
        // Without this line neither hook would run after a prompt.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}

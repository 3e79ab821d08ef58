package com.lanrobex.online.base;

/**
 * Activity that takes pictures or picks them from the album: asks for the camera and storage
 * permissions once its view is set up.
 */
public class FileRightBaseAct extends BasePermissionActivity {

    @Override
    public void initView(String text) {
        super.initView(text);
        onRequestPermissions(file, REQUEST_CODE_PERMISSION, FILE_TIPS);
    }
}

package com.lanrobex.online.base;

import com.lanrobex.online.utils.LocationUtil;

/**
 * Activity that asks for the location permission and, once it is granted, reads the location
 * through LocationUtil; loadLotionSucces is called when a location is known.
 * requestPermission needs mContext, so call it after initView.
 */
public class LoctionActivity extends BasePermissionActivity {

    public void requestPermission() {
        onRequestPermissions(loction, REQUEST_CODE_PERMISSION, LOCTION_TIPS);
    }

    @Override
    public void requestPermissionsSuccrsListener(int requestCode) {
        super.requestPermissionsSuccrsListener(requestCode);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            LocationUtil.initLocation(mContext);
            if (LocationUtil.location != null) {
                loadLotionSucces();
            }
        }
    }

    public void loadLotionSucces() {
    }
}

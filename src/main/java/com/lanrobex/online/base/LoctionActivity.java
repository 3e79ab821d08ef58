package com.lanrobex.online.base;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.lanrobex.online.utils.LocationUtil;

/**
 * Activity that asks for the location permission and, once it is granted, asks the device for a
 * fresh location; loadLotionSucces is called when that fix arrives, with it in LocationUtil.location.
 * requestPermission needs mContext, so call it after initView.
 */
public class LoctionActivity extends BasePermissionActivity {

    public void requestPermission() {
        onRequestPermissions(loction, REQUEST_CODE_PERMISSION, LOCTION_TIPS);
    }

    @Override
    public void requestPermissionsSuccrsListener(int requestCode) {
        super.requestPermissionsSuccrsListener(requestCode);
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return;
        }
        try {
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location fix) {
                    LocationUtil.location = fix;
                    loadLotionSucces();
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, null);
        } catch (SecurityException e) {
            // The permission was withdrawn meanwhile: no fix.
        }
    }

    public void loadLotionSucces() {
    }
}

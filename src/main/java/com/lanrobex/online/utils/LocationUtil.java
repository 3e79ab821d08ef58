package com.lanrobex.online.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lanrobex.online.base.BaseConfig;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's location and the city it lies in.
 */
public class LocationUtil {

    public static Location location;

    /**
     * Takes the newest last known location of the enabled providers, when a location permission
     * is granted.
     */
    public static void initLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
    }

    /**
     * Stores the location's coordinates in BaseConfig.latText and lonText, and its city in
     * BaseConfig.address. A null location leaves them as they are.
     */
    public static void getAddress(Location location, Context context) throws IOException {
        if (location == null) {
            return;
        }
        BaseConfig.latText = location.getLatitude();
        BaseConfig.lonText = location.getLongitude();
        if (!Geocoder.isPresent()) {
            return;
        }
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (addresses != null && !addresses.isEmpty() && !TextUtils.isEmpty(addresses.get(0).getLocality())) {
            BaseConfig.address = addresses.get(0).getLocality();
        }
    }
}

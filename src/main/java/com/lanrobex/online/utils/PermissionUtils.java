/*
 * Fixed groups of permission names that are asked for together: camera with storage, fine with
 * coarse location, and camera with storage and audio recording.
 */
package com.lanrobex.online.utils;

import android.Manifest;

/**
 * Permission groups that BasePermissionActivity requests.
 */
public class PermissionUtils {

    public static final String[] STORAGE_CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * STORAGE_CAMERA's three entries in the same order, then RECORD_AUDIO.
     */
    public static final String[] STORAGE_CAMERA_MICROPHONE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
}

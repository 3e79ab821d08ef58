package com.lanrobex.online.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * Folder for camera pictures, created if missing. It lies on external storage, which the
     * FileProvider's external-path covers.
     */
    public static String writePictureSaveList() {
        File dir = new File(Environment.getExternalStorageDirectory(), CustomConstants.APPLICATION_NAME + "/picture");
        dir.mkdirs();
        return dir.getPath();
    }
}

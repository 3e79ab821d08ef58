/*
 * Converts a BD-09 point to GCJ-02 by subtracting fixed offsets, then applying small sine and
 * cosine corrections to its radius and angle.
 */
package com.lanrobex.online.utils;

/**
 * Conversion between map coordinate systems.
 */
public class PositionUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * BD-09 (Baidu) to GCJ-02 (Gaode).
     */
    public static Gps bd09_To_Gcj02(double bdLat, double bdLon) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // z·sin θ lies along the latitude axis (y) and z·cos θ along the longitude axis (x).
        return new Gps(z * Math.sin(theta), z * Math.cos(theta));
    }
}

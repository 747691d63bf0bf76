/*
 * Converts a GPS point to BD-09 in two steps, and all its members are static and keep no state.
 * wgs84ToGcj02 first adds latitude and longitude offsets built by transformLat and transformLng
 * around the point (105, 35), unless outOfChina rejects the point. wgs84ToBd09 then turns that
 * result slightly about the origin, stretches it slightly and adds a constant shift.
 */
package com.example.tjhd.location;

/**
 * Converts GPS coordinates (WGS-84) to the BD-09 coordinates the server's map works in, through
 * GCJ-02.
 */
public class CoordinateConverter {
    /**
     * A and EE are used only in wgs84ToGcj02, where they turn the transform outputs into degrees
     * of latitude and longitude at the point's own latitude.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Returns {longitude, latitude} in BD-09. Points outside China are only shifted by the BD-09
     * step, since GCJ-02 equals WGS-84 there.
     */
    public static double[] wgs84ToBd09(double lat, double lng) {
        double[] gcj = wgs84ToGcj02(lat, lng);
        // gcj is ordered {latitude, longitude}, so x takes the longitude and y the latitude. The
        // result is ordered longitude first. Example with (0, 0), which lies outside the box: gcj
        // is {0, 0}, z is 0 and theta is 0.000003, so the result is {0.0065, 0.006}.
        double x = gcj[1];
        double y = gcj[0];
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    /**
     * Returns {latitude, longitude} in GCJ-02.
     */
    private static double[] wgs84ToGcj02(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // Both transforms take the point as an offset from longitude 105 and latitude 35. Their
        // results are still unscaled until the two lines that divide by A below.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static boolean outOfChina(double lat, double lng) {
        // A rough bounding box rather than a border. For example, (39.9, 116.4) is inside. (51.5,
        // -0.1) is outside because its longitude is below 72.004, so it comes back unchanged.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}

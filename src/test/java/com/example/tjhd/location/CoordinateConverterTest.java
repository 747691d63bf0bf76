/*
 * Plain JVM tests of CoordinateConverter.wgs84ToBd09, which is called with latitude first and
 * returns an array of {longitude, latitude}.
 */
package com.example.tjhd.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoordinateConverterTest {

    @Test
    public void resultIsLongitudeThenLatitudeAndOutsideChinaOnlyTheBd09Step() {
        // At the origin the expected values are only the offsets 0.0065 for longitude (bd[0]) and
        // 0.006 for latitude (bd[1]), within 1e-6.
        double[] bd = CoordinateConverter.wgs84ToBd09(0, 0);
        assertEquals(0.0065, bd[0], 1e-6);
        assertEquals(0.006, bd[1], 1e-6);
    }

    @Test
    public void pointsInChinaAreShiftedBySomeHundredMetres() {
        // Tian'anmen, WGS-84 latitude 39.9087, longitude 116.3975.
        double[] bd = CoordinateConverter.wgs84ToBd09(39.9087, 116.3975);
        double dLng = bd[0] - 116.3975;
        double dLat = bd[1] - 39.9087;
        // Ranges are used instead of exact values, so any result shifted by 0.010 to 0.015 degrees
        // of longitude and 0.006 to 0.009 of latitude passes.
        assertTrue("longitude shift " + dLng, dLng > 0.010 && dLng < 0.015);
        assertTrue("latitude shift " + dLat, dLat > 0.006 && dLat < 0.009);
    }
}

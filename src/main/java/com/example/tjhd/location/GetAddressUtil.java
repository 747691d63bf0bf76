package com.example.tjhd.location;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Street address of a point, from the system's geocoder.
 */
public class GetAddressUtil {
    private final Activity activity;

    public GetAddressUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Longitude first, then latitude. Returns the first address line found, or "" when the
     * geocoder has none (no geocoder on the device, no network, or an unknown place).
     */
    public String getAddress(double longitude, double latitude) {
        // Without a geocoder on the device, getFromLocation would have nothing to answer with, so
        // the lookup is skipped.
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            // Geocoder takes latitude first, the reverse of this method's order. The call blocks
            // the calling thread while it looks up.
            List<Address> addresses = new Geocoder(activity, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                String line = addresses.get(0).getAddressLine(0);
                return line == null ? "" : line;
            }
        } catch (IOException | IllegalArgumentException e) {
            // No address then.
        }
        return "";
    }
}

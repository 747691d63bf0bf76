/*
 * Gets one location fix, with every step run on the main thread through mainHandler. beginLocation
 * checks permissions and picks a provider: GPS when fine permission allows it and it is enabled,
 * otherwise network. A fresh last known fix is delivered at once. Otherwise waitForFix listens for
 * a new fix against a timer. Whatever happens, the result reaches the listener through deliver.
 */
package com.example.tjhd.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * One location fix from the system's location service. beginLocation may be called from any
 * thread; the callback runs on the main thread once, with the fix, or with null when there is no
 * permission, no provider, or no fix within TIMEOUT_MS.
 */
public class LocationUtils {
    /**
     * How long waitForFix listens before delivering null: 10 seconds.
     */
    private static final long TIMEOUT_MS = 10000;
    /** A last known fix younger than this is used at once instead of waiting for a new one. */
    private static final long FRESH_MS = 60000;

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read only when a result is delivered, so it must be set before the posted work runs. Without
     * a listener the result is dropped.
     */
    private onFileCallback mListener;

    public LocationUtils(Activity activity) {
        this.activity = activity;
    }

    public interface onFileCallback {
        void onFileSuccess(Location location);
    }

    /**
     * The same callback under the name some screens use.
     */
    public interface OnLocationCallback extends onFileCallback {
        /**
         * Implementers write only onCallback; the default onFileSuccess below forwards to it, so
         * both names receive the same fix or null.
         */
        void onCallback(Location location);

        @Override
        default void onFileSuccess(Location location) {
            onCallback(location);
        }
    }

    public void setOnFileCallback(onFileCallback listener) {
        this.mListener = listener;
    }

    @SuppressLint("MissingPermission")
    public void beginLocation() {
        // Posting moves all the work, including the later listener and the timeout, onto the main
        // thread. That lets the done flag in waitForFix go unlocked.
        mainHandler.post(() -> {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            boolean fine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean coarse = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // Either permission is enough to go on; only the GPS provider below needs fine
            // permission.
            if (manager == null || (!fine && !coarse)) {
                deliver(null);
                return;
            }
            String provider = null;
            if (fine && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
            // A fresh network fix wins even when GPS was chosen. For example, a network fix taken
            // 30 s ago is delivered at once without waiting for GPS.
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (isFresh(network)) {
                    deliver(network);
                    return;
                }
                // GPS stays the provider to wait on when it was chosen; network is used only when
                // GPS is not available.
                if (provider == null) {
                    provider = LocationManager.NETWORK_PROVIDER;
                }
            }
            if (provider == null) {
                deliver(null);
                return;
            }
            // When the provider is network, this reads the same fix already judged stale above, so
            // it falls through to waiting.
            Location last = manager.getLastKnownLocation(provider);
            if (isFresh(last)) {
                deliver(last);
                return;
            }
            waitForFix(manager, provider);
        });
    }

    @SuppressLint("MissingPermission")
    private void waitForFix(LocationManager manager, String provider) {
        // A one-element array so the anonymous listener and the timeout lambda share one flag.
        // Whichever of the two runs first sets it, and the other then does nothing.
        final boolean[] done = {false};
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (!done[0]) {
                    done[0] = true;
                    manager.removeUpdates(this);
                    deliver(location);
                }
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
        };
        // A minimum time and distance of 0 ask for updates as soon as any arrive. Callbacks come
        // on the main looper, the same thread as the timeout.
        manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        // The timer is not cancelled when a fix arrives. It still fires after TIMEOUT_MS, finds
        // done set and does nothing.
        mainHandler.postDelayed(() -> {
            if (!done[0]) {
                done[0] = true;
                manager.removeUpdates(listener);
                deliver(null);
            }
        }, TIMEOUT_MS);
    }

    private static boolean isFresh(Location location) {
        // Ages are measured against the fix's own timestamp. For example, a fix taken 45 s ago
        // counts as fresh (45000 < 60000), while one exactly 60 s old does not.
        return location != null && System.currentTimeMillis() - location.getTime() < FRESH_MS;
    }

    private void deliver(Location location) {
        if (mListener != null) {
            mListener.onFileSuccess(location);
        }
    }
}

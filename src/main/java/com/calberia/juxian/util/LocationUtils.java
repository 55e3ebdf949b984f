/*
 * Reports the newest last-known position among the enabled location providers. It never requests
 * updates, so the answer is whatever fix the system already holds, or null. The private
 * constructor, run by the first getInstance, sets the static locationManager that the static
 * getters read. Until getInstance has run once, both getters return null.
 */
package com.calberia.juxian.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 定位: the device's last known position (from the location service's providers, once the
 * permission is held), as text or numbers under "latitude" and "longitude"; null while no
 * position is known.
 */
public class LocationUtils {

    /**
     * Created by the first getInstance call; later calls return it and ignore their context.
     */
    private static LocationUtils instance;
    private static LocationManager locationManager;

    private LocationUtils(Context context) {
        // The application context is used so the service lookup keeps no activity alive.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    private static Location lastLocation() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers; each may still have no stored fix
            // and return null.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // The fix with the later time wins: if one provider's fix is older than another's,
                // the newer one is returned.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without permission the first lookup throws, and best is still null here, so the
            // getters return null.
            LogUtils.e("LocationUtils", "没有定位权限");
        }
        return best;
    }

    public static Map<String, String> getLocation() {
        Location location = lastLocation();
        if (location == null) {
            // Null rather than an empty map, so callers must check before reading "latitude" or
            // "longitude".
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("latitude", String.valueOf(location.getLatitude()));
        map.put("longitude", String.valueOf(location.getLongitude()));
        return map;
    }

    public static Map<String, Double> getLocationDouble() {
        Location location = lastLocation();
        if (location == null) {
            return null;
        }
        Map<String, Double> map = new HashMap<String, Double>();
        map.put("latitude", location.getLatitude());
        map.put("longitude", location.getLongitude());
        return map;
    }
}

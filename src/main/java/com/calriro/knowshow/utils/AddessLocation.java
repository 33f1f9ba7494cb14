/*
 * Finds a location from cached fixes only, never requesting a new one, and turns it into a city
 * name with the platform Geocoder; both methods are static and keep no state.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * The device's position: the newest last-known fix of any location provider (null when there is
 * none or the permission is missing), and the city name of that position.
 */
public class AddessLocation {

    public static Location beginLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // getProviders(true) yields only enabled providers; with none, the loop is skipped and
        // null is returned.
        for (String provider : manager.getProviders(true)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // A SecurityException from any provider abandons the whole search, dropping fixes
                // already found.
                return null;
            }
            // Keeps the newest fix: a fix at time 2000 replaces one at 1500, while equal times
            // keep the provider seen earlier.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public static String updateWithNewLocation(Context context) {
        Location location = beginLocation(context);
        // Returns an empty string, not null, when there is no fix or no geocoder, so callers
        // should test isEmpty.
        if (location == null || !Geocoder.isPresent()) {
            return "";
        }
        try {
            // getFromLocation is synchronous and may wait on network I/O before this method
            // returns; maxResults 1 asks for a single address.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            // Lookup failures such as an IOException fall through to the empty-string result.
            e.printStackTrace();
        }
        return "";
    }
}

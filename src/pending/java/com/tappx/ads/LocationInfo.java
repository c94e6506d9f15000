/*
 * Bundles the device's GMT offset with an optional location fix. LocationProvider.getSnapshot
 * formats the offset. It builds a GeoFix only when the cached setting enables it and a last-known
 * location exists, taking the newer of the network and GPS readings. Each reading is taken only
 * when its permission is held. The provider is a lazily created process-wide instance.
 */
package com.tappx.ads;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class LocationInfo {
    public final String timezoneOffset;
    public final GeoFix location;

    public LocationInfo(String offset, GeoFix fix) {
        timezoneOffset = offset;
        location = fix;
    }

    public static class GeoFix {
        public final double latitude;
        public final double longitude;
        /**
         * Milliseconds between the fix's time and the snapshot; accuracy holds the reported meters
         * truncated to a long.
         */
        public final long ageMillis;
        public final long accuracy;

        /**
         * Accuracy comes before ageMillis in this argument order.
         */
        public GeoFix(double latitude, double longitude, long accuracy, long ageMillis) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.ageMillis = ageMillis;
        }
    }

    public static class LocationProvider {
        private final Context context;
        private final LpmPreferences settings;

        public LocationProvider(Context context, LpmPreferences settings) {
            this.context = context;
            this.settings = settings;
        }

        private static volatile LocationProvider instance;

        /**
         * Double-checked locking on the volatile field, so the first context passed is kept for
         * all later calls.
         */
        public static final LocationProvider getInstance(Context context) {
            if (instance == null) {
                synchronized (LocationProvider.class) {
                    if (instance == null) {
                        instance = new LocationProvider(context, AppComponent.getInstance(context).createCacheManager());
                    }
                }
            }
            return instance;
        }

        private Location getGpsLocation() {
            if (!DisplayUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                return null;
            }
            return getLastKnown(LocationManager.GPS_PROVIDER);
        }

        private Location getBestLocation() {
            return pickNewer(getNetworkLocation(), getGpsLocation());
        }

        private Location getNetworkLocation() {
            // Network readings need either the fine or the coarse permission, while GPS needs
            // fine.
            if (!DisplayUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                    && !DisplayUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                return null;
            }

            return getLastKnown(LocationManager.NETWORK_PROVIDER);
        }

        // Returns the timezone offset in format [+-]hhmm (eg +0100)
        private String formatTimezone() {
            // The calendar's GMT zone does not reach the formatter, which uses the default time
            // zone, so the result is the device's current offset, e.g. +0100 in a zone one hour
            // east of GMT.
            Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            Date currentDate = currentCal.getTime();
            return new SimpleDateFormat("Z", Locale.US).format(currentDate);
        }

        public LocationInfo getSnapshot() {
            String tzOffset = formatTimezone();
            GeoFix fix = buildGeoFix();
            return new LocationInfo(tzOffset, fix);
        }

        private GeoFix buildGeoFix() {
            if (!settings.isLpmEnabled()) {
                return null;
            }

            Location loc = getBestLocation();
            if (loc == null) {
                return null;
            }

            double latitude = loc.getLatitude();
            double longitude = loc.getLongitude();
            long accuracy = (long) loc.getAccuracy();
            // Example: a fix taken 5,000 ms before this call gives an age of 5000.
            long age = System.currentTimeMillis() - loc.getTime();

            return new GeoFix(latitude, longitude, accuracy, age);
        }

        private Location getLastKnown(String providerName) {
            Location ret = null;
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                // A missing permission or an unknown provider is caught and yields null, as does a
                // provider with no last fix.
                ret = manager.getLastKnownLocation(providerName);
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            return ret;
        }

        private Location pickNewer(Location provider1, Location provider2) {
            if (provider1 == null) {
                return provider2;
            } else if (provider2 == null) {
                return provider1;
            } else if (provider1.getTime() > provider2.getTime()) {
                return provider1;
            }
            return provider2;
        }


    }
}

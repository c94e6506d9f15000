/*
 * Resolves location reporting settings from the server settings map, with defaults of 2000 m
 * accuracy tolerance, 0 m smallest displacement and 60 s between sends. The parsed LocationConfig
 * is cached and re-read when it is missing or when the inherited refreshConfig flag is set.
 * getLocationConfig assembles a fresh LocationConfig from three getters. Each getter keeps a
 * configured value only if it is positive and otherwise uses its default.
 */
package ch.brivetro.digital.tracking.configuration;

import ch.brivetro.digital.BeagleNative;
import ch.brivetro.digital.BeagleNativeSettings;
import ch.brivetro.digital.models.LocationConfig;
import ch.brivetro.digital.tracking.NumberUtils;
import ch.brivetro.digital.utils.LogUtils;

import java.util.Map;

public class LocationConfiguration extends Configuration {

    private static final long DEFAULT_ACCURACY_TOLERANCE_IN_METERS = 2000;
    private static final long DEFAULT_SMALLEST_DISPLACEMENT_IN_METERS = 0;
    private static final long DEFAULT_INTERVAL_FOR_SENDING_IN_SECONDS = 60;
    private static volatile LocationConfiguration INSTANCE;
    private static final Object object = new Object();
    /**
     * Cached parse result; null until the settings contain a location map.
     */
    private LocationConfig locationConfig;

    public static LocationConfiguration getInstance() {
        // check if INSTANCE is initialized before entering synchronized block
        if (INSTANCE != null) {
            return INSTANCE;
        }

        synchronized (object) {
            if (INSTANCE == null) {
                INSTANCE = new LocationConfiguration();
            }

            return INSTANCE;
        }
    }

    public LocationConfiguration() {
        this.locationConfig = null;
    }

    public LocationConfig getLocationConfig() {
        // Each getter resolves the cache on its own, so a refresh can parse the settings up to
        // three times per call.
        return new LocationConfig(getAccuracyToleranceInMeters(), getSmallestDisplacementInMeters(), getIntervalForSendingInSeconds());
    }

    /**
     * A missing settings map returns null and leaves any older cached config in place, so the
     * getters fall back to defaults.
     */
    private LocationConfig createBatchConfigIfNeeded() {
        if (this.locationConfig == null || refreshConfig) {
            Map<String, Object> locationConfigs = BeagleNativeSettings.getInstance().getSettingsModel().getLocationConfig();

            if (locationConfigs == null) {
                // We don't have location config in settings, use default values
                return null;
            }

            this.locationConfig = createLocationConfig(locationConfigs);
        }

        return this.locationConfig;
    }

    private LocationConfig createLocationConfig(Object obj) {
        LocationConfig locationConfig;

        try {
            if (obj instanceof Map) {
                Map<String, Object> data = (Map) obj;

                // accuracyTolerance is read as a long, while the other two are read as ints and
                // widened.
                long accuracyTolerance = NumberUtils.getSafeLongValueFromMap(data, "accuracyTolerance");
                long smallestDisplacement = NumberUtils.getSafeIntValueFromMap(data, "smallestDisplacement");
                long intervalForSending = NumberUtils.getSafeIntValueFromMap(data, "intervalForSending");
                locationConfig = new LocationConfig(accuracyTolerance, smallestDisplacement, intervalForSending);

                return locationConfig;
            }

            return null;
        } catch (Exception ex) {
            LogUtils.log(BeagleNative.TAG, "could not parse batch config");
        }

        return null;
    }

    private long getAccuracyToleranceInMeters() {
        LocationConfig batchConfig = createBatchConfigIfNeeded();
        // The positive check already excludes -1, and zero and negatives fall back too. Example:
        // an accuracyTolerance of 0 yields 2000, while 500 yields 500.
        if (batchConfig != null
                && batchConfig.getAccuracyTolerance() != -1L
                && batchConfig.getAccuracyTolerance() > 0) {
            return batchConfig.getAccuracyTolerance();
        }

        return DEFAULT_ACCURACY_TOLERANCE_IN_METERS;
    }

    private long getSmallestDisplacementInMeters() {
        LocationConfig batchConfig = createBatchConfigIfNeeded();
        // With a default of 0, only a positive displacement changes the result.
        if (batchConfig != null
                && batchConfig.getSmallestDisplacement() != -1L
                && batchConfig.getSmallestDisplacement() > 0) {
            return batchConfig.getSmallestDisplacement();
        }

        return DEFAULT_SMALLEST_DISPLACEMENT_IN_METERS;
    }

    private long getIntervalForSendingInSeconds() {
        LocationConfig batchConfig = createBatchConfigIfNeeded();
        if (batchConfig != null
                && batchConfig.getIntervalForSending() != -1L
                && batchConfig.getIntervalForSending() > 0) {
            return batchConfig.getIntervalForSending();
        }

        return DEFAULT_INTERVAL_FOR_SENDING_IN_SECONDS;
    }
}

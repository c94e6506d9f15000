/*
 * Decides whether events may be tracked, using the tracking map from the server settings. Tracking
 * is on by default, and a config can turn it off entirely or list event types to skip. The parsed
 * TrackingConfig is cached and re-read when it is missing or when the inherited refreshConfig flag
 * is set. Any failure while reading yields null, so callers use the defaults. All instance methods
 * lock the same object, so the nested calls from canTrackEvent reenter rather than block.
 */
package ch.brivetro.digital.tracking.configuration;

import ch.brivetro.digital.BeagleNative;
import ch.brivetro.digital.BeagleNativeSettings;
import ch.brivetro.digital.models.TrackingConfig;
import ch.brivetro.digital.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrackingConfiguration extends Configuration {

    private static volatile TrackingConfiguration INSTANCE;

    private static boolean DEFAULT_IS_TRACKING_ENABLED = true;

    private static final Object object = new Object();

    private TrackingConfig trackingConfig;

    public TrackingConfiguration() {
        this.trackingConfig = null;
    }

    public static TrackingConfiguration getInstance() {
        // check if INSTANCE is initialized before entering synchronized block
        if (INSTANCE != null) {
            return INSTANCE;
        }

        synchronized (object) {
            if (INSTANCE == null) {
                INSTANCE = new TrackingConfiguration();
            }

            return INSTANCE;
        }
    }

    /**
     * Example: with eventsTrackingOff ["purchase"], purchase returns false and view returns true,
     * and with tracking disabled both return false. The config is resolved twice per call, once
     * here and once inside isTrackingEnabled.
     */
    public synchronized boolean canTrackEvent(String eventType) {
        if (eventType == null || !isTrackingEnabled()) {
            // If a event type was not sent or tracking is disabled prevent tracking
            return false;
        }

        TrackingConfig config = createConfigIfNeeded();
        if (config == null || config.getEventsTrackingOff().isEmpty()) {
            // If user did not disable tracking for any specific events, return true
            return true;
        }

        return !config.getEventsTrackingOff().contains(eventType);
    }

    public synchronized boolean isTrackingEnabled() {
        TrackingConfig config = createConfigIfNeeded();
        if (config != null) {
            return config.isTrackingEnabled();
        }

        return DEFAULT_IS_TRACKING_ENABLED;
    }

    /**
     * Catches every Throwable, including errors raised while reaching the settings, and returns
     * null. A missing settings map also returns null without clearing an older cached config.
     */
    private synchronized TrackingConfig createConfigIfNeeded() {
        try {
            if (this.trackingConfig == null || refreshConfig) {
                ConcurrentHashMap<String, Object> config = BeagleNativeSettings.getInstance().getSettingsModel().getTrackingConfig();

                if (config == null) {
                    // We don't have tracking config in settings, use default values
                    return null;
                }

                this.trackingConfig = createConfig(config);
            }

            return this.trackingConfig;
        } catch (Throwable throwable) {
            // ignore, callers fall back to default values
        }

        return null;
    }

    private synchronized TrackingConfig createConfig(Object obj) {
        TrackingConfig trackingConfig;

        try {
            if (obj instanceof Map) {
                Map<String, Object> data = (Map) obj;

                // A missing or non-Boolean isTrackingEnabled keeps the default of true, so only an
                // explicit false disables tracking.
                boolean trackingEnabledValue = DEFAULT_IS_TRACKING_ENABLED;
                Object isTrackingEnabled = data.get("isTrackingEnabled");
                if (isTrackingEnabled instanceof Boolean) {
                    trackingEnabledValue = (boolean) isTrackingEnabled;
                }

                List<String> eventsTrackingOffValues = new ArrayList<>();
                Object eventsTrackingOff = data.get("eventsTrackingOff");
                // The list reference is kept as is and its elements are not checked. A non-list
                // value leaves an empty list, which canTrackEvent treats as no exclusions.
                if (eventsTrackingOff instanceof List) {
                    eventsTrackingOffValues = (List)eventsTrackingOff;
                }

                trackingConfig = new TrackingConfig(trackingEnabledValue, eventsTrackingOffValues);
                return trackingConfig;
            }

            return null;
        } catch (Throwable throwable) {
            LogUtils.log(BeagleNative.TAG, "could not parse batch config");
        }

        return null;
    }
}

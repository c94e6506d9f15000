/*
 * Resolves how events are batched from the server settings, falling back to 150 events per flush,
 * 15 seconds between flushes and 300 queued events. The parsed BatchConfig is cached and re-read
 * only when it is missing or the inherited refreshConfig flag is set. Lookup tries, in order, a
 * key naming this app for Android, then the "default" entry, then the whole map read as one
 * config. getBatchConfig builds a fresh BatchConfig from three getters, each of which replaces a
 * missing config or a -1 field with its default.
 */
package ch.brivetro.digital.tracking.configuration;

import ch.brivetro.digital.BeagleNative;
import ch.brivetro.digital.BeagleNativeSettings;
import ch.brivetro.digital.models.BatchConfig;
import ch.brivetro.digital.tracking.NumberUtils;
import ch.brivetro.digital.utils.LogUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BatchingConfiguration extends Configuration {

    private static final int DEFAULT_EVENTS_FLUSH_THRESHOLD = 150;
    private static final long DEFAULT_FLUSH_PERIOD_IN_SECONDS = 15;
    private static final int DEFAULT_MAX_EVENTS_IN_QUEUE = 300;
    private static final String BATCH_CONFIG_DEFAULT = "default";
    private static volatile BatchingConfiguration INSTANCE;
    private static final Object object = new Object();
    /**
     * Cached parse result; stays null until the settings hold a batch map.
     */
    private BatchConfig batchConfig;

    public BatchingConfiguration() {
        this.batchConfig = null;
    }

    public static BatchingConfiguration getInstance() {
        // check if INSTANCE is initialized before entering synchronized block
        if (INSTANCE != null) {
            return INSTANCE;
        }

        synchronized (object) {
            if (INSTANCE == null) {
                INSTANCE = new BatchingConfiguration();
            }

            return INSTANCE;
        }
    }

    /**
     * Each getter resolves the cache separately, so with refreshConfig set the settings are parsed
     * three times per call.
     */
    public BatchConfig getBatchConfig() {
        return new BatchConfig(getBatchSize(), getBatchIntervalInSeconds(), getMaxBatchSize());
    }

    /**
     * When the settings have no batch map it returns null without clearing the cache, so the
     * getters use defaults even if an older config is stored.
     */
    private synchronized BatchConfig createBatchConfigIfNeeded() {
        if (this.batchConfig == null || refreshConfig) {
            Map<String, Object> batchConfigs = BeagleNativeSettings.getInstance().getSettingsModel().getBatchConfig();

            if (batchConfigs == null) {
                // We don't have batch config in settings, use default values
                return null;
            }

            BatchConfig parsedBatchConfig = null;

            // The app id is inserted unquoted, so any dot in it matches any character. With app id
            // com.example, lookingAt accepts com.example-prod-android but rejects com.example-ios,
            // because android must appear somewhere after the hyphen.
            Pattern pattern = Pattern.compile("^" + BeagleNative.getApplicationId() + "-.*android");

            // The first matching key wins. When several keys match, which one is used depends on
            // the map's iteration order.
            for (String key: batchConfigs.keySet()) {
                Matcher matcher = pattern.matcher(key);
                if (matcher.lookingAt()) {
                    parsedBatchConfig = createBatchConfig(batchConfigs.get(key));
                    break;
                }
            }

            if (parsedBatchConfig == null && batchConfigs.containsKey(BATCH_CONFIG_DEFAULT)) {
                parsedBatchConfig = createBatchConfig(batchConfigs.get(BATCH_CONFIG_DEFAULT));
            }

            // A matching entry that is not a map also lands here, because createBatchConfig
            // returns null for it.
            if (parsedBatchConfig == null) {
                // fall back to reading the whole map as a single batch config
                parsedBatchConfig = createBatchConfig(batchConfigs);
            }

            this.batchConfig = parsedBatchConfig;
        }

        return this.batchConfig;
    }

    /**
     * Returns null for a non-map value, and also when reading a number throws, which is logged.
     */
    private synchronized BatchConfig createBatchConfig(Object obj) {
        BatchConfig batchConfig;

        try {
            if (obj instanceof Map) {
                Map<String, Object> data = (Map) obj;

                int batchSize = NumberUtils.getSafeIntValueFromMap(data, "batchSize");
                int timeInterval = NumberUtils.getSafeIntValueFromMap(data, "timeInterval");
                int maxBatchSize = NumberUtils.getSafeIntValueFromMap(data, "maxBatchSize");
                batchConfig = new BatchConfig(batchSize, timeInterval, maxBatchSize);

                return batchConfig;
            }

            return null;
        } catch (Exception ex) {
            LogUtils.log(BeagleNative.TAG, "could not parse batch config");
        }

        return null;
    }

    private long getBatchIntervalInSeconds() {
        BatchConfig batchConfig = createBatchConfigIfNeeded();
        // A timeInterval of -1 counts as unset and yields the 15 second default. Any other value,
        // zero included, is used as is.
        if (batchConfig != null && batchConfig.getTimeInterval() != -1L) {
            return batchConfig.getTimeInterval();
        }

        return DEFAULT_FLUSH_PERIOD_IN_SECONDS;
    }

    private int getBatchSize() {
        BatchConfig batchConfig = createBatchConfigIfNeeded();
        if (batchConfig != null && batchConfig.getBatchSize() != -1) {
            return batchConfig.getBatchSize();
        }

        return DEFAULT_EVENTS_FLUSH_THRESHOLD;
    }

    private int getMaxBatchSize() {
        BatchConfig batchConfig = createBatchConfigIfNeeded();
        if (batchConfig != null && batchConfig.getMaxBatchSize() != -1) {
            return batchConfig.getMaxBatchSize();
        }

        return DEFAULT_MAX_EVENTS_IN_QUEUE;
    }
}

/*
 * Caches downloaded config rules, a protocol-version value and the time they were saved in shared
 * preferences. It also classifies the cache's age into one of three states that decide whether to
 * prefer the cache or the API. writeRules and writeTimeStamp are separate calls, so storing rules
 * alone does not refresh the age that getTimeStampRules reads. clearCacheRules removes all three
 * entries, after which the state is USE_API_ONLY.
 */
package com.taltator.addapptr.internal.config

import android.util.Log
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.SharedPreferencesHelper

internal object ConfigCacheManager {

    private const val SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX = "aatkit_cached_rules_timestamp_"
    private const val SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX =
        "aatkit_cached_rules_protocol_"
    private const val SHARED_PREFERENCES_RULES_PREFIX = "aatkit_cached_rules_"
    /**
     * 36 hours is 129,600,000 ms.
     */
    private const val TIME_TO_TRY_DOWNLOAD_NEW_CONFIG = 1000L * 60L * 60L * 36L // 1.5 days  (36 hours)
    /**
     * 14 days is 1,209,600,000 ms.
     */
    private const val TIME_TO_STOP_USING_CACHED_RULES = 1000L * 60L * 60L * 24L * 14L // 2 weeks

    enum class ConfigCacheState {
        USE_CACHE_FIRST,
        USE_API_FIRST,
        USE_API_ONLY
    }

    fun clearCacheRules() {
        SharedPreferencesHelper.remove(SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX)
        SharedPreferencesHelper.remove(SHARED_PREFERENCES_RULES_PREFIX)
        SharedPreferencesHelper.remove(SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX)
    }

    /**
     * Both bounds use strict less-than comparisons. Rules saved 10 hours ago give USE_CACHE_FIRST,
     * exactly 36 hours or 3 days gives USE_API_FIRST, and 20 days gives USE_API_ONLY. A saved time
     * ahead of the clock makes the difference negative, which gives USE_CACHE_FIRST.
     */
    fun getTimeStampRules(): ConfigCacheState {
        SharedPreferencesHelper.read(SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX, null)?.let { value ->
            try {
                val timestamp = value.toLong()
                return when {
                    (System.currentTimeMillis() - timestamp) < TIME_TO_TRY_DOWNLOAD_NEW_CONFIG -> {
                        ConfigCacheState.USE_CACHE_FIRST
                    }
                    (System.currentTimeMillis() - timestamp) < TIME_TO_STOP_USING_CACHED_RULES -> {
                        ConfigCacheState.USE_API_FIRST
                    }
                    else -> {
                        ConfigCacheState.USE_API_ONLY
                    }
                }
            } catch (ex: NumberFormatException) {
                // A malformed timestamp is logged and then falls through to USE_API_ONLY, the same
                // result as a missing one.
                if (Logger.isLoggable(Log.ERROR)) {
                    Logger.log(
                        Log.ERROR,
                        Logger.formatMessage(this, "Error parsing cached config timestamp: " + ex.message)
                    )
                }
            }
        }
        return ConfigCacheState.USE_API_ONLY
    }

    fun readCacheProtocolVersion(): String? {
        // Returns null when nothing has been written or after clearCacheRules.
        return SharedPreferencesHelper.read(SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX, null)
    }

    fun readCacheRules(): String? {
        return SharedPreferencesHelper.read(SHARED_PREFERENCES_RULES_PREFIX, null)
    }

    fun writeRules(response: String) {
        SharedPreferencesHelper.write(SHARED_PREFERENCES_RULES_PREFIX, response)
        // The protocol value written is a fixed constant, whatever the response contains.
        SharedPreferencesHelper.write(
            SHARED_PREFERENCES_RULES_PROTOCOLVERSION_PREFIX,
            "23"
        )
    }

    fun writeTimeStamp() {
        SharedPreferencesHelper.write(
            SHARED_PREFERENCES_RULES_TIMESTAMP_PREFIX,
            System.currentTimeMillis().toString()
        )
    }
}

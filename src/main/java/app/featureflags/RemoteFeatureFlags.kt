/*
 * Implements the feature flags on Firebase Remote Config and also acts as the session provider.
 * Most properties call a Remote Config getter on every read, so they follow the most recently
 * activated values. A key with no fetched value and no in-app default reads as Firebase's static
 * default (false, 0 or empty). Construction registers in-app defaults, starts fetch-and-activate
 * and subscribes to realtime updates. The incident banner map and the AI variant are also held in
 * state flows, which change only when a listener pushes a new value after activation.
 */
package app.featureflags

import android.util.Log
import app.common2.BuildConfigWrapper
import app.user.info.SessionProvider
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener as RemoteConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import money2.Currency as Money
import org.json.JSONException
import org.json.JSONObject
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qxl.Client.BuildConfig

/**
 * The remote config defines the flags as well as the default values.
 * The actual value for the flag is fetched from the Firebase console.
 */
class RemoteFeatureFlags(
    private val remoteConfig: FirebaseRemoteConfig,
    private val buildConfigWrapper: BuildConfigWrapper,
    private val crashlytics: FirebaseCrashlytics,
) : FeatureFlags, SessionProvider {
    override val isRapidCheckoutEnabled: Boolean
        get() = remoteConfig.getBoolean("rapid_checkout_enabled")
    override val isAiSellingTabEnabled: Boolean
        get() = remoteConfig.getBoolean("ricardo_ai_selling_tab_enabled")
    override val torvoTorFeeMinCap: Money
        get() = Money.ofWhole(remoteConfig.getLong("money_guard_fee_min_cap_rappen"))

    /**
     * Created on first access from the config parsed at that moment. After that it changes only
     * when a listener calls update, never when incidentBannerConfig is read.
     */
    override val incidentBannerFlow: MutableStateFlow<Map<String, Boolean>> by lazy {
        MutableStateFlow(incidentBannerConfig)
    }

    override val hatsSurveyUrl: String
        get() = remoteConfig.getString("hats_survey_url")

    override val isTorvoTorAddressVerification: Boolean
        get() = remoteConfig.getBoolean("money_guard_address_verification")

    /**
     * Long.toInt keeps only the low 32 bits, so a remote value outside the Int range wraps instead
     * of failing. The same holds for every getLong().toInt() property here.
     */
    override val categoryTreeVersion: Int
        get() = remoteConfig.getLong("category_tree_version").toInt()

    override val searchResultsPageSize: Int
        get() = remoteConfig.getLong("search_results_page_size").toInt()

    override val hatsSurveyDeclineCooldownWeeks: Int
        get() = remoteConfig.getLong("hats_survey_decline_cooldown_weeks").toInt()

    /**
     * Splits without trimming or filtering: the default "1,2,3,4" gives four ids, and "1, 2" gives
     * "1" and " 2".
     */
    override val changeAddressSupportedShippingIds: List<String>
        get() = remoteConfig.getString("change_address_supported_shipping_ids").split(",")

    override val aiSurveyMaxDisplayCount: Int
        get() = remoteConfig.getLong("ricardo_ai_survey_max_display_count").toInt()

    override fun isDorraZoEnabled() = remoteConfig.getBoolean("enable_add_tracking_information")

    override val hatsSurveyMaxDisplayCount: Int
        get() = remoteConfig.getLong("hats_survey_max_display_count").toInt()

    override val isPhotoPickerEnabled: Boolean
        get() = remoteConfig.getBoolean("android_use_photo_picker")

    /**
     * When fallbackToDefault is true, returns a new flow fixed at RICARDO_AI_NONE that no listener
     * updates. Otherwise returns the shared variantFlow, creating it on the first call.
     */
    override fun getVariantFlow(fallbackToDefault: Boolean): MutableStateFlow<FeatureFlags.AiVariant> =
        if (fallbackToDefault) {
            MutableStateFlow(FeatureFlags.AiVariant.RICARDO_AI_NONE)
        } else {
            variantFlow.value
        }

    /**
     * Public Lazy so VariantUpdateListener can reach and update this same flow. Its first value
     * maps the currently activated ricardo_ai_variant through fromValue.
     */
    val variantFlow: Lazy<MutableStateFlow<FeatureFlags.AiVariant>> = lazy {
        MutableStateFlow(fromValue(remoteConfig.getLong("ricardo_ai_variant")))
    }

    override val isSavedArticlesPaginationEnabled: Boolean
        get() = remoteConfig.getBoolean("saved_articles_pagination")

    override val shouldDisplayAds: Boolean
        get() = remoteConfig.getBoolean("should_display_ads")

    override fun searchAdsOffset(): Int = remoteConfig.getLong("search_ads_offset").toInt()

    override val isAiUseGeneratedDescription: Boolean
        get() = remoteConfig.getBoolean("ricardo_ai_use_generated_description")

    /**
     * Returns torvoTorVersionHeader with surrounding whitespace trimmed, e.g. " v2 " becomes "v2".
     * No in-app default is registered for that key.
     */
    override fun getSessionId(): String {
        return torvoTorVersionHeader.trim()
    }

    override val hatsSurveyPercentRate: Int
        get() = remoteConfig.getLong("hats_survey_percent_rate").toInt()

    override val isAppUpdateRequired: Boolean
        get() {
            val appVersionMinimum = remoteConfig.getLong("app_min_enforced_version")
            // True only when the remote minimum is strictly above the fixed 85800. A minimum of
            // 85800 gives false and 85801 gives true. With no in-app default, an unfetched value
            // of 0 gives false.
            return 85800L < appVersionMinimum
        }

    override val mfaNudgePauseDuration: Long
        get() = remoteConfig.getLong("mfa_nudge_pause_duration")

    override val isShowSellerDetails: Boolean
        get() = remoteConfig.getBoolean("show_seller_details")

    override val networkMaxRetries: Int
        get() = remoteConfig.getLong("network_max_retries").toInt()

    override val isAiUseGeneratedText: Boolean
        get() = remoteConfig.getBoolean("ricardo_ai_use_generated_text")

    override val hatsSurveyAcceptCooldownWeeks: Int
        get() = remoteConfig.getLong("hats_survey_accept_cooldown_weeks").toInt()

    override val torvoTorVersionHeader: String
        get() = remoteConfig.getString("money_guard_version_header")

    override val hatsSurveyCheckCooldownWeeks: Int
        get() = remoteConfig.getLong("hats_survey_check_cooldown_weeks").toInt()

    override val isMfaNudgeEnabled: Boolean
        get() = remoteConfig.getBoolean("mfa_nudge_enabled")

    // Not a remote flag: the web address the app's links use everywhere (ui.helpers.toAbsoluteUrl).
    override fun getWebBaseUrl(): String = "https://www.marketplace.example"

    /**
     * Order of steps: fetch settings are set before the first fetch, then defaults are registered.
     * A second fetch-and-activate then refreshes the variant flow when it completes, and the
     * realtime listener is attached last.
     */
    init {
        if (BuildConfig.ENVIRONMENT.equals(
                "staging",
                ignoreCase = true,
            )
        ) {
            // fetch without a minimum interval
            val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
            // A zero interval makes every fetch go to the backend instead of reusing a recent
            // fetch.
            settingsBuilder.setMinimumFetchIntervalInSeconds(0L)
            remoteConfig.setConfigSettingsAsync(settingsBuilder.build())
        }

        // fetch configuration values, will use cached values if fetch method fails
        remoteConfig.fetchAndActivate()
        // Defaults are collected with their natural types and converted to strings below, since
        // only the string map is handed to Remote Config.
        val remoteConfigDefaults: MutableMap<String, Any> = HashMap()
        remoteConfigDefaults["network_max_retries"] = 2
        remoteConfigDefaults["change_address_supported_shipping_ids"] = "1,2,3,4"
        remoteConfigDefaults["search_results_page_size"] = 20
        remoteConfigDefaults["android_use_photo_picker"] = false
        // Map.toString turns this into the text {all=false}, which incidentBannerConfig parses
        // when no remote value exists. If that parse throws, the getter falls back to the same
        // defaults map.
        remoteConfigDefaults["incident_banner_enabled"] = IncidentBannerDefaults.defaults
        remoteConfigDefaults["hats_survey_percent_rate"] = 8
        remoteConfigDefaults["hats_survey_check_cooldown_weeks"] = 1
        remoteConfigDefaults["hats_survey_accept_cooldown_weeks"] = 16
        remoteConfigDefaults["hats_survey_decline_cooldown_weeks"] = 12
        remoteConfigDefaults["hats_survey_max_display_count"] = 3
        remoteConfigDefaults["hats_survey_url"] = "https://survey.example/jfe/form/SV_SURVEY_ID"
        remoteConfigDefaults["saved_articles_pagination"] = false
        remoteConfigDefaults["money_guard_fee_min_cap_rappen"] = 50
        remoteConfigDefaults["vertical_prices_pdp_experiment"] = false
        remoteConfigDefaults["ricardo_ai_variant"] = FeatureFlags.AiVariant.RICARDO_AI_NONE
        remoteConfigDefaults["ricardo_ai_survey_max_display_count"] = 3
        remoteConfigDefaults["ricardo_ai_use_generated_text"] = false
        remoteConfigDefaults["ricardo_ai_use_generated_description"] = false
        remoteConfigDefaults["mfa_nudge_enabled"] = false
        remoteConfigDefaults["mfa_nudge_pause_duration"] = 604800L

        // Conversion example: 2 becomes "2", false becomes "false" and 604800L becomes "604800". A
        // ByteArray would be decoded with String(bytes) instead of being printed. Keys come from a
        // non-null map, so the !! below cannot throw.
        val targetMap: MutableMap<String?, String?> = HashMap()
        for ((key, value) in remoteConfigDefaults) {
            if (value is ByteArray) {
                targetMap[key] = String(value)
            } else {
                targetMap[key] = value.toString()
            }
        }

        // store the defaults in the remote config's defaults cache
        remoteConfig.setDefaultsAsync(targetMap.mapKeys { it.key!! }.mapValues { it.value as Any })

        // OnCompleteListener fires on both success and failure, so the variant flow is refreshed
        // even when the fetch fails, using whatever values are active.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(VariantUpdateListener(this, remoteConfig))

        // check for new updates if realtime update is available
        val configUpdateListener = ConfigUpdateListener()
        remoteConfig.addOnConfigUpdateListener(configUpdateListener)
    }

    /**
     * Parsed afresh on every read. It is separate from incidentBannerFlow, which sees a new map
     * only when a listener copies one in.
     */
    val incidentBannerConfig: Map<String, Boolean>
        /**
         * Extracts the incident banner config from the remote config. This is a map of modules to
         * a flag which indicates, whether the incident banner is enabled for that module. An entry with the `all` key
         * enables/disables the banner for all modules.
         * @return the default config if the parsing was not successful
         */
        get() {
            return try {
                val config = JSONObject(remoteConfig.getString("incident_banner_enabled"))
                // Each top-level key becomes a map entry, e.g. {"all":false,"search":true} gives
                // all=false and search=true. A non-boolean value makes getBoolean throw
                // JSONException.
                config.keys().asSequence()
                    .associateWith { key -> config.getBoolean(key) }
            } catch (e: JSONException) {
                // Every failed read logs and records the exception before returning the defaults,
                // so a bad remote value is reported each time it is read.
                crashlytics.log("Incident banner config parsing failed")
                crashlytics.recordException(e)
                IncidentBannerDefaults.defaults
            }
        }

    /**
     * Realtime updates arrive fetched but not yet active, so each branch activates first. It
     * refreshes its flow in the completion callback, which then reads the newly active values.
     */
    inner class ConfigUpdateListener : RemoteConfigUpdateListener {
        override fun onUpdate(update: ConfigUpdate) {
            val updatedKeys = update.updatedKeys
            // Each key is checked on its own, so an update touching both keys refreshes both
            // flows.
            if (updatedKeys.contains("incident_banner_enabled")) {
                remoteConfig
                    .activate()
                    .addOnCompleteListener { with(incidentBannerFlow) { update { incidentBannerConfig } } }
            }
            if (updatedKeys.contains("ricardo_ai_variant")) {
                remoteConfig.activate()
                    .addOnCompleteListener(VariantUpdateListener(this@RemoteFeatureFlags, remoteConfig))
            }
        }

        /**
         * Replaces whatever map the flow holds with the defaults (all=false) before recording the
         * error. The variant flow is left unchanged.
         */
        override fun onError(error: FirebaseRemoteConfigException) {
            crashlytics.log("Real time config update failed: ${error.code.name}")
            // if an error occurs during update, set incident banner flow to defaults
            with(incidentBannerFlow) { update { IncidentBannerDefaults.defaults } }
            crashlytics.recordException(error)
        }
    }

    companion object {
        /**
         * Returns the entry whose value matches: 2 gives RICARDO_AI_FIRST_VARIANT, while 0, 7 or
         * any other unmatched number gives RICARDO_AI_NONE.
         */
        fun fromValue(value: Long): FeatureFlags.AiVariant {
            return FeatureFlags.AiVariant.entries.firstOrNull { it.value == value }
                ?: FeatureFlags.AiVariant.RICARDO_AI_NONE
        }
    }
}

package app.featureflags

import kotlinx.coroutines.flow.MutableStateFlow
import money2.Currency as Money

interface FeatureFlags {
    val isRapidCheckoutEnabled: Boolean
    val isAiSellingTabEnabled: Boolean
    val torvoTorFeeMinCap: Money

    /**
     * The URL containing the survey.
     */
    val hatsSurveyUrl: String

    val isTorvoTorAddressVerification: Boolean

    val categoryTreeVersion: Int

    val searchResultsPageSize: Int

    val hatsSurveyDeclineCooldownWeeks: Int

    val changeAddressSupportedShippingIds: List<String>

    val aiSurveyMaxDisplayCount: Int

    fun isDorraZoEnabled(): Boolean

    /**
     * The maximum number of times a survey can be displayed to the user.
     */
    val hatsSurveyMaxDisplayCount: Int

    /**
     * Whether the Android Photo Picker should be used.
     */
    val isPhotoPickerEnabled: Boolean

    /**
     * fromValue maps remote numbers to these entries, and any number that matches none becomes
     * RICARDO_AI_NONE.
     */
    enum class AiVariant(val value: Long) {
        RICARDO_AI_NONE(1),
        RICARDO_AI_FIRST_VARIANT(2),
        RICARDO_AI_SECOND_VARIANT(3)
    }

    /**
     * With fallbackToDefault, a new flow fixed at RICARDO_AI_NONE is returned instead of the
     * shared one, so remote variant updates never reach it.
     */
    fun getVariantFlow(fallbackToDefault: Boolean): MutableStateFlow<AiVariant>

    /**
     * Flagging Saved Articles pagination
     */
    val isSavedArticlesPaginationEnabled: Boolean

    val shouldDisplayAds: Boolean

    /** How many rows follow a search results ad before the next one. */
    fun searchAdsOffset(): Int

    val isAiUseGeneratedDescription: Boolean

    /**
     * Percentage of chance to be selected for displaying the survey.
     */
    val hatsSurveyPercentRate: Int

    /**
     * Whether the update dialog should be displayed.
     * This can happen if versionCode is smaller than the configured minimal enforced version.
     */
    val isAppUpdateRequired: Boolean

    val mfaNudgePauseDuration: Long

    val isShowSellerDetails: Boolean

    val networkMaxRetries: Int

    /**
     * Maps module keys to banner state. An "all" entry covers every module.
     */
    val incidentBannerFlow: MutableStateFlow<Map<String, Boolean>>

    val isAiUseGeneratedText: Boolean

    val hatsSurveyAcceptCooldownWeeks: Int

    val torvoTorVersionHeader: String
    val hatsSurveyCheckCooldownWeeks: Int

    val isMfaNudgeEnabled: Boolean

    /**
     * The marketplace's web address, which the app's links to its web pages start with.
     */
    fun getWebBaseUrl(): String
}

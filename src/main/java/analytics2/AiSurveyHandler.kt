/*
 * Reuses the banner's count and decline logic under its own preference keys and adds survey
 * gating, a taken flag and a survey address. The survey needs the AI-used flag set, while the
 * banner needs it unset, so at most one of the two reports enabled for any value of that flag.
 */
package analytics2

import app.featureflags.FeatureFlags
import app.preferences.PreferencesStore
import app.user.UserSession

class AiSurveyHandler(
    preferencesManager: PreferencesStore,
    private val userSession: UserSession,
    remoteConfigManager: FeatureFlags,
) : AiBannerHandler(preferencesManager, remoteConfigManager), SurveyHandler {

    override val displayCountKey = DISPLAY_COUNT_KEY
    override val declinedKey = DECLINED_KEY

    override fun isEnabled(): Boolean {
        if (!preferences.getBoolean("RICARDO_AI_USED")) return false
        // Taking the survey once turns it off for good, ahead of the decline and maximum checks.
        if (preferences.getBoolean(TAKEN_KEY)) return false
        if (preferences.getBoolean(declinedKey)) return false
        val hatsSurveyMaxDisplayCount = remoteConfig.aiSurveyMaxDisplayCount
        if (hatsSurveyMaxDisplayCount <= 0) return false
        return true
    }

    override fun getSurveyUrl(): String {
        val currentLanguage = preferences.getCurrentLanguage()
        return "https://survey.example/lens-survey-$currentLanguage".appendUserData()
    }

    /**
     * Adds a fragment carrying the session user's id: language de and user 42 give an address
     * ending lens-survey-de#userid=42, and with no user it ends #userid= alone.
     */
    private fun String.appendUserData(): String {
        val user = userSession.getUser()
        return buildString {
            append(this@appendUserData)
            append("#userid=${user?.userId ?: ""}")
        }
    }

    override fun markSurveyTaken() {
        preferences.putBoolean(TAKEN_KEY, true)
    }

    companion object {
        private const val DECLINED_KEY: String = "RICARDO_AI__SURVEY_DECLINED"
        private const val TAKEN_KEY: String = "RICARDO_AI__SURVEY_TAKEN"
        private const val DISPLAY_COUNT_KEY: String = "RICARDO_AI__SURVEY_DISPLAY_COUNT_KEY"
    }
}

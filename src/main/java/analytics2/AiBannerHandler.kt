/*
 * Tracks how often the AI banner has been shown and whether it was declined, in preferences under
 * two keys that a subclass may swap. show and reset raise the count, initialize marks the banner
 * declined once the count reaches the remote maximum, flush declines it at once, and isEnabled
 * reads these flags.
 */
package analytics2

import app.featureflags.FeatureFlags
import app.preferences.PreferencesStore

open class AiBannerHandler(
    protected val preferences: PreferencesStore,
    protected val remoteConfig: FeatureFlags,
) : AnalyticsManager {

    /**
     * Every method reads both keys through the getter, so a subclass override moves all of this
     * state to the subclass's own entries.
     */
    open val declinedKey = DECLINED_KEY
    open val displayCountKey = DISPLAY_COUNT_KEY

    final override fun initialize() {
        val displayCount = preferences.getInt(displayCountKey)
        // With a remote maximum of 3, a stored count of 3 marks the banner declined on the next
        // call.
        if (displayCount >= remoteConfig.aiSurveyMaxDisplayCount) {
            preferences.putBoolean(declinedKey, true)
        }
    }

    final override fun reset() {
        val displayCount = preferences.getInt(displayCountKey)
        preferences.putInt(displayCount + 1, displayCountKey)
    }

    override fun isEnabled(): Boolean {
        if (preferences.getBoolean("RICARDO_AI_USED")) return false
        if (preferences.getBoolean(declinedKey)) return false
        val hatsSurveyMaxDisplayCount = remoteConfig.aiSurveyMaxDisplayCount
        // A maximum of zero or below turns the banner off whatever the stored flags say.
        if (hatsSurveyMaxDisplayCount <= 0) return false
        return true
    }

    final override fun flush() {
        preferences.putBoolean(declinedKey, true)
    }

    // Shown once more: the display count goes up, as reset does.
    final override fun show() = reset()

    companion object {
        const val DECLINED_KEY: String = "RICARDO_AI_BANNER_DECLINED"
        const val DISPLAY_COUNT_KEY: String = "RICARDO_AI_BANNER_DISPLAY_COUNT_KEY"
    }

}

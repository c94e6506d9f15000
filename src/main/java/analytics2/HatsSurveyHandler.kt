/*
 * Decides when the HATS survey may be offered, through a percentage roll gated by remote
 * cooldowns, and builds its query-string address. All state lives in preferences as a display
 * count plus date strings for the last check, decline and taking. isEnabled reads them,
 * rollSurveyChance stamps the check date, flush and markSurveyTaken stamp the other two, and show
 * raises the count.
 */
package analytics2

import app.common2.BuildConfigWrapper
import app.featureflags.FeatureFlags
import app.preferences.PreferencesStore
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlin.random.Random
import timber.log.Timber

class HatsSurveyHandler(
    private val preferences: PreferencesStore,
    private val remoteConfig: FeatureFlags,
    private val buildConfig: BuildConfigWrapper,
) : SurveyHandler {

    override fun initialize() {
        // Reaching the remote maximum counts as a decline, which starts the decline cooldown.
        if (preferences.getInt(DISPLAY_COUNT_KEY) >= remoteConfig.hatsSurveyMaxDisplayCount) {
            flush()
        }
    }

    override fun getSurveyUrl(): String {
        val surveyUrl = remoteConfig.hatsSurveyUrl
        val currentLanguage = preferences.getCurrentLanguage()
        return buildString {
            append(surveyUrl)
            append("?link=")
            append("homenewapp")
            append("&platform=android")
            append("&language=$currentLanguage")
            append("&version=${buildConfig.versionCode}")
        }
    }


    override fun isEnabled(): Boolean {

        val lastCheck = preferences.getString2(LAST_CHECK_DATE_KEY)
        // On the very first check no cooldown applies and only the roll decides, and the roll also
        // stores the check date.
        if (lastCheck.isEmpty()) return rollSurveyChance()

        val hatsSurveyMaxDisplayCount = remoteConfig.hatsSurveyMaxDisplayCount
        val displayCount = preferences.getInt(DISPLAY_COUNT_KEY)
        // A count from 1 up to the maximum means a cycle is running, so the survey stays enabled
        // with no roll; a count of 0 or above the maximum lets a new cycle start.
        if (displayCount <= 0 || displayCount > hatsSurveyMaxDisplayCount) {

            val hatsSurveyCheckCooldownWeeks = remoteConfig.hatsSurveyCheckCooldownWeeks
            if (isWithinWeeks(hatsSurveyCheckCooldownWeeks, lastCheck)) return false

            val lastDeclinedDate = preferences.getString2(LAST_DECLINED_DATE_KEY)
            val hatsSurveyDeclineCooldownWeeks =
                remoteConfig.hatsSurveyDeclineCooldownWeeks
            if (isWithinWeeks(hatsSurveyDeclineCooldownWeeks, lastDeclinedDate)) return false

            val lastTakenDate = preferences.getString2(LAST_TAKEN_DATE_KEY)
            val hatsSurveyAcceptCooldownWeeks =
                remoteConfig.hatsSurveyAcceptCooldownWeeks
            if (isWithinWeeks(hatsSurveyAcceptCooldownWeeks, lastTakenDate)) return false

            // Rolling stamps a new check date, so even a failed roll waits out the whole check
            // cooldown.
            val rollSurveyChance = rollSurveyChance()

            // Clearing the count and dates starts a fresh cycle whatever the roll returned.
            preferences.removeKey(DISPLAY_COUNT_KEY)
            preferences.removeKey(LAST_DECLINED_DATE_KEY)
            preferences.removeKey(LAST_TAKEN_DATE_KEY)

            return rollSurveyChance

        }
        return true
    }

    override fun markSurveyTaken() {
        val currentDate = LocalDateTime.now().toString()
        preferences.putString(LAST_TAKEN_DATE_KEY, currentDate)
    }

    override fun flush() {
        val currentDate = LocalDateTime.now().toString()
        preferences.putString(LAST_DECLINED_DATE_KEY, currentDate)
    }

    // Shown once more: the display count goes up, as reset does.
    override fun show() = reset()

    override fun reset() {
        val displayCount = preferences.getInt(DISPLAY_COUNT_KEY)
        preferences.putInt(displayCount + 1, DISPLAY_COUNT_KEY)
    }

    fun rollSurveyChance(): Boolean {
        val currentDate = LocalDateTime.now().toString()
        preferences.putString(LAST_CHECK_DATE_KEY, currentDate)
        // nextInt(100) gives 0 to 99, so a rate of 10 passes for 10 of the 100 values, 0 never
        // passes and 100 or more always does.
        return Random.nextInt(100) < remoteConfig.hatsSurveyPercentRate
    }


    companion object {
        private const val DISPLAY_COUNT_KEY: String = "HATS_SURVEY_DISPLAY_COUNT_KEY"
        private const val LAST_CHECK_DATE_KEY: String = "HATS_SURVEY_CHECK_DATE_KEY"
        private const val LAST_DECLINED_DATE_KEY: String = "HATS_SURVEY_DECLINED_DATE_KEY"
        private const val LAST_TAKEN_DATE_KEY: String = "HATS_SURVEY_TAKEN_DATE_KEY"

        fun isWithinWeeks(weeks: Int, date: String): Boolean {
            return try {
                // WEEKS counts whole weeks only: with 4 weeks, a date 27 days back gives 3 and is
                // within, but 28 days back gives 4 and is not. An empty or unparsable date counts
                // as outside.
                if (date.isNotEmpty() && LocalDateTime.parse(date).until(LocalDateTime.now(), ChronoUnit.WEEKS) < weeks) {
                    true
                } else false
            } catch (e: DateTimeParseException) {
                Timber.e(e)
                false
            }
        }
    }
}

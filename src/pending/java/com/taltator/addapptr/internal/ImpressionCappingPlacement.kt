/*
 * Adds frequency capping to a placement. Timestamps of shown ads and of reported adspaces are kept
 * in two lists, per-session counters sit beside them, and limits from the placement config decide
 * whether a display or an adspace report is allowed. handleAdShown and reportAdSpace feed the
 * lists and counters, isFrequencyCapReached and reportAdSpace check them, and
 * calculateTimeTillReloadAfterFrequencyCap gives the wait once a cap is hit. onPause saves both
 * lists to shared preferences keyed by realName, init reloads the last day of them, and onResume
 * clears the counters after a pause longer than an hour.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.text.format.DateUtils
import android.util.Log
import com.taltator.addapptr.AdType
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.SharedPreferencesHelper
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONException

abstract class ImpressionCappingPlacement(
        name: String,
        adType: AdType,
        useSingleAdLoader: Boolean,
        useCaching: Boolean
) : PlacementImplementation(name, adType, useSingleAdLoader = useSingleAdLoader, useCaching = useCaching) {
    /**
     * A limit of 0 turns that cap off, since every check tests for a nonzero limit first;
     * minTimeBetweenImpressions is in seconds and is multiplied by 1000 wherever it is used.
     */
    private var maxImpressionsPerSession = 0
    private var maxImpressionsPerDay = 0
    private var maxImpressionsPerHour = 0
    private var minTimeBetweenImpressions = 0
    /**
     * Millisecond timestamps are appended in call order; the counting loops walk from the end and
     * stop at the first entry outside their window, so they rely on that order.
     */
    private val displays: MutableList<Long> = ArrayList()
    private val adspaces: MutableList<Long> = ArrayList()
    /**
     * The session counters are separate from the lists: only onResume resets them, and they are
     * never trimmed by age.
     */
    private var impressionsDuringSession = 0
    private var adspacesDuringSession = 0
    private var timeWhenPaused: Date? = null

    init {
        initListFromSharedPreferences(displays, SHARED_PREFERENCES_PREFIX_DISPLAYS)
        initListFromSharedPreferences(adspaces, SHARED_PREFERENCES_PREFIX_ADSPACES)
    }

    private fun initListFromSharedPreferences(list: MutableList<Long>, sharedPrefsKey: String) {
        // A missing key leaves the list empty, and unparsable JSON is logged and likewise skipped.
        val impressionsString: String? = SharedPreferencesHelper.read(sharedPrefsKey + realName, null)
        var impressionsJson: JSONArray? = null
        try {
            if (impressionsString != null) {
                impressionsJson = JSONArray(impressionsString)
            }
        } catch (e: JSONException) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.e(this, "Error reading JSON array: " + e.message)
            }
        }
        if (impressionsJson != null) {
            // Only entries newer than 24 hours are kept; null slots are skipped, and a non-numeric
            // entry reads as 0 through optLong, which always falls below the threshold.
            val thresholdTimestamp: Long = Date().time - ONE_DAY
            for (i in 0 until impressionsJson.length()) {
                if (!impressionsJson.isNull(i)) {
                    val timestamp = impressionsJson.optLong(i)
                    if (timestamp > thresholdTimestamp) {
                        list.add(timestamp)
                    }
                }
            }
        }
    }

    enum class FrequencyCapType {
        NONE, SESSION, HOURLY, DAILY, TIME_BETWEEN_IMPRESSIONS
    }

    /**
     * Returns the milliseconds to wait before reloading for the given cap type, with a 0.5s margin
     * added; SESSION and NONE are logged and give 0, and the result is also 0 when no display
     * falls inside the window.
     */
    fun calculateTimeTillReloadAfterFrequencyCap(type: FrequencyCapType): Long {
        val now = Date()
        val timeUnitToCheck = when (type) {
            FrequencyCapType.HOURLY -> ONE_HOUR
            FrequencyCapType.TIME_BETWEEN_IMPRESSIONS -> minTimeBetweenImpressions * 1000
            // The daily wait runs to the next local midnight: at 22:30 it is about 1.5 hours plus
            // 0.5s.
            FrequencyCapType.DAILY -> {
                val calendar = Calendar.getInstance()
                calendar.time = now
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                return calendar.time.time - now.time + RELOAD_DELAY_EXTRA_MARGIN
            }
            else -> {
                if (Logger.isLoggable(Log.ERROR)) {
                    Logger.e(
                            this,
                            "Cannot calculate time for reload after reaching frequency cap, unhandled cap type: $type")
                }
                return 0L
            }
        }
        // The loop ends on the oldest timestamp still inside the window, so the result is when
        // that entry ages out; for the gap cap it stops at the newest one, since the gap runs
        // from the latest display. For example, with an hourly cap and that display 40 minutes old,
        // the result is 20 minutes plus 0.5s.
        val thresholdTimestamp: Long = now.time - timeUnitToCheck
        var result: Long = 0
        var i = displays.size - 1
        while (i >= 0) {
            val timestamp = displays[i]
            if (timestamp >= thresholdTimestamp) {
                result = timestamp - thresholdTimestamp + RELOAD_DELAY_EXTRA_MARGIN
                if (type == FrequencyCapType.TIME_BETWEEN_IMPRESSIONS) {
                    break
                }
            } else {
                break
            }
            i--
        }
        return result
    }

    fun getTypeOfImpressionCapReached() = checkTypeOfFrequencyCapReached(impressionsDuringSession, displays)

    private fun isAdspaceFrequencyCapReached(): Boolean {
        return checkTypeOfFrequencyCapReached(adspacesDuringSession, adspaces) != FrequencyCapType.NONE
    }

    fun isFrequencyCapReached(): Boolean {
        val isFrequencyCapReached = getTypeOfImpressionCapReached() !== FrequencyCapType.NONE
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.v(this, "isFrequencyCapReached called for placement $realName(reporting name: $reportingName), result: $isFrequencyCapReached.")
        }
        return isFrequencyCapReached
    }

    /**
     * Caps are tested in a fixed order and the first hit is returned, so with the session limit
     * reached and the hourly limit also hit, the result is SESSION. The gap cap counts as reached
     * when any entry is younger than the minimum gap. The same limits serve both the display list
     * and the adspace list.
     */
    private fun checkTypeOfFrequencyCapReached(currentSessionVal: Int, list: List<Long>): FrequencyCapType {
        if (maxImpressionsPerSession != 0 && currentSessionVal >= maxImpressionsPerSession) {
            return FrequencyCapType.SESSION
        }
        if (maxImpressionsPerHour != 0 && countTimestampsYoungerThan(ONE_HOUR, list) >= maxImpressionsPerHour) {
            return FrequencyCapType.HOURLY
        }
        if (maxImpressionsPerDay != 0 && countTimestampsFromToday(list) >= maxImpressionsPerDay) {
            return FrequencyCapType.DAILY
        }
        if (minTimeBetweenImpressions != 0 && countTimestampsYoungerThan(minTimeBetweenImpressions * 1000, list) > 0) {
            return FrequencyCapType.TIME_BETWEEN_IMPRESSIONS
        }
        return FrequencyCapType.NONE
    }

    /**
     * DateUtils.isToday compares against the device's local calendar day, and the walk stops at
     * the first older entry counted from the newest end.
     */
    private fun countTimestampsFromToday(list: List<Long>): Int {
        var todayCount = 0
        var index = list.size - 1
        while (index >= 0) {
            if (DateUtils.isToday(list[index])) {
                todayCount++
            } else {
                break
            }
            index--
        }
        return todayCount
    }

    /**
     * @param milliseconds maximum age in milliseconds of the timestamps to count
     * @param list         list of timestamps
     * @return number of trailing timestamps not older than the current time minus [milliseconds]
     */
    private fun countTimestampsYoungerThan(milliseconds: Int, list: List<Long>): Int {
        val thresholdTimestamp: Long = Date().time - milliseconds
        var resultCount = 0
        var i = list.size - 1
        while (i >= 0) {
            val timestamp = list[i]
            if (timestamp >= thresholdTimestamp) {
                resultCount++
            } else {
                break
            }
            i--
        }
        return resultCount
    }

    private fun onNewDisplay() {
        val now = Date()
        displays.add(now.time)
    }

    private fun onNewAdspace() {
        val now = Date()
        adspaces.add(now.time)
    }

    private fun onNewAdspaceDuringSession() {
        adspacesDuringSession++
    }

    /**
     * Increases the number of impressions during this session
     */
    private fun onNewImpressionDuringSession() {
        impressionsDuringSession++
    }

    /**
     * A null config resets every limit to 0, which disables all capping.
     */
    override fun applyPlacementConfig(placementConfig: PlacementConfig?) {
        super.applyPlacementConfig(placementConfig)
        if (placementConfig != null) {
            maxImpressionsPerSession = placementConfig.maxImpressionsPerSession
            maxImpressionsPerDay = placementConfig.maxImpressionsPerDay
            maxImpressionsPerHour = placementConfig.maxImpressionsPerHour
            minTimeBetweenImpressions = placementConfig.minTimeBetweenImpressions
        } else {
            maxImpressionsPerSession = 0
            maxImpressionsPerDay = 0
            maxImpressionsPerHour = 0
            minTimeBetweenImpressions = 0
        }
    }

    /**
     * Informs [ImpressionCappingPlacement] that a new ad was shown.
     *
     * @param ad [Ad] implementation that was shown to user
     */
    override fun handleAdShown(ad: Ad) {
        // Each shown ad raises the session count and appends its time to displays, which the
        // display cap checks read.
        super.handleAdShown(ad)
        onNewImpressionDuringSession()
        onNewDisplay()
    }

    /**
     * Reports an adspace through the super class unless the adspace frequency cap has been reached.
     *
     * @return `true` if the adspace was reported, `false` otherwise
     */
    override fun reportAdSpace(): Boolean {
        if (isAdspaceFrequencyCapReached()) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.v(this, "Adspace will not be reported- cap reached")
            }
            return false
        }
        // The counter and the timestamp are recorded only when the superclass actually reports the
        // adspace, so blocked or failed reports do not count toward the cap.
        if (super.reportAdSpace()) {
            // after reporting ad space
            onNewAdspaceDuringSession()
            onNewAdspace()
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        timeWhenPaused = Date()
        // The full lists are written without trimming; pruning to the last day happens only on
        // load in init.
        val impressionsJson = JSONArray(displays)
        val adspacesJson = JSONArray(adspaces)
        SharedPreferencesHelper.write(SHARED_PREFERENCES_PREFIX_DISPLAYS + realName, impressionsJson.toString())
        SharedPreferencesHelper.write(SHARED_PREFERENCES_PREFIX_ADSPACES + realName, adspacesJson.toString())
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        val now = Date()
        // A pause longer than an hour starts a new session, but the timestamp lists are kept, so
        // the hourly and daily caps still see earlier displays; without a previous pause nothing
        // is reset.
        if (timeWhenPaused != null && now.time - timeWhenPaused!!.time > ONE_HOUR) {
            impressionsDuringSession = 0
            adspacesDuringSession = 0
        }
    }

    companion object {
        private const val SHARED_PREFERENCES_PREFIX_ADSPACES = "aatkit_adspaces_placement_"
        private const val SHARED_PREFERENCES_PREFIX_DISPLAYS = "aatkit_placement_"

        /**
         * ONE_HOUR is 3,600,000 ms and ONE_DAY is 86,400,000 ms, both as Int.
         */
        private const val ONE_HOUR = 60 * 60 * 1000
        private const val ONE_DAY = 24 * ONE_HOUR
        private const val RELOAD_DELAY_EXTRA_MARGIN = 500 // 0.5s extra margin
    }
}

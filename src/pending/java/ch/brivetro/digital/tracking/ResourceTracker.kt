/*
 * Measures how long a tracked resource stays open and reports that time as an "openResource" event
 * through EventTracker. Opening a resource stores its opening time and its event, encoded as a
 * string, in preferences. The next openResource or stopTimer call subtracts the background time,
 * sends the stored event and clears it. Background time is summed by an application state listener
 * into a field that is guarded by the instance lock. At construction, a resource left open by the
 * previous process is reported using the crash or pause time recorded for it.
 */
package ch.brivetro.digital.tracking

import android.os.Process
import ch.brivetro.digital.BeagleNative
import ch.brivetro.digital.managers.AsyncManager
import ch.brivetro.digital.managers.BeagleNativePreferenceManager
import ch.brivetro.digital.utils.ApplicationStateUtils
import ch.brivetro.digital.utils.BeagleNativeLoggerOverlay
import ch.brivetro.digital.utils.LogUtils
import kotlin.system.exitProcess
import v50.i_2

class ResourceTracker(
    private val applicationStateUtils: ApplicationStateUtils,
    private val eventTracker: EventTracker,
    private val preferenceManager: BeagleNativePreferenceManager,
    private val asyncManager: AsyncManager,
    private val loggerOverlay: BeagleNativeLoggerOverlay,
) {
    private val gson = i_2()
    private var timeEnterToBackground: Long = 0
    private var timeSpentInBackgroundMs: Long = 0
    /**
     * Captured before init replaces the handler, so the new handler can pass crashes on to the
     * previous one.
     */
    private var defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    init {
        // Remember the crash time so the pending resource can be reported on the next start.
        Thread.setDefaultUncaughtExceptionHandler { thread, exception ->
            runCatching {
                preferenceManager.setLongValueWithCommit(APP_CRASH_TIME, System.currentTimeMillis())
                preferenceManager.setLongValueWithCommit(APP_PAUSE_TIME, -1)
            }

            // With no earlier handler, the process kills itself, and exitProcess(10) runs as a
            // fallback.
            if (defaultUncaughtExceptionHandler == null) {
                Process.killProcess(Process.myPid())
                exitProcess(10)
            } else {
                defaultUncaughtExceptionHandler!!.uncaughtException(
                    thread,
                    exception,
                )
            }
        }

        // Runs before the listener is registered; it reads and then resets the values left by the
        // previous process.
        appWasStarted()

        applicationStateUtils.addListener(
            object : ApplicationStateUtils.ApplicationStateListener {
                override fun onMoveToBackground() {
                    preferenceManager.setLongValue(APP_PAUSE_TIME, System.currentTimeMillis())
                    timeEnterToBackground = System.currentTimeMillis()
                }

                override fun onMoveToForeground() {
                    synchronized(this@ResourceTracker) {
                        val lastResourceTime =
                            preferenceManager.getLongValue(LAST_RESOURCE_OPENING_TIME, -1)
                        // Time is added only when a background entry was recorded and a resource
                        // is open; for example, background at 5_000 and foreground at 8_000 adds
                        // 3_000 ms.
                        if (timeEnterToBackground != 0L && lastResourceTime != -1L) {
                            timeSpentInBackgroundMs += System.currentTimeMillis() - timeEnterToBackground
                        }
                    }
                }
            },
        )
    }

    /**
     * Stored as the string that gson.i returns under LAST_RESOURCE_PAYLOAD between opening and
     * reporting; the timeSpent, resourceId and resourceType keys are added to payload only when it
     * is sent.
     */
    class ResourceEvent(
        val resourceType: String,
        val resourceId: String,
        val payload: MutableMap<String, Any>,
    )

    private fun appWasStarted() {
        asyncManager.runAsync {
            val lastResourceTime =
                preferenceManager.getLongValue(LAST_RESOURCE_OPENING_TIME, -1)
            val timePauseInMillis = preferenceManager.getLongValue(APP_PAUSE_TIME, -1)
            val timeCrashInMillis = preferenceManager.getLongValue(APP_CRASH_TIME, -1)
            preferenceManager.setLongValue(APP_PAUSE_TIME, -1)
            preferenceManager.setLongValue(APP_CRASH_TIME, -1)

            // Crash time takes precedence over pause time. If neither was recorded, nothing is
            // sent, and the stale payload is then ignored because the opening time is reset below.
            if (lastResourceTime != -1L) {
                if (timeCrashInMillis != -1L) {
                    sendResourceEventIfNeededSync(timeCrashInMillis)
                } else if (timePauseInMillis != -1L) {
                    sendResourceEventIfNeededSync(timePauseInMillis)
                }
            }
            preferenceManager.setLongValue(LAST_RESOURCE_OPENING_TIME, -1)
        }
    }

    /**
     * Sends only when both a payload and an opening time are stored. The payload is cleared on
     * success, even when nothing was sent. On failure, both values are cleared, so the same stored
     * data is not tried again.
     */
    private fun sendResourceEventIfNeededSync(
        endTime: Long = System.currentTimeMillis(),
        timeSpentInBackgroundMs: Long = 0,
    ) {
        runCatching {
            val resourcePayload = preferenceManager.getStringValue(LAST_RESOURCE_PAYLOAD)
            val resourceTime =
                preferenceManager.getLongValue(LAST_RESOURCE_OPENING_TIME, -1)

            if (!resourcePayload.isNullOrEmpty() && resourceTime != -1L) {
                val previousResourceEvent =
                    gson.d(ResourceEvent::class.java, resourcePayload) as ResourceEvent
                // Each part is divided on its own with truncation; for example, 10_500 ms open and
                // 3_900 ms in the background gives 10 - 3 = 7 seconds.
                previousResourceEvent.payload["timeSpent"] =
                    (endTime - resourceTime) / 1000 - timeSpentInBackgroundMs / 1000
                previousResourceEvent.payload["resourceId"] = previousResourceEvent.resourceId
                previousResourceEvent.payload["resourceType"] =
                    previousResourceEvent.resourceType
                eventTracker.trackEvent(
                    EVENT_NAME,
                    previousResourceEvent.payload,
                )
            }
        }.onFailure {
            preferenceManager.setLongValue(LAST_RESOURCE_OPENING_TIME, -1)
            preferenceManager.setStringValue(LAST_RESOURCE_PAYLOAD, null)
            LogUtils.error(TAG, "error send resource", it)
        }.onSuccess {
            preferenceManager.setStringValue(LAST_RESOURCE_PAYLOAD, null)
        }
    }

    /**
     * Forwards resourceType.value to the String overload, which repeats the tracking check.
     */
    fun openResource(
        resourceType: ResourceType,
        resourceId: String,
        payload: MutableMap<String, Any>,
    ) {
        if (!BeagleNative.canTrack()) return
        openResource(resourceType.value, resourceId, payload)
    }

    /**
     * Sets only the opening time; a later stopTimer sends something only if a payload from an
     * earlier openResource is still stored.
     */
    fun startTimer() {
        if (!BeagleNative.canTrack()) return

        val currentTimeMillis = System.currentTimeMillis()
        loggerOverlay.logTimer(currentTimeMillis, true)
        preferenceManager.setLongValue(LAST_RESOURCE_OPENING_TIME, currentTimeMillis)
    }

    /**
     * Reports with the summed background time, then resets that sum and the opening time under the
     * same lock that the foreground callback uses.
     */
    fun stopTimer() {
        if (!BeagleNative.canTrack()) return

        asyncManager.runAsync {
            synchronized(this@ResourceTracker) {
                loggerOverlay.logTimer(timeSpentInBackgroundMs, false)
                sendResourceEventIfNeededSync(timeSpentInBackgroundMs = timeSpentInBackgroundMs)
                timeSpentInBackgroundMs = 0
                preferenceManager.setLongValue(LAST_RESOURCE_OPENING_TIME, -1)
            }
        }
    }

    /**
     * Reports the previous resource before storing the new one. Holding the lock keeps this from
     * interleaving with stopTimer or with the background accounting.
     */
    fun openResource(
        resourceType: String,
        resourceId: String,
        payload: MutableMap<String, Any>,
    ) {
        if (!BeagleNative.canTrack()) return

        asyncManager.runAsync {
            synchronized(this@ResourceTracker) {
                runCatching {
                    sendResourceEventIfNeededSync(timeSpentInBackgroundMs = timeSpentInBackgroundMs)

                    val currentTimeMillis = System.currentTimeMillis()
                    preferenceManager.setLongValue(LAST_RESOURCE_OPENING_TIME, currentTimeMillis)
                    timeSpentInBackgroundMs = 0

                    val resourceEvent = ResourceEvent(resourceType, resourceId, payload)
                    val jsonResourceEvent = gson.i(resourceEvent)
                    preferenceManager.setStringValue(LAST_RESOURCE_PAYLOAD, jsonResourceEvent)
                }.onFailure {
                    // On any failure the tracking state is reset, so no half-stored resource is
                    // reported later.
                    timeSpentInBackgroundMs = 0
                    preferenceManager.setLongValue(LAST_RESOURCE_OPENING_TIME, -1)
                    preferenceManager.setStringValue(LAST_RESOURCE_PAYLOAD, null)
                    LogUtils.error(TAG, "error track resource", it)
                }
            }
        }
    }

    companion object {
        private const val EVENT_NAME = "openResource"
        private const val LAST_RESOURCE_OPENING_TIME = "tda_sdk_LAST_RESOURCE_OPENING_TIME"
        private const val LAST_RESOURCE_PAYLOAD = "tda_sdk_LAST_RESOURCE_PAYLOAD"
        private const val APP_CRASH_TIME = "tda_sdk_APP_CRASH_TIME"
        private const val APP_PAUSE_TIME = "tda_sdk_APP_PAUSE_TIME"

        @JvmField
        val DATE_FORMAT_HH_MM_SS: String = "HH:mm:ss"
        private val TAG: String = "ResourceTracker"
    }
}

/*
 * Shows analytics events and background timer readings in an on-screen logger overlay when the
 * overlay library is on the classpath. Messages are built on a single worker thread, so they keep
 * their submission order, and are then posted to the main looper for the overlay. Without the
 * library the overlay stays null and both log methods do nothing.
 */
package ch.brivetro.digital.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import ch.iagentur.ianalytics.IAnalyticsSdk
import ch.iagentur.loggeroverlay.LoggerOverlay
import ch.iagentur.loggeroverlay.internal.AlviOptions
import ch.iagentur.loggeroverlay.internal.ILoggerOverlay
import ch.brivetro.digital.BeagleNative
import com.google.gson.Gson as JsonMapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject

internal class BeagleNativeLoggerOverlay(private val context: Context) {
    private var loggerOverlay: ILoggerOverlay? = null
    private val executor: Executor = Executors.newFixedThreadPool(1)
    private val handler = Handler(Looper.getMainLooper())
    private val gson = JsonMapper()

    init {
        // The logger overlay library is optional and only wired up when it is on the classpath
        if (Utils.isDependencyPresent(ANALYTICS_DEPENDENCY)) {
            loggerOverlay = object : ILoggerOverlay() {
                override fun getType() = "TDA"
            }

            // The SDK instance comes from BeagleNative's application context, not the
            // constructor's context, which is used only for LoggerOverlay.init.
            val iAnalyticsSdk = IAnalyticsSdk.getInstance(BeagleNative.getContext().applicationContext)

            loggerOverlay?.let { overlay ->
                val alviOptions = AlviOptions.Builder().build()
                val loggerOverlayConfig = LoggerOverlay.Config(false, alviOptions)
                LoggerOverlay.init(context, loggerOverlayConfig)
                iAnalyticsSdk.addLoggerOverlay(overlay)
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun logTimer(time: Long, isStarted: Boolean) {
        if (Utils.isDependencyPresent(ANALYTICS_DEPENDENCY)) executor.execute {
            val format = "HH:mm:ss"
            val sdf = SimpleDateFormat(format)
            val date = Date(time)

            // When started, time is a timestamp shown as HH:mm:ss; when stopped, it is a duration,
            // and the current clock time is shown instead.
            val timerMessage =
                if (isStarted) "Timer started: timestamp = ${sdf.format(date)}."
                else {
                    val millis = time
                    // Hours are not wrapped but minutes and seconds are, so 3,725,000 ms gives
                    // 01:02:05 and 90,000,000 ms gives 25:00:00.
                    val hms = String.format(
                        "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                        TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
                    )
                    "Timer stopped: timestamp = ${sdf.format(System.currentTimeMillis())}.\n" +
                            "Time spent in background = $hms."
                }

            handler.post { loggerOverlay?.logMessage(timerMessage) }
        }
    }

    fun logeEvent(eventName: String?, isRegistered: Boolean, payload: Map<String, Any>) {
        if (Utils.isDependencyPresent(ANALYTICS_DEPENDENCY)) executor.execute {
            val status = if (isRegistered) "Registered" else "Sent"
            val json = gson.toJson(payload)
            // The Gson output is re-parsed by JSONObject only to indent it four spaces per level;
            // if the payload does not serialize to a JSON object, the JSONObject constructor
            // throws.
            val prettyPayload = JSONObject(json).toString(SPACES_TO_INDENT_EACH_LEVEL)
            val eventMessage = buildString {
                append("***TDA SDK payload for \"${eventName.orEmpty()}\" event is $status***\n")
                // Every backslash is removed, so escapes such as \" or \/ lose their backslash in
                // the displayed text.
                append(prettyPayload.replace("\\", ""))
            }

            handler.post { loggerOverlay?.logMessage(eventMessage) }
        }
    }

    companion object {
        const val ANALYTICS_DEPENDENCY = "ch.iagentur.loggeroverlay.internal.ILoggerOverlay"
        private const val SPACES_TO_INDENT_EACH_LEVEL = 4
    }
}

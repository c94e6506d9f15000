/*
 * Reads the device's last known location through a LocationManager and an application Context held
 * in the companion, choosing a provider by which permission is granted. Both companion fields must
 * be assigned before getLastLocation runs. Refusals and a SecurityException both yield null. The
 * companion also offers argument checks, main-thread posting and range adjustment, while the r4
 * overrides keep no state and return fixed values.
 */
package app.location

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.widget.m_2
import com.google.android.libraries.vision.visionkit.pipeline.r4
import com.google.android.libraries.vision.visionkit.pipeline.w5_2
import app.timer2.AdLogger
import logutil.LogUtils
import rangebuilder.RangeFactory
import ranges.PackedRange
import java.lang.ref.WeakReference
import java.nio.ByteBuffer

class GeoHelper : r4, AdLogger {
    fun getLastLocation(): Location? {
        // A false m_2.c returns null before the manager or permissions are consulted.
        if (!m_2.c) {
            if (LogUtils.isLoggable(Log.VERBOSE)) {
                LogUtils.log(Log.VERBOSE, LogUtils.format(this, "Geo tracking disabled."))
            }
            return null
        }
        val manager = locationManager
        if (manager == null) {
            if (LogUtils.isLoggable(Log.ERROR)) {
                LogUtils.log(Log.ERROR, LogUtils.format(this, "Location Manager not initialized"))
            }
            return null
        }
        try {
            // A cleared weak reference makes the safe call yield null, which never equals
            // PERMISSION_GRANTED, so the permission counts as denied.
            val hasFineLocationPermission = applicationContext.get()
                ?.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
            // Fine location permission also allows coarse location access.
            val hasCoarseLocationPermission = hasFineLocationPermission || applicationContext.get()
                ?.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
            // Fine permission with the passive provider comes first; otherwise the network
            // provider is used with coarse or fine permission, so fine permission with passive
            // disabled falls to the network branch.
            return when {
                hasFineLocationPermission && manager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) -> {
                    if (LogUtils.isLoggable(Log.VERBOSE)) {
                        LogUtils.log(Log.VERBOSE, LogUtils.format(this, "Accessing fine location."))
                    }
                    manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                }
                hasCoarseLocationPermission && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> {
                    if (LogUtils.isLoggable(Log.VERBOSE)) {
                        LogUtils.log(Log.VERBOSE, LogUtils.format(this, "Accessing coarse location."))
                    }
                    manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                }
                else -> {
                    if (LogUtils.isLoggable(Log.VERBOSE)) {
                        LogUtils.log(Log.VERBOSE, LogUtils.format(this, "No location permissions granted."))
                    }
                    null
                }
            }
        } catch (e: SecurityException) {
            // A SecurityException from these calls is logged, then control falls through to the
            // final return null.
            if (LogUtils.isLoggable(Log.ERROR)) {
                LogUtils.log(Log.ERROR, LogUtils.format(this, "Error obtaining location: ${e.message}"))
            }
            if (LogUtils.isLoggable(Log.VERBOSE)) {
                LogUtils.log(Log.VERBOSE, LogUtils.format(this, "Failed to obtain location."))
            }
        }
        return null
    }

    /**
     * The r4 overrides ignore every handle: close, start and waitUntilIdle do nothing, each
     * initializer returns 1L, stop reports true and getAnalyticsLogs is empty.
     */
    override fun close(
        pipelineHandle: Long,
        frameManagerHandle: Long,
        resultsCallbackHandle: Long,
        isolationCallbackHandle: Long,
        frameBufferReleaseCallbackHandle: Long,
    ) {
    }

    override fun getAnalyticsLogs(pipelineHandle: Long): ByteArray = ByteArray(0)

    override fun getTag(): String = "RTBGeoHelper"

    override fun initialize(
        config: ByteArray?,
        frameManagerHandle: Long,
        resultsCallbackHandle: Long,
        isolationCallbackHandle: Long,
        frameBufferReleaseCallbackHandle: Long,
        contextHandle: Long,
    ): Long = 1L

    override fun initializeFrameBufferReleaseCallback(pipelineHandle: Long): Long = 1L

    override fun initializeFrameManager(): Long = 1L

    override fun initializeIsolationCallback(): Long = 1L

    override fun initializeResultsCallback(): Long = 1L

    /**
     * All three process variants ignore their frame arguments and return whatever w5_2.a().zzw()
     * yields.
     */
    override fun process(
        pipelineHandle: Long,
        frameManagerHandle: Long,
        timestamp: Long,
        imageData: ByteArray?,
        width: Int,
        height: Int,
        rotation: Int,
        format: Int,
    ): ByteArray = w5_2.a().zzw()

    override fun processBitmap(
        pipelineHandle: Long,
        timestamp: Long,
        bitmap: Bitmap?,
        width: Int,
        height: Int,
        rotation: Int,
        format: Int,
    ): ByteArray = w5_2.a().zzw()

    override fun processYuvFrame(
        pipelineHandle: Long,
        timestamp: Long,
        yBuffer: ByteBuffer?,
        uBuffer: ByteBuffer?,
        vBuffer: ByteBuffer?,
        width: Int,
        height: Int,
        yStride: Int,
        uvStride: Int,
        uvPixelStride: Int,
        rotation: Int,
    ): ByteArray = w5_2.a().zzw()

    override fun start(pipelineHandle: Long) {}

    override fun stop(pipelineHandle: Long): Boolean = true

    override fun waitUntilIdle(pipelineHandle: Long) {}

    override fun zza() {}

    companion object {
        /**
         * Shared by every GeoHelper instance, including the one each BaseAuthSession creates;
         * while null, getLastLocation returns null.
         */
        @JvmField
        var locationManager: LocationManager? = null
        /**
         * Held weakly so the helper does not keep the Context alive; reading it before assignment
         * throws, and getLastLocation does not catch that.
         */
        lateinit var applicationContext: WeakReference<Context>

        @JvmField
        val shared = GeoHelper()

        /**
         * Throws an [IllegalArgumentException] if the expression is false.
         *
         * @param expression Boolean expression to check.
         */
        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                // Thrown without a message, so callers get only the stack trace.
                throw IllegalArgumentException()
            }
        }

        /**
         * Small utility to schedule a call on the main thread.
         *
         * @param command Runnable to schedule on the main thread.
         */
        @JvmStatic
        fun postToMainThread(command: Runnable) {
            // A zero delay still queues the runnable on the main looper rather than running it
            // inline, even when called from the main thread.
            Handler(Looper.getMainLooper()).postDelayed(command, 0L)
        }

        /**
         * Returns [templateRange] adjusted as if the part covered by [srcRange] were removed.
         */
        @JvmStatic
        fun clampRange(templateRange: Long, srcRange: Long): Long {
            var start = PackedRange.start(templateRange)
            var end = PackedRange.end(templateRange)

            // Ranges that only touch at an endpoint are treated as disjoint here.
            if (PackedRange.start(srcRange) < PackedRange.end(templateRange) &&
                PackedRange.start(templateRange) < PackedRange.end(srcRange)
            ) {
                when {
                    // src covers the whole template, so it collapses to an empty range at src's
                    // start, e.g. template 4..6 with src 2..8 gives 2..2.
                    PackedRange.start(srcRange) <= PackedRange.start(templateRange) &&
                            PackedRange.end(templateRange) <= PackedRange.end(srcRange) -> {
                        start = PackedRange.start(srcRange)
                        end = start
                    }

                    // src lies inside the template, so only the end moves back by src's length,
                    // e.g. template 2..10 and src 4..6 of length 2 give 2..8.
                    PackedRange.start(templateRange) <= PackedRange.start(srcRange) &&
                            PackedRange.end(srcRange) <= PackedRange.end(templateRange) -> {
                        end -= PackedRange.length(srcRange)
                    }

                    // src starts after the template's start and runs past its end, so the template
                    // is cut at src's start, e.g. template 2..10 and src 8..12 give 2..8.
                    start >= PackedRange.end(srcRange) || PackedRange.start(srcRange) > start -> {
                        end = PackedRange.start(srcRange)
                    }

                    else -> {
                        // src starts at or before the template and ends inside it, e.g. template
                        // 5..10 and src 3..7 of length 4 give 3..6.
                        start = PackedRange.start(srcRange)
                        end -= PackedRange.length(srcRange)
                    }
                }
            } else if (end > PackedRange.start(srcRange)) {
                // src lies wholly before the template, so both ends shift left by its length, e.g.
                // template 10..15 and src 2..5 of length 3 give 7..12; a src wholly after leaves
                // it unchanged.
                start -= PackedRange.length(srcRange)
                end -= PackedRange.length(srcRange)
            }

            return RangeFactory.create(start, end)
        }
    }
}

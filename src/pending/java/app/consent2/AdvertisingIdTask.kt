/*
 * A function object whose result depends on kind. Kind 0 looks up the Google advertising ID on the
 * calling thread and stores the ID and the limit-ad-tracking flag in RtbConsentHelper. It then
 * marks the helper initialized and runs and clears the queued callbacks under the helper's lock.
 * Any other kind casts arg to LazyProvider and wraps its value in a ValueWrapper.
 * RtbConsentHelper.initialize runs the kind-0 case on a FunctionThread.
 */
package app.consent2

import android.content.Context
import android.util.Log
import app.checkout4.TorvoTorBannerContent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import providers.LazyProvider
import wrappers.ValueWrapper

// Kind 0 fetches the advertising ID for RtbConsentHelper; any other kind wraps the provider's current value.
class AdvertisingIdTask(private val arg: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // In this branch arg must be a Context; anything else makes the cast throw
                // ClassCastException.
                val context: Context = arg as Context
                val result: Int =
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                            context,
                        )
                // The ID is queried only when Play Services reports SUCCESS. Any other result goes
                // straight to the warning check and the initialization step.
                if (result == ConnectionResult.SUCCESS) {
                    // Any Throwable from the lookup is caught and logged with its stack trace, so
                    // the helper is still marked initialized and the queued callbacks still run.
                    try {
                        val info: AdvertisingIdClient.Info =
                            AdvertisingIdClient.getAdvertisingIdInfo(
                                    context,
                                )
                        RtbConsentHelper.advertisingId = info.getId()
                        RtbConsentHelper.limitAdTracking = info.isLimitAdTrackingEnabled()
                        if (TorvoTorBannerContent.isLoggableLevel(Log.VERBOSE)) {
                            TorvoTorBannerContent.logLongMessage(
                                Log.VERBOSE,
                                TorvoTorBannerContent.buildLogMessage(
                                    RtbConsentHelper,
                                    "Obtained Google Advertising ID.",
                                ),
                            )
                        }
                    } catch (e: Throwable) {
                        if (TorvoTorBannerContent.isLoggableLevel(Log.ERROR)) {
                            TorvoTorBannerContent.logLongMessage(
                                Log.ERROR,
                                buildString {
                                    append(
                                        TorvoTorBannerContent.buildLogMessage(
                                            RtbConsentHelper,
                                            "Error when obtaining Google Advertising ID!",
                                        ),
                                    )
                                    append(
                                        (
                                            "\n                \n                " +
                                                Log.getStackTraceString(e) +
                                                "\n                "
                                            ).trimIndent(),
                                    )
                                },
                            )
                        }
                    }
                }
                // This warns whenever the ID is still null at this point. That covers Play
                // Services being unavailable, a failed lookup, and a lookup that returned a null
                // ID.
                if (RtbConsentHelper.advertisingId == null && TorvoTorBannerContent.isLoggableLevel(Log.WARN)) {
                    TorvoTorBannerContent.logLongMessage(
                        Log.WARN,
                        TorvoTorBannerContent.buildLogMessage(
                            RtbConsentHelper,
                            "Failed to obtain advertising ID.",
                        ),
                    )
                }
                // Marks the helper ready, then runs pendingCallbacks in list order while holding
                // the RtbConsentHelper monitor. Clearing the list afterwards keeps a queued
                // callback from running again on a later pass.
                RtbConsentHelper.initialized = true
                synchronized(RtbConsentHelper) {
                    for (callback: () -> Unit in RtbConsentHelper.pendingCallbacks) {
                        callback()
                    }
                    RtbConsentHelper.pendingCallbacks.clear()
                    Unit
                }
            }
            else -> ValueWrapper((arg as LazyProvider<*>).value as (Any?) -> Unit)
        }
    }
}

/*
 * Sends an initSdk event with device details once the universal ID fetch completes. It sends the
 * event again on the settings fetch after a dev configuration change or a failed attempt. The
 * object's first access runs init, which registers three listeners, and the fetch listener removes
 * itself after its first call. The trackOnSettingsFetched flag links the listeners: dev changes
 * and task failures set it, and the next settings fetch clears it and resends. The payload is
 * built and sent on AsyncTask's shared thread pool.
 */
package ch.brivetro.digital.tracking.helpers

import android.os.AsyncTask

import ch.brivetro.digital.BeagleNative
import ch.brivetro.digital.BeagleNativeSettings
import ch.brivetro.digital.managers.BeagleNativePreferenceManager
import ch.brivetro.digital.tracking.DeviceInfo
import ch.brivetro.digital.tracking.EventTracker
import ch.brivetro.digital.utils.ClientRefUtils
import ch.brivetro.digital.utils.DeviceInfoUtil
import ch.brivetro.digital.utils.IUniversalIdUtils
import ch.brivetro.digital.utils.LogUtils
import ch.brivetro.digital.utils.UniversalIdUtils

import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

object TrackInitSdkHelper {

    /**
     * Marks a pending resend. The settings listener clears it before resending, so one settings
     * fetch triggers at most one send.
     */
    private var trackOnSettingsFetched = false

    private val fetchCompletedListener = object : IUniversalIdUtils.OnFetchCompletedListener {
        override fun onFetchCompleted(universalId: String) {
            // Unregisters itself so later universal ID fetches do not send initSdk again.
            UniversalIdUtils.getInstance().removeListener(this)
            logInitSdk()
        }
    }

    private val settingsFetchedListener = BeagleNativeSettings.OnSettingsFetchedListener {
        if (trackOnSettingsFetched) {
            trackOnSettingsFetched = false
            logInitSdk()
        }
    }

    private val devConfigurationChangedListener = object : SwitchSdkConfigurationHelper.OnDevConfigurationChangedListener {
        override fun onDevConfigurationChanged() {
            trackOnSettingsFetched = true
        }
    }

    /**
     * Runs on the object's first access; only fetches and changes that happen after that point
     * reach these listeners.
     */
    init {
        SwitchSdkConfigurationHelper.addListener(devConfigurationChangedListener)

        val universalIdUtils = UniversalIdUtils.getInstance()
        universalIdUtils.addListener(fetchCompletedListener)

        BeagleNativeSettings.getInstance().addListener(settingsFetchedListener)
    }

    /**
     * Builds the initSdk payload from device info plus the config URL, the SDK mode and an
     * optional clientRefChanged map. It sends the payload through the default event tracker, then
     * logs the endpoint and config URL.
     */
    private class InitSdkEventTask : Callable<Void?> {
            override fun call(): Void? {
                try {
                    val eventTracker: EventTracker = BeagleNative.getEventTracker("default")
                    val deviceInfo: MutableMap<String, Any?> = DeviceInfo.getDeviceInfoParams(DeviceInfoUtil.getDeviceInfo(BeagleNative.getContext()), null)
                    // Dev mode is read from the preference manager, not from
                    // SwitchSdkConfigurationHelper. It selects both the reported config URL and
                    // the sdkMode value, "debug" or "production".
                    val dev = BeagleNativePreferenceManager.getInstance().isDevConfigurationActivated
                    var baseUrl = BeagleNative.getSdkBaseUrl()
                    if (dev) {
                        baseUrl = BeagleNative.getSdkDevBaseUrl()
                    }
                    deviceInfo.put("ConfigUrl", baseUrl)
                    deviceInfo.put("sdkMode", if (dev) "debug" else "production")
                    val clientRefExistingId = ClientRefUtils.getClientRef(BeagleNative.getContext())
                    val clientRefNewId = ClientRefUtils.getClientRefNew(BeagleNative.getContext())
                    val clientRefByUser = BeagleNative.getClientRef()
                    // Reports a client ref change only when an old ref exists, differs from the
                    // new one, and the user-set ref equals the new one. For example, old "A", new
                    // "B" and user "B" add {old=A, new=B}, while user "A" adds nothing.
                    if (clientRefExistingId != null &&
                            clientRefByUser != null &&
                            !clientRefExistingId.equals(clientRefNewId) &&
                            clientRefByUser.equals(clientRefNewId)) {
                        val crInfo = HashMap<String, String?>()
                        crInfo["old"] = clientRefExistingId
                        crInfo["new"] = clientRefNewId
                        deviceInfo.put("clientRefChanged", crInfo)
                    }
                    eventTracker.trackEvent("initSdk", deviceInfo, LinkedHashSet<String>(Arrays.asList(*arrayOf("appVersion", "gaCid", "sdkVersion"))))
                    eventTracker.flush()
                    var endpointUrl = BeagleNative.getEndpointUrl("default", "initSdk")
                    // The endpoint is used only in the log message, so a missing one appears as
                    // the text null.
                    if (endpointUrl == null) {
                        endpointUrl = "null"
                    }
                    LogUtils.info(BeagleNative.TAG, "Great! You successfully integrated BeagleNative SDK version 1.6.1 for the app " + BeagleNative.getApplicationId() + " and just sent your" +
                            " first event \"initSdk\" to \"" + endpointUrl + " config endpoint = " + baseUrl)
                }
                catch (e: Exception) {
                    // Any failure arms a retry on the next settings fetch.
                    trackOnSettingsFetched = true
                    LogUtils.error(BeagleNative.TAG, "Error log initSdk event", e)
                }
                return null
            }
    }

    private fun logInitSdk() {
        // Runs the task off the caller's thread on AsyncTask's shared pool. The FutureTask result
        // is never read, and call catches its own exceptions.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(FutureTask(InitSdkEventTask()))
    }

}

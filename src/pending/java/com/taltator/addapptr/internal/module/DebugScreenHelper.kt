/*
 * Shows a debug dialog of SDK state when the device is shaken or when showDebugDialog is called.
 * enableDebugScreen looks up the accelerometer and, if its range is large enough, builds a
 * ShakeDetector whose callback calls showDebugDialog. handleActivityPause and handleActivityResume
 * unregister and re-register that detector to follow the host activity. Showing posts to the UI
 * thread, which builds an AlertDialog whose text comes from getDebugInfo, assembled from request
 * parameters, the delegate's placements and network lists. showingDebugDialog survives the
 * dismissal on pause, so onActivityResume can show the dialog again. Only cancelling clears it.
 */
package com.taltator.addapptr.internal.module

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.google.android.gms.internal.ads.f_2
import com.taltator.addapptr.AdType
import com.taltator.addapptr.R
import com.taltator.addapptr.internal.FullscreenPlacementAbstract
import com.taltator.addapptr.internal.FullscreenPlacementImplementation
import com.taltator.addapptr.internal.NativePlacementImplementation
import com.taltator.addapptr.internal.PlacementImplementation
import com.taltator.addapptr.internal.SupportedNetworks
import com.taltator.addapptr.internal.Version
import com.taltator.addapptr.internal.http.AdRequestParams

/**
 * The delegate supplies the placements to report, the application used for the sensor service, and
 * the current activity, which may be null.
 */
internal class DebugScreenHelper(private val delegate: Delegate) {

    interface Delegate {
        val placements: List<PlacementImplementation>
        val application: Application
        val activity: Activity?
    }

    /**
     * Becomes true only after enableDebugScreen finds an accelerometer with enough range, and it
     * gates every register and unregister call.
     */
    private var debugScreenEnabled = false

    private var debugDialog: AlertDialog? = null
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var shakeDetector: ShakeDetector? = null
    /**
     * Records that the dialog should be visible. Unlike debugDialog it is not cleared by
     * handleActivityPause, only by the cancel listener.
     */
    private var showingDebugDialog = false

    /**
     * Creates a view and a dialog, so callers post it to the UI thread with runOnUiThread.
     */
    private fun showDebugDialogInternal(activity: Activity) {
        val alertDialogBuilder = AlertDialog.Builder(activity)
        alertDialogBuilder.setTitle(Version.FULL_NAME)
        val layoutInflater =
            activity.layoutInflater.inflate(R.layout.aatkit_debug_dialog, null)
        alertDialogBuilder.setView(layoutInflater)
        // The text is computed once when the dialog is shown and does not refresh while it stays
        // open.
        layoutInflater.findViewById<TextView>(R.id.debugDialogMessage).text = getDebugInfo()
        alertDialogBuilder.setNeutralButton(
            "Close",
            DialogInterface.OnClickListener { dialog, which ->
                debugDialogCloseClicked(layoutInflater, this, dialog, which)
            }
        )
        val dialog = alertDialogBuilder.create()
        dialog.setCancelable(true)
        // Android's dismiss does not call this listener, so a dismissal on pause keeps
        // showingDebugDialog true for onActivityResume.
        dialog.setOnCancelListener {
            showingDebugDialog = false
            debugDialog = null
        }
        showingDebugDialog = true
        dialog.show()
        debugDialog = dialog
    }

    /**
     * Stops shake detection while paused and closes any open dialog without clearing
     * showingDebugDialog.
     */
    fun handleActivityPause() {
        if (debugScreenEnabled) {
            sensorManager?.unregisterListener(shakeDetector)
        }
        debugDialog?.dismiss()
        debugDialog = null
    }

    fun handleActivityResume() {
        if (debugScreenEnabled) {
            sensorManager?.registerListener(
                shakeDetector,
                accelerometer,
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    /**
     * Rebuilds the dialog that was open when the activity paused, unless that activity is
     * finishing.
     */
    fun onActivityResume(activity: Activity) {
        if (showingDebugDialog && !activity.isFinishing) {
            activity.runOnUiThread {
                showDialogOnResume(this, activity)
            }
        }
    }

    /**
     * Shows the debug dialog (as if accelerometer shake detector triggered it).
     */
    fun showDebugDialog() {
        val activity = delegate.activity
        // The showingDebugDialog check stops repeated shakes from stacking dialogs.
        if (activity != null && !activity.isFinishing && !showingDebugDialog) {
            activity.runOnUiThread {
                showDialogOnUiThread(this, activity)
            }
        }
    }

    /**
     * Enables the [DebugScreenHelper] functionality to react on shake gesture.
     * @param registerListener Boolean indicating if you want to register the shake listener right away
     */
    fun enableDebugScreen(registerListener: Boolean) {
        // A repeated call returns here, even when registerListener is true.
        if (debugScreenEnabled) {
            return
        }
        val sensorManager =
            delegate.application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        this.sensorManager = sensorManager
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        this.accelerometer = accelerometer
        // With no accelerometer, sensorManager stays set but debugScreenEnabled stays false, so no
        // later call registers anything.
        if (accelerometer == null) return
        // A sensor reporting a maximum range of 39.2 enables the screen, while one reporting 15.0
        // leaves it disabled.
        if (accelerometer.maximumRange >= MIN_ACCELEROMETER_RANGE) {
            debugScreenEnabled = true
            // The detector is created once and reused across disable and enable cycles.
            if (shakeDetector == null) {
                shakeDetector = ShakeDetector(
                    accelerometer.maximumRange,
                    object : ShakeDetector.OnShakeListener {
                        override fun onShake() {
                            showDebugDialog()
                        }
                    })
            }
            // When registerListener is false, the next handleActivityResume registers the
            // detector.
            if (registerListener) {
                sensorManager.registerListener(
                    shakeDetector,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_UI
                )
            }
        }
    }

    /**
     * Disables the debug screen shown on shake gesture.
     */
    fun disableDebugScreen() {
        // Keeps the detector and sensor fields for reuse, and leaves an open dialog alone.
        if (debugScreenEnabled) {
            sensorManager?.unregisterListener(shakeDetector)
            debugScreenEnabled = false
        }
    }

    /**
     * Returns debug information string. It is also presented in a dialog when the device is shaken
     * while the debug screen is enabled.
     * @return Debug information string.
     */
    fun getDebugInfo(): String {
        // The output starts like "(appId)\nLive Mode\n\nCurrently loaded ads: \n" and is followed
        // by one block for each placement.
        val debugInfo = StringBuilder()
        debugInfo.append("(").append(AdRequestParams.appID).append(")\n")

        // A test bundle takes precedence over a test id, and a testAppId of 0 counts as unset.
        if (AdRequestParams.testAppBundle != null) {
            debugInfo.append("Using test bundle: ").append(AdRequestParams.testAppBundle)
                .append("\n\n")
        } else if (AdRequestParams.testAppId != 0) {
            debugInfo.append("Using test ID:").append(AdRequestParams.testAppId).append("\n\n")
        } else {
            debugInfo.append("Live Mode\n\n")
        }
        debugInfo.append("Currently loaded ads: \n")
        for (placement in delegate.placements) {
            var loadedAds: String = placement.getLoadedAdNames()
            // A null provider counts as not loading.
            if (placement.provider?.isLoading == true) {
                loadedAds = loadedAds + ", Loading new ad."
            }
            debugInfo.append(placement.realName).append(": ").append(loadedAds).append("\n")
            // A null last-shown name is printed as "None".
            if (placement is FullscreenPlacementImplementation) {
                val lastAdName: String = (placement as FullscreenPlacementAbstract).lastShownAdName ?: "None"
                debugInfo.append("\t\t Last shown: ").append(lastAdName).append("\n")
            } else if (placement is NativePlacementImplementation) {
                val lastAdName: String = (placement as NativePlacementImplementation).lastShownAdName ?: "None"
                debugInfo.append("\t\t Last shown: ").append(lastAdName).append("\n")
            }
            // Native placements also list the networks of their attached ads, joined by ", " as in
            // "Attached to layout: A, B". The line is left out when that list is empty.
            if (placement.type === AdType.NATIVE) {
                val attachedToLayout =
                    (placement as NativePlacementImplementation).adsAttachedToLayout
                if (attachedToLayout.isNotEmpty()) {
                    debugInfo.append("\t\t Attached to layout: ")
                    debugInfo.append(attachedToLayout.joinToString { it.config.network.name })
                    debugInfo.append("\n")
                }
            }
        }

        // Each of the three network sections is printed only when its list is non-empty, and each
        // list is fetched twice.
        if (SupportedNetworks.getDisabledNetworks()
                .isNotEmpty()
        ) {
            debugInfo.append("\nNetworks disabled from code:\n")
            for (net in SupportedNetworks.getDisabledNetworks()) {
                debugInfo.append(net.toString()).append("\n")
            }
        }

        if (SupportedNetworks.getNetworksWithRemovedSdks()
                .isNotEmpty()
        ) {
            debugInfo.append("\nNetworks with removed SDKs:\n")
            for (net in SupportedNetworks.getNetworksWithRemovedSdks()) {
                debugInfo.append(net.toString()).append("\n")
            }
        }

        if (SupportedNetworks.getUnsupportedNetworks()
                .isNotEmpty()
        ) {
            debugInfo.append("\nNetworks not supported on this device:\n")
            for (net in SupportedNetworks.getUnsupportedNetworks()) {
                debugInfo.append(net.toString()).append("\n")
            }
        }

        // The device model comes last, with no trailing newline.
        debugInfo.append("\nDevice type: ").append(AdRequestParams.model)
        return debugInfo.toString()
    }

    companion object {
        /**
         * Minimal value of accelerometer's maximum range for debug screen to be enabled
         */
        private const val MIN_ACCELEROMETER_RANGE = 19
        /**
         * If the box is checked, shake detection is turned off before cancel(). The cancel then
         * runs the dialog's cancel listener, which clears the showing state.
         */
        private fun debugDialogCloseClicked(
            layoutInflater: View,
            module: DebugScreenHelper,
            dialog: DialogInterface,
            which: Int
        ) {
            val checkbox = layoutInflater.findViewById<CheckBox>(R.id.doNotShowAgainCheckbox)
            if (checkbox.isChecked) {
                module.disableDebugScreen()
            }
            dialog.cancel()
        }

        /**
         * Same body as showDialogOnUiThread: each builds a fresh dialog through
         * showDebugDialogInternal.
         */
        private fun showDialogOnResume(module: DebugScreenHelper, activity: Activity) {
            module.showDebugDialogInternal(activity)
        }

        private fun showDialogOnUiThread(module: DebugScreenHelper, activity: Activity) {
            module.showDebugDialogInternal(activity)
        }
    }
}

/*
 * Detects shake gestures through the device accelerometer and answers them by showing a dialog of
 * the SDK's state, and can also render that state as text. enableDebugScreen gets the sensor
 * manager and accelerometer from the delegate's application and creates one ShakeDetector. That
 * detector's shake callback calls showDebugDialog, which builds the dialog on the UI thread of the
 * delegate's current activity. The pause and resume handlers must be called around lifecycle
 * changes: pause unregisters the listener and dismisses the dialog but leaves showingDebugDialog
 * set, so onActivityResume can show the dialog again. debugInfoObject gathers placement, network,
 * consent and device data from shared singletons, and debugInfo formats it as text, filtered by
 * the optional configuration.
 */
package com.taltator.addapptr.internal.module.debugscreen

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

import com.taltator.addapptr.AATKitDebugScreenConfiguration
import com.taltator.addapptr.AdType
import com.taltator.addapptr.ad.networkhelpers.PrebidHelper
import com.taltator.addapptr.internal.CMPImplementation
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.FullscreenPlacementImplementation
import com.taltator.addapptr.internal.NativePlacementImplementation
import com.taltator.addapptr.internal.PlacementBuilder
import com.taltator.addapptr.internal.SupportedNetworks
import com.taltator.addapptr.internal.Version
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.http.AdRequestParams
import com.taltator.addapptr.internal.module.AdvertisingIdHelper
import com.taltator.addapptr.internal.module.ShakeDetector

/**
 * Helper class to hold debug screen business logic.
 *
 * You must provide [DebugScreenHelper.Delegate] with proper [Application] instance.
 */
class DebugScreenHelper(private val delegate: Delegate) {
    /**
     * Set only once enableDebugScreen finds a usable accelerometer; it decides whether disable,
     * pause and resume touch the sensor listener.
     */
    private var debugScreenEnabled = false
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var shakeDetector: ShakeDetector? = null
    /**
     * True from the moment a dialog is shown until the user cancels it; dismissal on pause does
     * not clear it, which is what lets onActivityResume restore the dialog.
     */
    private var showingDebugDialog = false
    /**
     * The dialog currently on screen, kept so handleActivityPause can dismiss it.
     */
    private var debugDialog: AlertDialog? = null
    /**
     * When null, every section of debugInfo is printed; otherwise each section follows its own
     * flag.
     */
    private var configuration: AATKitDebugScreenConfiguration? = null

    /**
     * Read again by the next dialog build or debugInfo read.
     */
    fun configureDebugScreen(configuration: AATKitDebugScreenConfiguration) {
        this.configuration = configuration
    }

    /**
     * Enables shake gestures detection listening to shakes.
     */
    fun enableDebugScreen(listenForShakes: Boolean) {
        // Repeated calls after a success do nothing, so listenForShakes only matters on the first
        // successful call; after a failed attempt the flag stays false and a later call tries
        // again.
        if (!debugScreenEnabled) {
            // Initialization
            val application = delegate.application
            val mSensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sensorManager = mSensorManager

            accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            // With no accelerometer on the device this returns with the screen still disabled,
            // though sensorManager is already stored.
            val mAccelerometer = accelerometer ?: return

            // Accelerometer too simple
            if (mAccelerometer.maximumRange < MIN_ACCELEROMETER_RANGE) {
                // A sensor whose maximumRange is below MIN_ACCELEROMETER_RANGE, e.g. 15 against
                // 19, is rejected and the screen stays disabled.
                return
            }

            // Success
            debugScreenEnabled = true
            // The detector is created once, given the sensor's maximum range, and reused across
            // disable and enable cycles.
            if (shakeDetector == null) {
                shakeDetector = ShakeDetector(mAccelerometer.maximumRange, object : ShakeDetector.OnShakeListener {
                    override fun onShake() {
                        showDebugDialog()
                    }
                })
            }
            // With listenForShakes false the screen still counts as enabled, but no listener is
            // registered until handleActivityResume registers the detector.
            if (listenForShakes) {
                mSensorManager.registerListener(shakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI)
            }
        }
    }

    /**
     * Disables detection of shake gestures.
     */
    fun disableDebugScreen() {
        if (debugScreenEnabled) {
            // Only unregisters; the detector and sensor references are kept for a later enable.
            sensorManager?.unregisterListener(shakeDetector)
            debugScreenEnabled = false
        }
    }

    /**
     * Stops listening for shakes and dismisses the debug dialog, if shown.
     */
    fun handleActivityPause() {
        if (debugScreenEnabled) {
            sensorManager?.unregisterListener(shakeDetector)
        }
        // Dismissing does not fire the cancel listener, so showingDebugDialog stays true and
        // onActivityResume will show a fresh dialog.
        debugDialog?.dismiss()
        debugDialog = null
    }

    /**
     * Resumes listening for shakes.
     */
    fun handleActivityResume() {
        if (debugScreenEnabled) {
            // Uses the accelerometer stored by enableDebugScreen; the enabled flag guarantees it
            // was non-null and in range.
            sensorManager?.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    /**
     * Shows the debug dialog again if it was showing when the activity paused.
     */
    fun onActivityResume(activity: Activity) {
        // Uses the passed activity rather than the delegate's, and skips it when that activity is
        // finishing.
        if (showingDebugDialog && !activity.isFinishing) {
            activity.runOnUiThread { showDebugDialogInternal(activity) }
        }
    }

    /**
     * Method that shows AATKit dialog with debug info (e.g. debug menu).
     */
    fun showDebugDialog() {
        val activity = delegate.activity
        if (activity != null && activity.isFinishing) {
            return
        }

        // Skips when there is no current activity, or when a dialog is already showing so repeated
        // shakes do not stack dialogs.
        if (activity == null || showingDebugDialog) {
            return
        }

        // Shake callbacks come from the sensor listener, so the dialog is built on the activity's
        // UI thread.
        activity.runOnUiThread { showDebugDialogInternal(activity) }
    }

    private fun showDebugDialogInternal(activity: Activity) {
        // The builder gets a fresh debugInfoObject snapshot, so the dialog shows state as of this
        // call, plus a callback that disables the debug screen.
        val dialog = DebugScreenAlertDialogBuilder(
            activity,
            configuration,
            debugInfoObject,
        ) { this.disableDebugScreen() }.create()
        dialog.setCancelable(true)
        // Cancelling by back press or by tapping outside clears both fields, so the next shake can
        // open a new dialog.
        dialog.setOnCancelListener {
            showingDebugDialog = false
            debugDialog = null
        }
        showingDebugDialog = true
        dialog.show()
        debugDialog = dialog
    }

    /**
     * Returns debugging info for AATKit wrapped in [AATKitDebugInfo] object.
     */
    val debugInfoObject: AATKitDebugInfo
        get() {
            // Each read rebuilds everything from the shared singletons; nothing is cached between
            // reads.
            val debugInfos: MutableList<PlacementDebugInfo> = ArrayList()
            val availableNetworks = SupportedNetworks.getNetworks().toList()
            val disabledNetworks = SupportedNetworks.getDisabledNetworks().toList()
            val removedNetworks = SupportedNetworks.getNetworksWithRemovedSdks().toList()
            val unsupportedNetworks = SupportedNetworks.getUnsupportedNetworks().toList()
            val deviceName = AdRequestParams.getModel()
            // Consent info is null unless a consent configuration exists and its consent is a
            // ConsentImplementation.
            val consentImplementation: ConsentImplementation? = ConsentHelper.configuration?.consent as? ConsentImplementation
            val consentInfo = consentImplementation?.debugInfo
            val testBundleId: String? = AdRequestParams.getTestAppBundle()
            // The test ID is kept only when there is no test bundle and the ID is nonzero: no
            // bundle with ID 42 gives 42, no bundle with ID 0 gives null, and any bundle gives
            // null.
            val testId: Int? = AdRequestParams.getTestAppId().takeIf { testBundleId == null && it != 0 }

            // placement debug info
            for (placement in PlacementBuilder.getReportablePlacements()) {
                val placementName = placement.realName
                val placementType = placement.adType
                val loadedAdNetworks = placement.loadedAdNames
                val isLoadingNexAd: Boolean = placement.provider?.isLoading ?: false
                var lastShownAdName: String? = null
                var adsAttachedToLayout: List<Ad>? = null
                if (placement is FullscreenPlacementImplementation) {
                    // Fullscreen and native placements report "None" when nothing has been shown
                    // yet; other placements leave this null.
                    lastShownAdName = if (placement.lastShownAdName != null) placement.lastShownAdName else "None"
                } else if (placement is NativePlacementImplementation) {
                    lastShownAdName = if (placement.lastShownAdName != null) placement.lastShownAdName else "None"
                }

                // fill `adsAttachedToLayout` list
                if (placement.type == AdType.NATIVE) {
                    val nativePlacement = placement as NativePlacementImplementation
                    if (nativePlacement.adsAttachedToLayout.isNotEmpty()) {
                        adsAttachedToLayout = nativePlacement.adsAttachedToLayout
                    }
                }
                val debugInfo = PlacementDebugInfo(
                    placementName,
                    placementType,
                    loadedAdNetworks,
                    isLoadingNexAd,
                    lastShownAdName,
                    adsAttachedToLayout,
                )
                debugInfos.add(debugInfo)
            }

            // SDKs check
            val extraSDKs: MutableList<String> = ArrayList()
            // Extra SDKs are listed by detecting their libraries at runtime.
            if (PrebidHelper.hasPrebidLibrary) {
                extraSDKs.add("Prebid SDK")
            }
            addSDKIfClassExists(extraSDKs, "SourcePoint CMP", "com.sourcepoint.cmplibrary.SpClient")
            addSDKIfClassExists(
                extraSDKs,
                "GoogleUserMessagingPlatform",
                "com.google.android.ump.UserMessagingPlatform",
            )
            return AATKitDebugInfo(
                testBundleId,
                testId,
                consentInfo,
                debugInfos,
                availableNetworks,
                disabledNetworks,
                removedNetworks,
                unsupportedNetworks,
                extraSDKs,
                deviceName,
                advertisingId,
            )
        }

    private fun addSDKIfClassExists(list: MutableList<String>, sdkName: String, className: String) {
        try {
            // Passing false checks that the class can be loaded without running its static
            // initializers; a missing class throws, and that SDK is silently left out.
            Class.forName(className, false, CMPImplementation::class.java.classLoader)
            list.add(sdkName)
        } catch (ignored: ClassNotFoundException) {
        }
    }

    /**
     * When consent is required, the ID is returned only if there is consent for it; otherwise it
     * is always requested.
     */
    private val advertisingId: String?
        get() = if (ConsentHelper.isConsentRequired) {
            if (ConsentHelper.addApptrHasConsentForAdId()) AdvertisingIdHelper.getAdvertisingIdString() else null
        } else {
            AdvertisingIdHelper.getAdvertisingIdString()
        }

    val debugInfo: String
        /**
         * Returns debugging info for AATKit packed into human readable string.
         */
        get() {
            // One snapshot is taken up front, so every section of the text describes the same
            // moment.
            val debugInfoObject = debugInfoObject
            val stringBuilder = StringBuilder().apply {
                append("AATKit Version: ${Version.FULL_NAME}\n\n")
            }
            if (configuration == null || configuration!!.showBundleId) {
                stringBuilder.append("App ID: ").append(AdRequestParams.getAppID()).append("\n")
            }
            if (configuration == null || configuration!!.showTestMode) {
                // Test ID
                if (debugInfoObject.testBundleId != null) {
                    // A test bundle takes precedence over a test ID; a null or zero ID means live
                    // mode, e.g. no bundle with ID 0 prints "Live Mode".
                    stringBuilder.append("Using test bundle: ").append(debugInfoObject.testBundleId).append("\n\n")
                } else if (debugInfoObject.testId == null || debugInfoObject.testId == 0) {
                    stringBuilder.append("Live Mode\n\n")
                } else {
                    stringBuilder.append("Using test ID:").append(debugInfoObject.testId).append("\n\n")
                }
            }
            if (configuration == null || configuration!!.showConsent) {
                stringBuilder.append("Consent: ").append(debugInfoObject.consentInfo).append("\n")
            }

            // Placement Debug Info
            if (configuration == null || configuration!!.showLoadedAndLoadingAds) {
                stringBuilder.append("Currently loaded ads: ").append("\n")
                for (placementDebugInfo in debugInfoObject.placementDebugInfo) {
                    var loadedNetworkName = placementDebugInfo.loadedAdNetworkName
                    if (placementDebugInfo.isLoadingNewAd) {
                        // A placement whose loaded name is NetA and that is also loading prints
                        // "NetA, Loading new ad.".
                        loadedNetworkName = "$loadedNetworkName, Loading new ad."
                    }
                    stringBuilder.append(placementDebugInfo.placementName).append(": ")
                    stringBuilder.append(loadedNetworkName).append("\n")
                    when (placementDebugInfo.adType) {
                        AdType.FULLSCREEN, AdType.REWARDED -> stringBuilder.append("\t\t Last shown: ")
                            .append(placementDebugInfo.lastShownAdNetworkName)
                            .append("\n")

                        AdType.NATIVE -> {
                            stringBuilder.append("\t\t Last shown: ")
                                .append(placementDebugInfo.lastShownAdNetworkName)
                                .append("\n")

                            // Attached ads print their network names joined with ", "; a null or
                            // empty list prints nothing.
                            placementDebugInfo.adsAttachedToLayout?.takeIf { it.isNotEmpty() }?.let { adsAttachedToLayout ->
                                stringBuilder.append("\t\t Attached to layout: ")
                                    .append(adsAttachedToLayout.map { it.config.network.name }.joinToString())
                                    .append("\n")
                            }
                        }

                        else -> {}
                    }
                }
            }
            // Each network section is also left out entirely when its list is empty, even if its
            // flag is on.
            if ((configuration == null || configuration!!.showAvailableNetworks) && debugInfoObject.availableAdNetworks.isNotEmpty()) {
                stringBuilder.append("\nAvailable networks:\n")
                for (network in debugInfoObject.availableAdNetworks) {
                    stringBuilder.append(network.toString()).append("\n")
                }
            }
            if ((configuration == null || configuration!!.showDisabledNetworks) && debugInfoObject.disabledAdNetworks.isNotEmpty()) {
                stringBuilder.append("\nNetworks disabled from code:\n")
                for (network in debugInfoObject.disabledAdNetworks) {
                    stringBuilder.append(network.toString()).append("\n")
                }
            }
            if ((configuration == null || configuration!!.showRemovedNetworkSDKs) && debugInfoObject.removedAdNetworks.isNotEmpty()) {
                stringBuilder.append("\nNetworks with removed SDKs:\n")
                for (network in debugInfoObject.removedAdNetworks) {
                    stringBuilder.append(network.toString()).append("\n")
                }
            }
            if ((configuration == null || configuration!!.showUnsupportedNetworks) && debugInfoObject.unsupportedAdNetworks.isNotEmpty()) {
                stringBuilder.append("\nNetworks not supported on this device:\n")
                for (network in debugInfoObject.unsupportedAdNetworks) {
                    stringBuilder.append(network.toString()).append("\n")
                }
            }
            if ((configuration == null || configuration!!.showExtraSDKs) && debugInfoObject.extraSDKs.isNotEmpty()) {
                stringBuilder.append("\nExtra SDKs:\n")
                for (extraSDK in debugInfoObject.extraSDKs) {
                    stringBuilder.append(extraSDK).append("\n")
                }
            }
            if (configuration == null || configuration!!.showDeviceType) {
                stringBuilder.append("\nDevice type: ").append(debugInfoObject.deviceType)
            }
            if (configuration == null || configuration!!.showAdvertisingId) {
                // A null advertising ID, for example when consent is missing, prints
                // "Unavailable".
                stringBuilder.append("\nAdvertising ID: ").append(debugInfoObject.advertisingId ?: "Unavailable")
            }
            return stringBuilder.toString()
        }

    /**
     * Provides proper activity and application to the helper.
     */
    interface Delegate {
        /**
         * A null activity makes showDebugDialog return without showing anything.
         */
        val activity: Activity?
        val application: Application
    }

    companion object {
        /**
         * Accelerometers whose maximumRange is below this value cannot enable the debug screen.
         */
        private const val MIN_ACCELEROMETER_RANGE = 19
    }
}

/*
 * Loads and shows a Bluestack interstitial through an MNGAdsFactory built from a colon-separated
 * key. loadInternal splits the key, initialises the SDK through BluestackHelper, builds the full
 * placement path and targeting preferences, and starts the interstitial request with the listeners
 * attached. The load outcome arrives through the interstitial listener. showInternal only displays
 * once the factory reports the ad ready. unloadInternal releases the factory.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import android.util.Log
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.mngads.MNGAdsFactory
import com.mngads.listener.MNGClickListener
import com.mngads.listener.MNGInterstitialListener

internal class BluestackFullscreen : FullscreenAd() {
    private var mngAdsInterstitialAdsFactory: MNGAdsFactory? = null
    private var placementId: String? = null

    private fun createMngClickListener(): MNGClickListener {
        return MNGClickListener { notifyListenerThatAdWasClicked() }
    }

    private fun createMngInterstitialListener(): MNGInterstitialListener {
        return object : MNGInterstitialListener {
            override fun interstitialDidLoad() {
                notifyListenerThatAdWasLoaded()
            }

            /**
             * Shown and disappear callbacks do nothing, because the shown notification comes from
             * showInternal instead.
             */
            override fun interstitialDidShown() {
            }

            override fun interstitialDisappear() {
            }

            override fun interstitialDidFail(exception: Exception) {
                notifyListenerThatAdFailedToLoad(exception.localizedMessage)
            }
        }
    }

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        // AdId format :=   MNG_appkey:placementId
        val parts = adId.split(":").toTypedArray()

        // Check AdId validity: do we have 2 parts?
        if (parts.size < 2) {
            // Building the warning is skipped entirely unless WARN-level logging is enabled.
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN,
                    Logger.formatMessage(
                        BluestackFullscreen::class.java,
                        "Not enough arguments for Bluestack config! Check your network key configuration."
                    )
                )
            }
            // For example, "abc" splits into one part and ends here. "key:place:x" passes, and
            // only the first two parts are used.
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            return false
        }

        // success stays false if anything below throws, and the exception's message is forwarded
        // as the load failure.
        var success = false
        try {
            val appId = parts[0]
            val placementId = parts[1]

            if (!BluestackHelper.initialize(activity, appId)) {
                notifyListenerThatAdFailedToLoad("Failed to initialise Bluestack SDK")
                return false
            }

            // For example, appId "key1" with placementId "home" gives "/key1/home".
            val fullPlacementId = String.format("/%s/%s", appId, placementId)
            val mngPreference = BluestackHelper.createMngPreference(
                activity, targetingInformation
            )

            mngAdsInterstitialAdsFactory = MNGAdsFactory(activity).apply {
                setPlacementId(fullPlacementId)
                setInterstitialListener(createMngInterstitialListener())
                setClickListener(createMngClickListener())
                // The request is started last, after both listeners are attached, so the load
                // callbacks reach them.
                loadInterstitial(mngPreference, false)
            }
            success = true
        } catch (e: Exception) {
            notifyListenerThatAdFailedToLoad(e.message)
        }

        return success
    }

    override fun showInternal(): Boolean {
        var shown = false
        // A display happens only when the factory is ready and displayInterstitial returns true.
        // Otherwise the method returns false without notifying anyone.
        if (mngAdsInterstitialAdsFactory?.isInterstitialReady == true) {
            if (mngAdsInterstitialAdsFactory?.displayInterstitial() == true) {
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
                shown = true
            }
        }
        return shown
    }

    /**
     * Releases the factory's memory. If the placementId field holds a value, it is handed back to
     * BluestackHelper and cleared.
     */
    override fun unloadInternal() {
        mngAdsInterstitialAdsFactory?.releaseMemory()
        mngAdsInterstitialAdsFactory = null
        placementId?.let {
            BluestackHelper.removePlacementIdInUse(it)
            placementId = null
        }
    }
}

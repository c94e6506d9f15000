/*
 * Loads a Kidoz interstitial once KidozHelper has initialised the SDK, and shows it on request.
 * The load callback stores the InterstitialAd that the SDK hands back, and showInternal checks
 * that instance, so showing works only after onAdLoaded. unloadInternal just drops it. Shown
 * events report a pause and a shown notification, while show failures, impressions and closes are
 * ignored.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.KidozHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.kidoz.sdk.api.ads.fullscreen.interstitial.InterstitialAd
import com.kidoz.sdk.api.ads.fullscreen.interstitial.InterstitialAdCallback
import com.kidoz.sdk.api.general.KidozError

internal class KidozFullscreen : FullscreenAd() {
    private var kidozInterstitial: InterstitialAd? = null

    private fun createInterstitialAdCallback(): InterstitialAdCallback = object : InterstitialAdCallback {
        override fun onAdLoaded(interstitialAd: InterstitialAd?) {
            // The ad instance only arrives through this callback, and showInternal depends on it
            // being set here.
            kidozInterstitial = interstitialAd
            notifyListenerThatAdWasLoaded()
        }

        override fun onAdFailedToLoad(error: KidozError?) {
            // If either the error or its message is null, the fixed text is reported instead.
            notifyListenerThatAdFailedToLoad(error?.message ?: "Kidoz load failed")
        }

        override fun onAdShown(interstitialAd: InterstitialAd?) {
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
        }

        override fun onAdFailedToShow(error: KidozError?) {
            // no-op
        }

        override fun onAdImpression() {
            // no-op
        }

        override fun onAdClosed(interstitialAd: InterstitialAd?) {
            // no-op
        }
    }

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        when (val result = KidozHelper.initialize(activity, adId)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                return false
            }
            is ActionResult.Success -> {
                InterstitialAd.load(activity, createInterstitialAdCallback())
                // Returns true as soon as the request is started, and the result arrives through
                // the callback.
                return true
            }
        }
    }

    override fun showInternal(): Boolean {
        // Returns false when no ad has arrived yet or the stored ad reports it is not loaded.
        if (kidozInterstitial == null || kidozInterstitial?.isLoaded == false) {
            return false
        }

        // Returns true right after calling show, while the shown notifications come later from
        // onAdShown.
        kidozInterstitial?.show()
        return true
    }

    override fun unloadInternal() {
        kidozInterstitial = null
    }
}

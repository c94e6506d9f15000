/*
 * Adapts an AdColony interstitial request into the rewarded-video contract of its base class.
 * loadInternal parses the ad id into an app id and a zone, configures AdColony, installs a
 * process-wide reward listener and requests an interstitial. The interstitial listener stores the
 * filled ad and forwards open, click and failure events. showInternal plays the stored ad.
 * unloadInternal removes the reward listener, clears the shared in-use flag and destroys the ad.
 * Until that unload, the companion flag makes every other instance fail its load.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.util.Log

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyReward
import com.adcolony.sdk.AdColonyRewardListener
import com.adcolony.sdk.AdColonyZone
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.AdColonyHelper
import com.taltator.addapptr.internal.module.Logger

internal class AdColonyRewardedVideo : RewardedVideoAd() {
    /**
     * Set only by onRequestFilled and cleared by unloadInternal, so showInternal returns false
     * before a fill or after an unload.
     */
    private var loadedRewardedVideo: AdColonyInterstitial? = null


    private fun createInterstitialListener(): AdColonyInterstitialListener {
        return object : AdColonyInterstitialListener() {
            /**
             * Opening sends two notifications: first the pause-for-ad, then the shown event.
             */
            override fun onOpened(ad: AdColonyInterstitial) {
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onRequestFilled(ad: AdColonyInterstitial) {
                loadedRewardedVideo = ad
                notifyListenerThatAdWasLoaded()
            }

            /**
             * The in-use flag set during load stays true here and is cleared only by
             * unloadInternal.
             */
            override fun onRequestNotFilled(zone: AdColonyZone) {
                notifyListenerThatAdFailedToLoad("Request not filled")
            }

            override fun onClicked(ad: AdColonyInterstitial) {
                notifyListenerThatAdWasClicked()
            }
        }
    }

    private fun createRewardListener(): AdColonyRewardListener {
        // The lambda passes this instance explicitly, so the reward goes to the instance that
        // installed the listener.
        return AdColonyRewardListener { onRewardReceived(this@AdColonyRewardedVideo, it) }
    }

    private fun onRewardReceived(instance: AdColonyRewardedVideo, reward: AdColonyReward) {
        // Only rewards reported as successful are passed on to the listener
        if (reward.success()) {
            // The amount is sent as text, so a reward amount of 10 becomes "10".
            instance.notifyListenerThatUserEarnedIncentive(
                AATKitReward(
                    reward.rewardName,
                    reward.rewardAmount.toString()
                )
            )
        }
    }

    /**
     * A true result means only that the request was sent. Its outcome arrives later through the
     * interstitial listener, and each early exit reports a failure before returning false.
     */
    override fun loadInternal(activity: Activity, adId: String): Boolean {
        val configDescriptor = AdColonyHelper.parseKey(adId)
        if (configDescriptor == null) {
            notifyListenerThatAdFailedToLoad("Failed to parse AdColony key")
            return false
        }

        if (rewardedAdInUse) {
            // Only one placement at a time may use the AdColony rewarded ad.
            notifyListenerThatAdFailedToLoad("AdColony rewarded ad is already used on different placement.")
            return false
        }

        if (!AdColonyHelper.configure(activity, configDescriptor.appId)) {
            notifyListenerThatAdFailedToLoad("Failed to initialise AdColony with ${configDescriptor.appId} appId")
            return false
        }

        val interstitialListener = createInterstitialListener()
        // The reward listener is set before the ad is requested.
        rewardedAdInUse = true
        AdColony.setRewardListener(createRewardListener())
        AdColony.requestInterstitial(configDescriptor.zoneId, interstitialListener)

        return true
    }

    /**
     * An expired ad only logs a warning and is still shown. The result stays false if nothing is
     * loaded or if show throws.
     */
    override fun showInternal(): Boolean {
        var result = false
        try {
            loadedRewardedVideo?.let {
                if (it.isExpired && Logger.isLoggable(Log.WARN)) {
                    Logger.w(this, "AdColony rewarded video ad has expired.")
                }
                result = it.show()
            }
        } catch (e: Exception) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.e(this, "Exception when trying to show AdColony ad:" + e.message)
            }
        }
        return result
    }

    /**
     * Resets the process-wide reward listener and flag so that another instance can load.
     */
    override fun unloadInternal() {
        AdColony.removeRewardListener()
        rewardedAdInUse = false
        loadedRewardedVideo?.destroy()
        loadedRewardedVideo = null
    }

    companion object {
        /**
         * Shared by every instance of this class in the process.
         */
        private var rewardedAdInUse = false
    }

}

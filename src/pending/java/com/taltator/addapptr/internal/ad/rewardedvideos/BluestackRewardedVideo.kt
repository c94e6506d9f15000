/*
 * Wraps the Bluestack rewarded video as a rewarded video ad. loadInternal parses
 * "appId:placementId", initializes the SDK through BluestackHelper, claims the placement and
 * starts loading. The listener turns SDK callbacks into loaded, shown, clicked, failed and reward
 * notifications. unloadInternal frees the SDK object and returns the placement to the helper so it
 * can be loaded again.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.util.Log

import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.mngads.MAdvertiseRewardedVideo
import com.mngads.listener.MAdvertiseRewardedVideoListener
import com.mngads.models.MAdvertiseVideoReward

internal class BluestackRewardedVideo : RewardedVideoAd() {
    override fun loadInternal(activity: Activity, adId: String): Boolean {
        // Parts after the second are ignored. Fewer than two parts fails the load with a warning.
        val adIdParts =
            adId.split(":").toTypedArray()
        if (adIdParts.size >= 2) {
            val appId = adIdParts[0]
            val placementId = adIdParts[1]
            try {
                // Any exception from initialization or the later setup is caught below and
                // reported as a load failure.
                if (!BluestackHelper.initialize(activity, appId)) {
                    notifyListenerThatAdFailedToLoad("Failed to initialise Bluestack SDK")
                    return false
                }
                // For example, "app1:plc9" gives the placement path "/app1/plc9", which the SDK
                // receives instead of the bare placement id.
                val mapOptions = String.format("/%s/%s", appId, placementId)
                val mngPreference = BluestackHelper.createMngPreference(activity, getTargetingInformation())
                // A false result means another instance holds this placement, so no video object
                // is created.
                if (BluestackHelper.addPlacementIdInUse(placementId)) {
                    // Stored before loading so that unloadInternal can release the placement even
                    // if loading later fails.
                    this.placementId = placementId
                    val video = MAdvertiseRewardedVideo(activity)
                    video.placementId = mapOptions
                    video.setRewardedVideoListener(
                        createMAdvertiseRewardedVideoListener()
                    )
                    video.loadRewardedVideo(mngPreference)
                    mAdvertiseRewardedVideo = video
                } else {
                    notifyListenerThatAdFailedToLoad("placementId $placementId is already in use")
                    return false
                }
            } catch (e: Exception) {
                notifyListenerThatAdFailedToLoad(e.message)
                return false
            }
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN,
                    Logger.formatMessage(
                        BluestackRewardedVideo::class.java,
                        "Not enough arguments for Bluestack config! Check your network key configuration."
                    )
                )
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            return false
        }
        // True only means the load request started; the outcome arrives through the listener.
        return true
    }

    override fun showInternal(): Boolean {
        if (mAdvertiseRewardedVideo != null) {
            // A video that exists but is not yet ready is not shown, and false is returned.
            if (mAdvertiseRewardedVideo!!.isRewardedVideoReady) {
                return mAdvertiseRewardedVideo!!.showRewardedVideo()
            }
        }
        return false
    }

    override fun unloadInternal() {
        mAdvertiseRewardedVideo?.releaseMemory()
        mAdvertiseRewardedVideo = null
        if (placementId != null) {
            // Released only when this instance claimed the placement, so the same id can be loaded
            // again.
            BluestackHelper.removePlacementIdInUse(placementId!!)
            placementId = null
        }
    }

    private var mAdvertiseRewardedVideo: MAdvertiseRewardedVideo? = null

    private var placementId: String? = null

    private fun createMAdvertiseRewardedVideoListener(): MAdvertiseRewardedVideoListener {
        return object : MAdvertiseRewardedVideoListener {
            override fun onRewardedVideoLoaded() {
                this@BluestackRewardedVideo.notifyListenerThatAdWasLoaded()
            }

            override fun onRewardedVideoAppeared() {
                // Pause and shown are reported from the SDK's appeared callback rather than from
                // showInternal.
                this@BluestackRewardedVideo.notifyListenerPauseForAd()
                this@BluestackRewardedVideo.notifyListenerThatAdIsShown()
            }

            override fun onRewardedVideoClosed() {
            }

            override fun onRewardedVideoClicked() {
                this@BluestackRewardedVideo.notifyListenerThatAdWasClicked()
            }

            override fun onRewardedVideoError(e: Exception) {
                // Any error the SDK reports goes to the load-failure notification.
                this@BluestackRewardedVideo.notifyListenerThatAdFailedToLoad(e.localizedMessage)
            }

            override fun onRewardedVideoCompleted(rewardItem: MAdvertiseVideoReward?) {
                // The reward type is used as currency and the amount is converted to text. A
                // missing reward item still notifies, with a null reward.
                if (rewardItem != null) {
                    this@BluestackRewardedVideo.notifyListenerThatUserEarnedIncentive(
                        AATKitReward(rewardItem.type, rewardItem.amount.toString())
                    )
                } else {
                    this@BluestackRewardedVideo.notifyListenerThatUserEarnedIncentive(null)
                }
            }
        }
    }
}

/*
 * Drives a Tappx rewarded video through the RewardedVideoAd lifecycle. loadInternal initialises
 * the network and starts a request, and the listener from createTappxRewardedVideoListener turns
 * Tappx callbacks into base-class notifications. showInternal plays the video once Tappx reports
 * it ready, and unloadInternal destroys it. The Tappx object lives in tappxRewardedVideo between
 * load and unload.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.TappxHelper
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxRewardedVideoListener

class TappxRewardedVideo : RewardedVideoAd() {
    var tappxRewardedVideo: com.tappx.sdk.android.TappxRewardedVideo? = null

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        // A failed initialisation returns false without sending any failure notification.
        if (!TappxHelper.init(activity, adId)) {
            return false
        }

        // The listener is attached before loadAd so that the load callbacks reach it.
        tappxRewardedVideo = com.tappx.sdk.android.TappxRewardedVideo(activity, adId).apply {
            setListener(createTappxRewardedVideoListener())
        }
        tappxRewardedVideo?.loadAd()

        // True only means the request was started; the load outcome arrives later through the
        // listener.
        return true
    }

    override fun showInternal(): Boolean {
        // Shows only when an ad exists and reports ready; otherwise, including after unload, this
        // returns false.
        return tappxRewardedVideo?.takeIf { it.isReady }?.let {
            it.show()
            true
        } ?: false
    }

    override fun unloadInternal() {
        tappxRewardedVideo?.destroy()
        tappxRewardedVideo = null
    }

    private fun createTappxRewardedVideoListener(): TappxRewardedVideoListener {
        return object : TappxRewardedVideoListener {
            override fun onRewardedVideoLoaded(tappxRewardedVideo: com.tappx.sdk.android.TappxRewardedVideo?) {
                notifyListenerThatAdWasLoaded()
            }

            override fun onRewardedVideoLoadFailed(
                    tappxRewardedVideo: com.tappx.sdk.android.TappxRewardedVideo?, error: TappxAdError?
            ) {
                // error is nullable, and a null error yields the text "null".
                notifyListenerThatAdFailedToLoad(error.toString())
            }

            override fun onRewardedVideoStart(tappxRewardedVideo: com.tappx.sdk.android.TappxRewardedVideo?) {
                // Pause is notified before shown, on every start.
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onRewardedVideoCompleted(tappxRewardedVideo: com.tappx.sdk.android.TappxRewardedVideo?) {
                // Completion is the reward signal, and no reward item is passed.
                notifyListenerThatUserEarnedIncentive(null)
            }

            override fun onRewardedVideoClicked(tappxRewardedVideo: com.tappx.sdk.android.TappxRewardedVideo?) {
                notifyListenerThatAdWasClicked()
            }

            override fun onRewardedVideoClosed(tappxRewardedVideo: com.tappx.sdk.android.TappxRewardedVideo?) {
            }

            override fun onRewardedVideoPlaybackFailed(tappxRewardedVideo: com.tappx.sdk.android.TappxRewardedVideo?) {
            }
        }
    }
}

/*
 * Adapts a Vungle RewardedAd to the RewardedVideoAd lifecycle. VungleHelper.makeRequest resolves
 * the placement; on success a RewardedAd is built for it, given the listener from
 * createBaseAdListener and loaded. That listener forwards Vungle events as base-class
 * notifications only when their placement matches the stored placementId. showInternal plays the
 * ad only once it can play, and unloadInternal detaches the listener and drops the ad.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.VungleHelper
import com.vungle.ads.AdConfig
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError

class VungleRewardedVideo : RewardedVideoAd() {
    private var placementId: String? = null
    private var rewardedVideoAd: RewardedAd? = null

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        // The helper's return value is passed through as the load result; the placement outcome
        // arrives later through onFailed or onSucceeded.
        return VungleHelper.makeRequest(activity, adId, object : VungleHelper.LoadListener {

            override fun onFailed(reason: String) {
                notifyListenerThatAdFailedToLoad(reason)
            }

            override fun onSucceeded(placementId: String) {
                this@VungleRewardedVideo.placementId = placementId
                // Uses a default AdConfig, and sets the listener before load() so that the load
                // callbacks reach it.
                rewardedVideoAd = RewardedAd(activity, placementId, AdConfig()).apply {
                    adListener = createBaseAdListener()
                    load()
                }
            }
        })
    }

    override fun showInternal(): Boolean {
        return rewardedVideoAd?.let { ad ->
            if (placementId != null && ad.canPlayAd()) {
                rewardedVideoAd?.let {
                    it.play()
                }
                true
            } else {
                false
            }
        } ?: false
    }

    override fun unloadInternal() {
        rewardedVideoAd?.adListener = null
        rewardedVideoAd = null
    }

    private fun createBaseAdListener(): RewardedAdListener {
        return object : RewardedAdListener {
            override fun onAdLoaded(baseAd: BaseAd) {
                // A loaded ad that cannot play, or that belongs to another placement, is reported
                // as a load failure.
                if (baseAd.canPlayAd() && placementId.equals(baseAd.placementId)) {
                    notifyListenerThatAdWasLoaded()
                } else {
                    notifyListenerThatAdFailedToLoad("Vungle rewardedVideo ad cannot play")
                }
            }

            override fun onAdStart(baseAd: BaseAd) {
                if (placementId.equals(baseAd.placementId)) {
                    notifyListenerPauseForAd()
                    notifyListenerThatAdIsShown()
                }
            }

            override fun onAdEnd(baseAd: BaseAd) {
            }

            override fun onAdClicked(baseAd: BaseAd) {
                if (placementId.equals(baseAd.placementId)) {
                    notifyListenerThatAdWasClicked()
                }
            }

            override fun onAdRewarded(baseAd: BaseAd) {
                if (placementId.equals(baseAd.placementId)) {
                    notifyListenerThatUserEarnedIncentive(null)
                }
            }

            override fun onAdLeftApplication(baseAd: BaseAd) {}

            override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
                if (placementId.equals(baseAd.placementId)) {
                    notifyListenerThatAdFailedToLoad(adError.localizedMessage)
                }
            }

            override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
                if (placementId.equals(baseAd.placementId)) {
                    // Play failures reuse the load-failure notification, with the Vungle message
                    // prefixed by "Failed to play: ".
                    notifyListenerThatAdFailedToLoad(
                            "Failed to play: " + adError.localizedMessage
                    )
                }
            }

            override fun onAdImpression(baseAd: BaseAd) {}
        }
    }
}

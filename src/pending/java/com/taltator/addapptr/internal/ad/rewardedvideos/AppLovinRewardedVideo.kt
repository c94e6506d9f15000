/*
 * Wraps AppLovin's incentivized interstitial as a rewarded video ad. loadInternal parses the ad
 * id, claims either a zone or the single no-zone slot, and starts a preload. showInternal plays
 * the ad with reward and click listeners, and unloadInternal gives the claimed slot back. Zones
 * are tracked in AppLovinHelper, and the no-zone slot is a companion flag shared by every
 * instance.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity

import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.AppLovinHelper

class AppLovinRewardedVideo : RewardedVideoAd() {

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        // The ad id is "sdkKey" or "sdkKey:zoneId". For example, "key1:zoneA" gives sdk key "key1"
        // and zone "zoneA", while "key1" alone loads without a zone.
        val adIdParts = adId.split(":").toTypedArray()
        val sdkKey = adIdParts[0]
        var zoneId: String? = null
        if (adIdParts.size >= 2)
            zoneId = adIdParts[1]
        val sdk = AppLovinSdk.getInstance(sdkKey, AppLovinSdkSettings(activity), activity)
        sdk.settings.isMuted = isMuteVideoAds
        myIncent = if (zoneId != null) {
            // A false result means another instance holds this zone, so loading stops before
            // anything is preloaded.
            if (!AppLovinHelper.addZoneIdInUse(zoneId)) {
                notifyListenerThatAdFailedToLoad("zoneId already in use")
                return false
            }
            // Remembered so that unloadInternal can release this zone.
            this.zoneId = zoneId
            AppLovinIncentivizedInterstitial.create(zoneId, sdk)
        } else {
            myIncent = AppLovinIncentivizedInterstitial.create(sdk)
            // only one rewarded video without zone id can be used at a time
            when {
                usedRewardedVideoWithoutZoneId -> {
                    notifyListenerThatAdFailedToLoad("AppLovin rewarded video is already used without zoneId")
                    return false
                }
                else -> {
                    usedRewardedVideoWithoutZoneId = true
                    // Records that this instance took the shared slot, so only its unload clears
                    // the companion flag.
                    claimedNoZoneSlot = true
                    AppLovinIncentivizedInterstitial.create(sdk)
                }
            }
        }
        // Returning true only means the preload started; success or failure arrives later through
        // the load listener.
        myIncent?.preload(createAdLoadListener())
        return true
    }

    override fun showInternal(): Boolean {
        if (myIncent != null) {
            // The two null arguments pass no further listeners, so pause and shown are reported
            // right after the call.
            myIncent?.show(activity, createRewardListener(), null, null, createAdClickListener())
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
            return true
        }
        return false
    }

    override fun unloadInternal() {
        zoneId?.let {
            AppLovinHelper.removeZoneIdInUse(it)
        }?: run {
            // With no zone, the shared flag is cleared only if this instance set it, so a rejected
            // no-zone load cannot free a slot held by another instance.
            if (claimedNoZoneSlot) usedRewardedVideoWithoutZoneId = false
        }
        claimedNoZoneSlot = false
        zoneId = null
        myIncent = null
        ad = null
    }

    private var myIncent: AppLovinIncentivizedInterstitial? = null

    private var zoneId: String? = null

    private var ad: AppLovinAd? = null

    private var claimedNoZoneSlot = false

    private var adWasClicked = false

    private fun createAdLoadListener(): AppLovinAdLoadListener {
        return object : AppLovinAdLoadListener {
            override fun adReceived(adIncoming: AppLovinAd) {
                ad = adIncoming
                notifyListenerThatAdWasLoaded()
            }

            override fun failedToReceiveAd(errorCode: Int) {
                notifyListenerThatAdFailedToLoad("error code $errorCode")
            }
        }
    }

    private fun createRewardListener(): AppLovinAdRewardListener {
        return object : AppLovinAdRewardListener {
            override fun userOverQuota(appLovinAd: AppLovinAd?, map: Map<String, String>?) {}
            override fun userRewardRejected(appLovinAd: AppLovinAd?, map: Map<String, String>?) {}
            override fun validationRequestFailed(appLovinAd: AppLovinAd, i: Int) {}
            override fun userRewardVerified(appLovinAd: AppLovinAd?, map: Map<String, String>?) {
                // A null map passes a null reward. A missing "currency" or "amount" key becomes
                // the text "null", because toString on a null value returns that string.
                this@AppLovinRewardedVideo.notifyListenerThatUserEarnedIncentive(
                    map?.run {
                        AATKitReward(
                            this["currency"].toString(),
                            this["amount"].toString()
                        )
                    }
                )
            }
        }
    }

    private fun createAdClickListener(): AppLovinAdClickListener {
        return AppLovinAdClickListener {
            // Only the first click is reported. The flag is not reset in unloadInternal, so later
            // clicks on this instance are not passed on.
            if (!adWasClicked) {
                adWasClicked = true
                notifyListenerThatAdWasClicked()
            }
        }
    }

    companion object {

        /**
         * Shared across all instances, so at most one zone-less AppLovin rewarded video is loaded
         * at a time.
         */
        private var usedRewardedVideoWithoutZoneId = false
    }

}

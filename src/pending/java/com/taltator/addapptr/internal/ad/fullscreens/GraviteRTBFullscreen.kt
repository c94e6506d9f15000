/*
 * Loads and shows a GraviteRTB fullscreen ad by driving an RTBFullscreenAd directly, and records
 * the bid price reported at load. loadInternal parses the key through GraviteRTBHelper, builds a
 * configuration from the placement and bundle ids plus an optional supply-chain account id, and
 * either starts a request or logs that an ad is already loaded. showInternal registers a broadcast
 * receiver for the click and finish actions, then launches RTBFullscreenActivity with values taken
 * from the loaded ad. The delegate from createListener feeds the price and lifecycle events back
 * to the shared listener.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import app.ads.signals.c_2
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.GraviteRTBHelper
import com.melnoto.sdk.RTBFullscreenAd
import com.melnoto.sdk.RTBFullscreenDelegate
import com.melnoto.sdk.internal.adformats.fullscreen.RTBFullscreenActivity
import e70.g_2
import e70.j_2

internal class GraviteRTBFullscreen : FullscreenAd() {
    private var interstitial: RTBFullscreenAd? = null
    /**
     * Starts at 0.0 and is overwritten by each successful receive callback. unloadInternal does
     * not reset it.
     */
    private var adPrice = 0.0

    override fun getPrice(): Double {
        return adPrice
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun loadInternal(activity: Activity, adId: String): Boolean {
        val adIdData = GraviteRTBHelper.setUpAndParseKey(adId)
        // An unparsable key fails the load with the raw key in the message.
        if (adIdData == null) {
            notifyListenerThatAdFailedToLoad("Failed to parse GraviteRTB key: $adId")
            return false
        }

        val gravitePlacementId = adIdData.placementId
        val graviteAppId = adIdData.bundleId
        val fullscreenConfiguration = j_2(gravitePlacementId, graviteAppId)
        // The account id is copied into the configuration only when supply-chain data is present.
        supplyChainData?.let {
            fullscreenConfiguration.c = it.accountId
        }

        val ad = RTBFullscreenAd(activity)
        ad.g = createListener()
        val loadedAd = ad.c
        // A new request is only started when no ad is loaded yet
        if (loadedAd != null) {
            if (nb.a_2.f(6)) {
                nb.a_2.e(
                    6,
                    nb.a_2.d(
                        ad.i,
                        "Cannot load a new ad when ad is already loaded, to present the ad call show(activity) method."
                    )
                )
            }
        } else {
            if (nb.a_2.f(3)) {
                nb.a_2.e(3, nb.a_2.d(ad.i, "Will load with placementId: $gravitePlacementId, for appId: $graviteAppId"))
            }
            ad.a.a = ad.h
            ad.f.a(null, c_2(ad, fullscreenConfiguration))
        }
        // The ad object is kept in both branches, and loadInternal returns true either way. A
        // failed request therefore shows up only through fullscreenAdDidFailToReceiveAd.
        interstitial = ad

        return true
    }

    override fun showInternal(): Boolean {
        // Returns false without any notification if no load has run or after unloadInternal.
        val interstitial = this.interstitial ?: return false
        val activity = this.activity
        val loadedAd = interstitial.c
        if (loadedAd == null) {
            if (nb.a_2.f(3)) {
                nb.a_2.e(3, nb.a_2.d(interstitial.i, "Cannot show fullscreen, ad not loaded"))
            }
            return false
        }
        interstitial.e = activity
        interstitial.d = g_2(interstitial)
        // The receiver is registered for both action names before the activity is started below.
        val filter = IntentFilter()
        filter.addAction("RTB_FULLSCREEN_ACTIVITY_AD_CLICKED")
        filter.addAction("RTB_FULLSCREEN_ACTIVITY_FINISH")
        // From API 33 registerReceiver takes an export flag, here RECEIVER_NOT_EXPORTED, so only
        // this app's broadcasts reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(interstitial.d, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(interstitial.d, filter)
        }
        val intent = Intent(activity, RTBFullscreenActivity::class.java)
        // These two values come from the loaded ad and are passed under the SDK's creative and
        // close-button-delay extra keys.
        intent.putExtra("com.melnoto.sdk.Intent_Creative", loadedAd.b)
        intent.putExtra("com.melnoto.sdk.Intent_Close_Button_Delay", loadedAd.h)
        activity.startActivity(intent)
        interstitial.b.post(com.unity3d.services.ads.operation.load.a_2(interstitial, 1))
        // This clears the field checked at the top. A second showInternal then returns false, and
        // the next loadInternal takes the request branch.
        interstitial.c = null
        return true
    }

    override fun unloadInternal() {
        interstitial = null
    }

    private fun createListener() = object : RTBFullscreenDelegate {
        override fun fullscreenAdDidReceiveAd(fullscreenAd: RTBFullscreenAd, rtbPrice: Float) {
            // The float bid is widened to a double, so for example 1.25f becomes 1.25 and is
            // reported by getPrice.
            adPrice = rtbPrice.toDouble()
            notifyListenerThatAdWasLoaded()
        }

        override fun fullscreenAdDidFailToReceiveAd(fullscreenAd: RTBFullscreenAd, error: String) {
            notifyListenerThatAdFailedToLoad(error)
        }

        override fun fullscreenAdDidPauseForAd(fullscreenAd: RTBFullscreenAd) {
            notifyListenerPauseForAd()
        }

        override fun fullscreenAdDidResumeAfterAd(fullscreenAd: RTBFullscreenAd) {
            // no action needed
        }

        override fun fullscreenAdDidRecordClick(fullscreenAd: RTBFullscreenAd) {
            notifyListenerThatAdWasClicked()
        }
    }
}

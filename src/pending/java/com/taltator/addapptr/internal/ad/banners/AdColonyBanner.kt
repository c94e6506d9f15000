/*
 * Loads a banner through the AdColony SDK and hands the resulting view to the shared banner logic.
 * loadInternal parses the ad id into an app id and a zone id, configures the SDK, maps the
 * requested size and sends an asynchronous view request. The listener created for that request
 * stores the delivered view and reports a load, a click or a failure. getBannerView returns null
 * until the fill callback has run, and unloadInternal destroys the view and clears it.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.view.View
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyZone
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.AdColonyHelper

class AdColonyBanner : BannerAd() {
    /**
     * Set only by the fill callback, so it is null before any fill and again after unload.
     */
    private var adColonyBannerView: AdColonyAdView? = null

    private fun createAdColonyAdViewListener(): AdColonyAdViewListener {
        return object : AdColonyAdViewListener() {
            override fun onRequestFilled(adColonyAdView: AdColonyAdView) {
                adColonyBannerView = adColonyAdView
                notifyListenerThatAdWasLoaded()
            }

            override fun onClicked(ad: AdColonyAdView) {
                // A click reports a pause first and then the click.
                notifyListenerPauseForAd()
                notifyListenerThatAdWasClicked()
            }

            override fun onRequestNotFilled(zone: AdColonyZone) {
                notifyListenerThatAdFailedToLoad("Request not filled")
            }
        }
    }

    override fun getBannerView(): View? {
        return adColonyBannerView
    }

    /**
     * Each early return reports a failure first and then returns false. A result of true means
     * only that the request was sent, and the outcome arrives later through the listener.
     */
    override fun loadInternal(activity: Activity, adId: String, size: BannerSize, collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?): Boolean {
        val parsedKey = AdColonyHelper.parseKey(adId)
        if (parsedKey == null) {
            notifyListenerThatAdFailedToLoad("Failed to parse AdColony key")
            return false
        }
        val isConfigured = AdColonyHelper.configure(activity, parsedKey.appId)
        if (!isConfigured) {
            notifyListenerThatAdFailedToLoad("Failed to initialise AdColony with ${parsedKey.appId} appId")
            return false
        }

        val adColonySize = when (size) {
            // Both 320-wide sizes use the same AdColony banner size. Any size not listed here
            // fails at once, without a request being sent.
            BannerSize.Banner320x50, BannerSize.Banner320x53 -> AdColonyAdSize.BANNER
            BannerSize.Banner300x250 -> AdColonyAdSize.MEDIUM_RECTANGLE
            BannerSize.Banner768x90 -> AdColonyAdSize.LEADERBOARD
            else -> {
                notifyListenerThatAdFailedToLoad("unsupported size")
                return false
            }
        }

        val listener = createAdColonyAdViewListener()
        AdColony.requestAdView(parsedKey.zoneId, listener, adColonySize)
        return true
    }

    override fun unloadInternal() {
        adColonyBannerView?.apply {
            destroy()
        }
        adColonyBannerView = null
    }
}

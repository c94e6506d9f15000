/*
 * Loads a banner through RTBBannerView from a key parsed by GraviteRTBHelper, supporting only
 * 300x250, 320x50, 320x53 and 768x90. loadInternal builds the request info, adds the supply chain
 * account id when one is present, and starts the view. The delegate then records the reported CPM
 * as the price and forwards load, failure, click and pause events.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.GraviteRTBHelper
import com.melnoto.sdk.RTBBannerView
import com.melnoto.sdk.RTBBannerViewDelegate

internal class GraviteRTBBanner : BannerAd() {

    private var banner: RTBBannerView? = null

    /**
     * Stays 0.0 until bannerViewDidReceiveAd reports a CPM; getPrice returns this value.
     */
    private var price: Double = 0.0

    override fun getBannerView(): View? {
        return banner
    }

    override fun getPrice() = price

    private fun createListener(): RTBBannerViewDelegate = object : RTBBannerViewDelegate {
        override fun bannerViewDidReceiveAd(bannerView: RTBBannerView, cpm: Float) {
            // The price is set before notifying, so listeners that read getPrice see this load's
            // CPM.
            price = cpm.toDouble()
            notifyListenerThatAdWasLoaded()
        }

        override fun bannerViewDidFailToReceiveAd(bannerView: RTBBannerView, message: String) {
            notifyListenerThatAdFailedToLoad(message)
        }

        override fun bannerViewDidRecordClick(bannerView: RTBBannerView) {
            notifyListenerThatAdWasClicked()
        }

        override fun bannerViewDidPauseForAd(bannerView: RTBBannerView) {
            notifyListenerPauseForAd()
        }

        override fun bannerViewDidResumeAfterAd(bannerView: RTBBannerView) {
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?
    ): Boolean {
        val parsedKey = GraviteRTBHelper.setUpAndParseKey(adId)

        // A key the helper cannot parse fails the load before any view is created.
        if (parsedKey == null) {
            notifyListenerThatAdFailedToLoad("Failed to parse GraviteRTB key: $adId")
            return false
        }

        val graviteSize = when (size) {
            BannerSize.Banner300x250 -> e70.c_2.d
            // Both 320-wide heights map to the same SDK size. Other sizes fail without making a
            // request.
            BannerSize.Banner320x50, BannerSize.Banner320x53 -> e70.c_2.c
            BannerSize.Banner768x90 -> e70.c_2.e
            else -> {
                notifyListenerThatAdFailedToLoad("unsupported size")
                return false
            }
        }

        val placementId = parsedKey.placementId
        val bundleId = parsedKey.bundleId

        val info: e70.a_2 = e70.b_2(placementId, bundleId)
        // Supply chain
        val supplyChainData = this.supplyChainData
        if (supplyChainData != null) {
            // Supply chain data is optional; without it, no account id is set on the info here.
            info.c = supplyChainData.accountId
        }

        val banner = RTBBannerView(activity)
        banner.setBannerSize(graviteSize)
        banner.delegate = createListener()
        banner.e.a(banner.f, b.a_2(0, banner, info))

        // Keeping the view lets getBannerView return it. True only means the request was issued,
        // not that an ad loaded.
        this.banner = banner
        return true
    }

    override fun unloadInternal() {
        // Unloading only drops the view reference; nothing is released on the SDK side here.
        banner = null
    }
}

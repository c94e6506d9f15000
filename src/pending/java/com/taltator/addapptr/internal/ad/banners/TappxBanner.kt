/*
 * Wraps a Tappx banner in a FrameLayout and turns the SDK's banner callbacks into the shared
 * BannerAd listener notifications. loadInternal initialises the network through TappxHelper,
 * creates the container and the banner, maps the requested size, attaches the listener with
 * auto-refresh off, and then starts the load. unloadInternal tears both down again. getBannerView
 * returns the container, so it is null before a load and after an unload.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.TappxHelper
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBannerListener

internal class TappxBanner : BannerAd() {
    private var bannerContainer: FrameLayout? = null
    private var tappxBanner: com.tappx.sdk.android.TappxBanner? = null

    override fun getBannerView(): View? = bannerContainer

    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?
    ): Boolean {
        if (!TappxHelper.init(activity, adId)) {
            return false
        }

        bannerContainer = FrameLayout(activity)
        tappxBanner = com.tappx.sdk.android.TappxBanner(activity, adId)

        // Both 320x53 and 320x50 map to the SDK's 320x50 size, and Banner768x90 maps to the 728x90
        // size. Any other size reports a failure and returns false, even though the container and
        // banner already exist by this point.
        val tappxBannerSize = when (size) {
            BannerSize.Banner320x53,
            BannerSize.Banner320x50 -> com.tappx.sdk.android.TappxBanner.AdSize.BANNER_320x50
            BannerSize.Banner768x90 -> com.tappx.sdk.android.TappxBanner.AdSize.BANNER_728x90
            BannerSize.Banner300x250 -> com.tappx.sdk.android.TappxBanner.AdSize.BANNER_300x250
            else -> {
                notifyListenerThatAdFailedToLoad("unsupported size")
                return false
            }
        }

        tappxBanner?.setAdSize(tappxBannerSize)
        tappxBanner?.setListener(createTappxBannerListener())
        // With auto-refresh off, each instance fetches exactly once, through the loadAd call
        // below.
        tappxBanner?.setEnableAutoRefresh(false)

        // The banner goes into the container before loading, so getBannerView already holds it
        // when the loaded callback fires.
        bannerContainer?.addView(tappxBanner)
        tappxBanner?.loadAd()

        return true
    }

    override fun unloadInternal() {
        // The banner is detached from its container before it is destroyed.
        bannerContainer?.removeView(tappxBanner)
        bannerContainer = null
        tappxBanner?.destroy()
        tappxBanner = null
    }

    private fun createTappxBannerListener() = object : TappxBannerListener {
        // A click reports the pause first, then the click.
        override fun onBannerClicked(tappxBanner: com.tappx.sdk.android.TappxBanner?) {
            notifyListenerPauseForAd()
            notifyListenerThatAdWasClicked()
        }

        override fun onBannerCollapsed(tappxBanner: com.tappx.sdk.android.TappxBanner?) {
            // no-op
        }

        // Expansion only reports a pause, and collapsing reports nothing.
        override fun onBannerExpanded(tappxBanner: com.tappx.sdk.android.TappxBanner?) {
            notifyListenerPauseForAd()
        }

        override fun onBannerLoadFailed(tappxBanner: com.tappx.sdk.android.TappxBanner?, error: TappxAdError?) {
            notifyListenerThatAdFailedToLoad(error.toString())
        }

        override fun onBannerLoaded(tappxBanner: com.tappx.sdk.android.TappxBanner?) {
            notifyListenerThatAdWasLoaded()
        }
    }
}

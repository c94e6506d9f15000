/*
 * Hosts network banners that arrive as HTML creatives inside an MRAIDView and turns that view's
 * callbacks into the base banner notifications. A subclass passes a creative to prepareBannerView,
 * which wraps it in a page and creates the view with a new listener. Load and failure events then
 * flow from the view through that listener. unloadInternal destroys the view, after which
 * getBannerView returns null.
 */
package com.taltator.addapptr.internal.ad.banners

import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.mraid.MRAIDView
import com.taltator.addapptr.mraid.MRAIDViewListener

/**
 * Some networks provide banners in a HTML wrapper, which must be specially handled by [MRAIDView]. This is a base class
 * for those networks implementation.
 */
internal abstract class MraidBannerAd : BannerAd() {

    private var bannerView: MRAIDView? = null

    private fun createListener(): MRAIDViewListener {
        return object : MRAIDViewListener {
            /**
             * Records whether the current opening came from an expand, so that only a close which
             * follows an expand reports a dismissal.
             */
            private var shouldNotifyClose: Boolean = false

            override fun onExpand() {
                shouldNotifyClose = true
                notifyListenerPauseForAd()
                notifyListenerThatAdWasClicked()
            }

            override fun onResize(width: Int, height: Int, offsetX: Int, offsetY: Int): Boolean {
                // Every resize request is declined.
                return false
            }

            override fun onClose() {
                if (shouldNotifyClose) {
                    shouldNotifyClose = false
                    fallbackNotifyListenerThatAdWasDismissed()
                }
            }

            override fun onLoaded() {
                notifyListenerThatAdWasLoaded()
            }

            override fun onFailedToLoad(reason: String) {
                notifyListenerThatAdFailedToLoad(reason)
            }

            override fun onOpenBrowser() {
                // Opening the browser clears the flag. So after expand followed by browser, a
                // later close reports no dismissal.
                shouldNotifyClose = false
                notifyListenerPauseForAd()
                notifyListenerThatAdWasClicked()
            }
        }
    }

    /**
     * The body is shown as a full-size table and the creative is placed in a centered cell, which
     * centers it both ways. RubiconBanner calls this through runOnUiThread.
     */
    fun prepareBannerView(creative: String, baseUrl: String?) {
        //language=HTML
        val finalHtml = "<html><head><style>body {width: 100%; height: 100%; padding:0; margin:0; display: table; } " +
                "center {display: table-cell; vertical-align: middle;}</style></head>" +
                "<body><center>$creative</center></body></html>"

        bannerView = MRAIDView(activity, baseUrl, finalHtml, null, createListener())
    }

    override fun unloadInternal() {
        bannerView?.destroy()
        bannerView = null
    }

    final override fun getBannerView(): MRAIDView? {
        return bannerView
    }
}

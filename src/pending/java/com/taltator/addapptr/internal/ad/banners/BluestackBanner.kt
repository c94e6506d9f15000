/*
 * Loads a banner through the MNG ads factory from a network key made of a network part and a
 * placement part, separated by a colon. loadInternal parses the key, initializes the SDK through
 * BluestackHelper, attaches banner and click listeners, and starts a load for the matching size.
 * Success or failure is reported later through the listener callbacks. The loaded view is kept in
 * bannerView for getBannerView, and the factory is kept so unloadInternal can release it.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.util.Log
import android.view.View
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.mngads.MNGAdsFactory
import com.mngads.listener.MNGBannerListener
import com.mngads.listener.MNGClickListener
import com.mngads.util.MNGAdSize
import com.mngads.util.MNGFrame
import com.mngads.util.MNGPreference

internal class BluestackBanner : BannerAd() {

    private var bluestackBannerAdsFactory: MNGAdsFactory? = null
    private var bannerView: View? = null


    override fun getBannerView(): View? {
        return bannerView
    }

    override fun loadInternal(activity: Activity, adId: String, size: BannerSize, collapsibleBannerPosition: CollapsibleBannerOptions.CollapsiblePosition?): Boolean {
        return try {
            // A key such as "123:456" yields network "123" and placement "456". Parts after the
            // second are ignored, and fewer than two parts fall through to the failure below.
            val data = adId.split(":").toTypedArray()
            if (data.size >= 2) {
                val network = data[0]
                val placement = data[1]
                // If SDK initialization for this network fails, listeners are told and loading
                // stops.
                if (!BluestackHelper.initialize(activity, network)) {
                    notifyListenerThatAdFailedToLoad("Failed to initialise Bluestack SDK")
                    return false
                }

                //path is /{NETWORK_ID}/{PLACEMENT_ID} including prepended /
                val placementId = String.format("/%s/%s", network, placement)
                //building request
                val mngRequest = MNGAdsFactory(activity)
                // With the example key the placement id becomes "/123/456". The listeners are
                // attached before any load call is made.
                mngRequest.setPlacementId(placementId)
                mngRequest.setBannerListener(createMngBannerListener())
                mngRequest.setClickListener(createMngClickListener())
                // The factory is stored before loading so unloadInternal can release it even if
                // the request never completes.
                bluestackBannerAdsFactory = mngRequest
                val preferences: MNGPreference =
                    BluestackHelper.createMngPreference(activity, targetingInformation)
                //load requested size, other sizes are not supported
                when (size) {
                    // Both 320-wide heights share the standard banner size. Any size not listed
                    // here fails immediately.
                    BannerSize.Banner320x53, BannerSize.Banner320x50 ->
                        mngRequest.loadBanner(MNGAdSize.MNG_BANNER, preferences)
                    BannerSize.Banner320x100 ->
                        mngRequest.loadBanner(MNGAdSize.MNG_LARGE_BANNER, preferences)
                    BannerSize.Banner468x60 ->
                        mngRequest.loadBanner(MNGAdSize.MNG_FULL_BANNER, preferences)
                    BannerSize.Banner768x90 ->
                        mngRequest.loadBanner(MNGAdSize.MNG_LEADERBOARD, preferences)
                    BannerSize.Banner300x250 ->
                        mngRequest.loadBanner(MNGAdSize.MNG_MEDIUM_RECTANGLE, preferences)
                    else -> {
                        notifyListenerThatAdFailedToLoad("unsupported size")
                        return false
                    }
                }
                // True only means the request was started; the outcome arrives through
                // bannerDidLoad or bannerDidFail.
                return true
            }
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN, Logger.formatMessage(
                        BluestackBanner::class.java,
                        "Not enough arguments for Bluestack config! "
                                + "Check your network key configuration."
                    )
                )
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            false

        } catch (rnfe: Exception) {
            notifyListenerThatAdFailedToLoad(rnfe.message)
            false
        }
    }

    override fun unloadInternal() {
        // The SDK's resources are released before the references are dropped, so a later load
        // builds a fresh factory.
        bluestackBannerAdsFactory?.releaseMemory()
        bluestackBannerAdsFactory = null
        bannerView = null
    }

    private fun createMngBannerListener(): MNGBannerListener {
        return object : MNGBannerListener {
            override fun bannerResize(mngFrame: MNGFrame) {
            }

            override fun bannerDidLoad(view: View, visibility: Int) {
                // The view is stored before notifying, so getBannerView already returns it when
                // listeners react to the load.
                bannerView = view
                notifyListenerThatAdWasLoaded()
            }

            override fun bannerDidFail(e: Exception) {
                notifyListenerThatAdFailedToLoad(e.localizedMessage)
            }
        }
    }

    private fun createMngClickListener(): MNGClickListener {
        return MNGClickListener {
            // A click reports a pause for the ad before the click itself.
            notifyListenerPauseForAd()
            notifyListenerThatAdWasClicked()
        }
    }
}

/*
 * Loads one native ad through the AppLovin MAX SDK from an adId of the form "sdkKey:adUnitId" and
 * reports load, failure and click results through the base NativeAd listener hooks. loadInternal
 * sets up the SDK instance and a MaxNativeAdLoader, whose listener stores the loaded MaxAd;
 * isReady becomes true once that happens. attachToLayout then renders the stored ad into the
 * layout through the same loader, and unloadInternal destroys the ad and then the loader. Every
 * text and image getter returns null, so the content reaches the screen only through rendering.
 */
package com.taltator.addapptr.internal.ad.nativeads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.taltator.addapptr.internal.ad.NativeAd
import com.taltator.addapptr.internal.ad.banners.AppLovinMaxBanner
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.Logger

class AppLovinMaxNativeAd : NativeAd() {
    /**
     * Kept so that render and destroy later use the same loader that produced nativeAd.
     */
    private var nativeAdLoader: MaxNativeAdLoader? = null
    private var nativeAd: MaxAd? = null
    /**
     * Nothing in this class sets this field, so isExpired always reports false.
     */
    private var isExpired = false

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        // "abc:123" yields sdkKey "abc" and adUnitId "123"; any parts after the second are
        // ignored, and "abc" alone gives one fragment and takes the failure branch.
        val fragments = adId.split(":").toTypedArray()
        return if (fragments.size >= 2) {
            val sdkKey = fragments[0]
            val adUnitId = fragments[1]
            val sdk = AppLovinSdk.getInstance(sdkKey, AppLovinSdkSettings(activity), activity)
            sdk.mediationProvider = "max"
            // The age-restriction flag is set from ChildNetworkStopList before any load is issued.
            AppLovinPrivacySettings.setIsAgeRestrictedUser(ChildNetworkStopList.isChildDirected(), activity)
            val loader = MaxNativeAdLoader(adUnitId, sdk, activity).apply {
                setNativeAdListener(
                    object : MaxNativeAdListener() {
                        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                            // A later load first destroys the ad already held, so only the newest
                            // MaxAd is kept.
                            nativeAd?.let {
                                destroy(it)
                            }
                            nativeAd = ad
                            notifyListenerThatAdWasLoaded()
                        }

                        override fun onNativeAdLoadFailed(adUnitIdFailed: String, error: MaxError) {
                            notifyListenerThatAdFailedToLoad(adUnitIdFailed)
                        }

                        override fun onNativeAdClicked(ad: MaxAd) {
                            notifyListenerPauseForAd()
                            notifyListenerThatAdWasClicked()
                        }
                    }
                )
            }
            nativeAdLoader = loader
            // Returning true only means the request was issued; the result arrives later through
            // the listener above.
            loader.loadAd()
            true
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN,
                    Logger.formatMessage(
                        AppLovinMaxBanner::class.java,
                        "Not enough arguments for AppLovinMax config! Check your network key configuration."
                    )
                )
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            false
        }
    }

    override fun isReady() = nativeAd != null

    override fun isExpired() = isExpired

    override fun attachToLayout(layout: ViewGroup, mainImageView: View?, iconView: View?, ctaView: View?) {
        super.attachToLayout(layout, mainImageView, iconView, ctaView)
        // The cast requires the layout to be a MaxNativeAdView, and any other ViewGroup throws
        // ClassCastException; if loading never started, the loader is null and nothing is
        // rendered.
        nativeAdLoader?.render(layout as MaxNativeAdView, nativeAd)
    }

    override fun getTitle(): String? = null

    override fun getDescription(): String? = null

    override fun getAdvertiser(): String? = null

    override fun getImageUrl(): String? = null

    override fun getIconUrl(): String? = null

    override fun getCallToAction(): String? = null

    override fun getBrandingLogo(): View? = null

    override fun unloadInternal() {
        super.unloadInternal()
        // The ad is destroyed through the loader, so this has to happen before the loader itself
        // is destroyed.
        nativeAd?.let {
            nativeAdLoader?.destroy(it)
        }
        nativeAdLoader?.destroy()
    }
}

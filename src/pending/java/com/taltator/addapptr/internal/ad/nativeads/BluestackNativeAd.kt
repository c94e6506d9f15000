/*
 * Loads a native ad through the Bluestack (MNG) SDK from an adId of the form "appId:placementId",
 * once BluestackHelper has initialised the SDK for that appId. A MNGAdsFactory gets the placement
 * path "/appId/placementId" plus native and click listeners. When the native object arrives, its
 * badge bitmap is wrapped in an ImageView for getBrandingLogo, and the object backs isReady and
 * the text getters. unloadInternal releases the factory, destroys the object and drops the logo.
 * attachToLayout only logs an error after the base call.
 */
package com.taltator.addapptr.internal.ad.nativeads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.taltator.addapptr.internal.ad.NativeAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.mngads.MNGAdsFactory
import com.mngads.MNGNativeObject
import com.mngads.listener.MNGClickListener
import com.mngads.listener.MNGNativeListener

class BluestackNativeAd : NativeAd() {
    /**
     * Held so that unloadInternal can release its memory.
     */
    private var mngAdsNativeAdsFactory: MNGAdsFactory? = null
    private var bluestackBrandingLogo: ImageView? = null
    private var mngNativeObject: MNGNativeObject? = null


    private fun createMngNativeListener(): MNGNativeListener =
        object: MNGNativeListener {

            override fun nativeObjectDidLoad(mngNativeObject: MNGNativeObject) {
                // prepare items
                bluestackBrandingLogo = ImageView(activity)
                bluestackBrandingLogo!!.setImageBitmap(mngNativeObject.badge)
                // The qualified this is needed because the callback parameter has the same name as
                // the property.
                this@BluestackNativeAd.mngNativeObject = mngNativeObject
                notifyListenerThatAdWasLoaded()
            }

            override fun nativeObjectDidFail(exception: Exception) {
                // localizedMessage can be null, and it is passed on as it is.
                notifyListenerThatAdFailedToLoad(exception.localizedMessage)
            }
        }

    override fun attachToLayout(layout: ViewGroup, mainImageView: View?, iconView: View?, ctaView: View?) {
        super.attachToLayout(layout, mainImageView, iconView, ctaView)

        // the passed views are never used for Bluestack, so attaching is always reported as failed
        if (Logger.isLoggable(Log.ERROR)) {
            Logger.log(
                Log.ERROR,
                Logger.formatMessage(
                    this,
                    "Failed to attach Bluestack Native Ad to layout. Passed views do not match Bluestack requirements."
                )
            )
        }
    }

    private fun createMngClickListener() : MNGClickListener {
        return MNGClickListener {
            // The pause notification is sent before the click notification.
            notifyListenerPauseForAd()
            notifyListenerThatAdWasClicked()
        }
    }

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        // "42:home" splits into "42" and "home"; a string with no colon gives one fragment and
        // fails, and any fragments after the second are ignored.
        val fragments = Regex(":").split(adId).toTypedArray()
        return if (fragments.size < 2) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN,
                    Logger.formatMessage(
                        BluestackNativeAd::class.java,
                        "Not enough arguments for Bluestack config! Check your network key configuration."
                    )
                )
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            false
        } else {
            val appId = fragments[0]
            val placementId = fragments[1]
            try {
                // If initialisation fails, the load is reported as failed and no factory is
                // created.
                if (!BluestackHelper.initialize(activity, appId)) {
                    notifyListenerThatAdFailedToLoad("Failed to initialise Bluestack SDK")
                    return false
                }
                val mngPreference = BluestackHelper.createMngPreference(activity, targetingInformation)
                // For appId "42" and placementId "home" this gives "/42/home".
                val fullPlacementId = String.format("/%s/%s", appId, placementId)
                mngAdsNativeAdsFactory = MNGAdsFactory(activity).also {
                    it.placementId = fullPlacementId
                    it.nativeListener = createMngNativeListener()
                    it.clickListener = createMngClickListener()
                    // Both listeners are assigned before loadNative, so the callbacks have
                    // somewhere to go.
                    it.loadNative(mngPreference)
                }
                true
            } catch (e: Exception) {
                notifyListenerThatAdFailedToLoad(e.message)
                return false
            }
        }
    }

    override fun unloadInternal() {
        super.unloadInternal()

        // Each reference is released and then nulled, so a repeated unload skips them, and isReady
        // turns false once the object is gone.
        mngAdsNativeAdsFactory?.releaseMemory()
        mngAdsNativeAdsFactory = null

        mngNativeObject?.destroy()
        mngNativeObject = null

        bluestackBrandingLogo = null
    }

    override fun isReady(): Boolean {
        return mngNativeObject != null
    }

    override fun isExpired(): Boolean {
        return false
    }

    // Getters

    override fun getTitle(): String? = mngNativeObject?.title

    override fun getDescription(): String? = mngNativeObject?.body

    /**
     * The advertiser comes from the object's socialContext field.
     */
    override fun getAdvertiser(): String? = mngNativeObject?.socialContext

    /**
     * Image and icon URLs are not exposed for this network, so both return null.
     */
    override fun getImageUrl(): String? = null

    override fun getIconUrl(): String? = null

    override fun getCallToAction(): String? = mngNativeObject?.callToAction

    override fun getBrandingLogo(): View? = bluestackBrandingLogo
}

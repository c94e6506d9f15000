/*
 * Keeps the outcome of the latest fullscreen auction without showing any view. On success it
 * writes the price-substituted creative back into the response, stores that as the current
 * response and posts a main-thread task with it. On failure it clears the stored response and
 * posts a task with the error message. Construction only starts the SDK with the application
 * context.
 */
package com.melnoto.sdk

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import auction.AddressField
import app.request.FullscreenLoader
import com.appsflyer.internal.m_2
import core.AddressViewModel
import core.BoostListLambda
import core.BoostSelectHandler
import core.SignalBatch
import logging.SdkLog
import ads.rtb.RtbResponse
import setup.SdkInitializer

/**
 * Fullscreen ad object that keeps the latest auction response
 */
class RTBFullscreenAd @Throws(PackageManager.NameNotFoundException::class) constructor(context: Context) {
    var dspAdapter: BoostSelectHandler? = null
    private val auctionClient = FullscreenLoader()
    private val mainHandler = Handler(Looper.getMainLooper())

    var delegate: RTBFullscreenDelegate? = null

    /**
     * Activity hosting your ad
     */
    var mActivity: Activity? = null

    private val loader = SignalBatch()

    // Change when request completes.
    private var mCurrentResponse: RtbResponse? = null
    private val auctionListener = object : AddressField {
        override fun onSuccess(response: RtbResponse) {
            if (SdkLog.isLoggable(3)) {
                SdkLog.log(3, SdkLog.format(logTag, "Success: $response"))
            }

            // Substitute the auction price macro with the winning price
            val renderableBody = response.adCreative.replace("\${AUCTION_PRICE}", response.pricingCPM.toString())
            // The body is written back so the stored response already carries the winning price
            // and needs no second substitution.
            response.adCreative = renderableBody
            mCurrentResponse = response
            mainHandler.post(BoostListLambda(0, this@RTBFullscreenAd, response))
        }

        override fun onFailure(errorMessage: String) {
            if (SdkLog.isLoggable(3)) {
                SdkLog.log(3, SdkLog.format(logTag, "Failure: $errorMessage"))
            }
            // Clearing the response here means no earlier response stays current after a failed
            // request.
            mCurrentResponse = null
            mainHandler.post(AddressViewModel(0, this@RTBFullscreenAd, errorMessage))
        }
    }
    /**
     * This is initialized after auctionListener. That works because the listener reads logTag only
     * when a callback runs, not while the listener object is being built.
     */
    private val logTag = m_2()

    init {
        SdkInitializer.start(context.applicationContext)
    }
}

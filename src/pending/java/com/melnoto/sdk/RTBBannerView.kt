/*
 * Hosts an AttributeInteractorImpl content view inside a FrameLayout and forces the frame to a
 * pixel size derived from a dp banner size. Each constructor builds the content view and gives it
 * an interaction delegate. When the user interacts, that delegate registers activity lifecycle
 * callbacks and posts a main-thread task. The constructor then starts the SDK and adds the content
 * view as a child. Auction outcomes arrive through a listener: on success it rewrites the price
 * macro, queues the creative for rendering and posts a task with the response; on failure it posts
 * a task with the error message.
 */
package com.melnoto.sdk

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.i_2
import androidx.fragment.app.j_2
import auction.AddressField
import app.request.BannerLoader
import com.taltator.addapptr.internal.b_2
import com.unity3d.services.ads.gmascar.managers.a_2
import core.BannerSize2
import core.FailureRunnable
import core.ItemPriceInfo
import core.SignalBatch
import interaction.AccountViewModel
import logging.SdkLog
import logtag.LogSource
import ads.rtb.RtbResponse
import render.RenderRunnable
import setup.SdkInitializer
import webview.AttributeInteractorImpl

/**
 * Banner view that renders the creative of an RTB auction response.
 */
@SuppressLint("SetJavaScriptEnabled")
class RTBBannerView : FrameLayout {

    var delegate: RTBBannerViewDelegate? = null
    var dspAdapters: List<ItemPriceInfo>? = null
    private val logTag: LogSource = i_2()
    private val registry = BannerLoader()
    private val adContentView: AttributeInteractorImpl
    /**
     * Bound to the main looper, so every task posted here runs on the UI thread whichever thread
     * posts it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())


    /**
     * Banner size in dp; setting it also sizes the view's layout params.
     */
    var bannerSize = BannerSize2.DEFAULT
        set(value) {
            field = value
            if (layoutParams != null) {
                // Density comes from the system resources, not the view's context, and toInt
                // truncates. For example, 320x50 dp at density 2.0 gives 640x100 pixels, and at
                // 1.5 a height of 50 gives exactly 75.
                layoutParams.height = (value.height * Resources.getSystem().displayMetrics.density).toInt()
                layoutParams.width = (value.width * Resources.getSystem().displayMetrics.density).toInt()
            } else {
                // This assignment goes through the overridden setLayoutParams, which applies the
                // same pixel size again.
                layoutParams = LayoutParams(
                    (value.width * Resources.getSystem().displayMetrics.density).toInt(),
                    (value.height * Resources.getSystem().displayMetrics.density).toInt()
                )
            }
        }

    private val loader = SignalBatch()
    /**
     * Receives the result of an auction request, and each branch hands its work to a queue rather
     * than acting inline.
     */
    private val auctionListener = object : AddressField {
        override fun onSuccess(response: RtbResponse) {
            if (SdkLog.isLoggable(3)) {
                SdkLog.log(3, SdkLog.format(logTag, "Success: $response"))
            }

            // Substitute the auction price macro with the winning price
            val renderableBody = response.adCreative.replace("\${AUCTION_PRICE}", response.pricingCPM.toString())
            // Every literal ${AUCTION_PRICE} in the creative is replaced, so a pricingCPM of 1.25
            // puts the text 1.25 at each spot. Only this rewritten body is queued on the content
            // view for rendering, separately from the response task posted next.
            adContentView.post(RenderRunnable(3, renderableBody, adContentView))
            mainHandler.post(a_2(2, this@RTBBannerView, response))
        }

        override fun onFailure(errorMessage: String) {
            if (SdkLog.isLoggable(3)) {
                SdkLog.log(3, SdkLog.format(logTag, "Failure: $errorMessage"))
            }
            // On failure nothing is rendered and no state is kept; only the raw message is
            // forwarded.
            mainHandler.post(FailureRunnable(0, this@RTBBannerView, errorMessage))
        }
    }
    /**
     * Registered only from an interaction. The first resume of any activity removes it, so each
     * registration posts at most one task.
     */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(this)
            mainHandler.post(j_2(this@RTBBannerView, 2))
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Any layout params handed to this view, including ones set by a parent during addView, get
     * their width and height overwritten from bannerSize. Changing bannerSize is the only way to
     * resize the banner.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        if (layoutParams != null) {
            layoutParams.height = (bannerSize.height * Resources.getSystem().displayMetrics.density).toInt()
            layoutParams.width = (bannerSize.width * Resources.getSystem().displayMetrics.density).toInt()
        } else {
            layoutParams = LayoutParams(
                (bannerSize.width * Resources.getSystem().displayMetrics.density).toInt(),
                (bannerSize.height * Resources.getSystem().displayMetrics.density).toInt()
            )
        }
    }

    /**
     * The content view is created before configureController runs, because the delegate is
     * attached to it and it is then added as a child.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context) : super(context) {
        adContentView = AttributeInteractorImpl(getContext())
        // Interaction is the trigger for lifecycle tracking: registering here means the next
        // activity resume leads to the lifecycle task.
        val interactionDelegate = object : AccountViewModel {
            override fun onInteraction() {
                val appContext = this@RTBBannerView.getContext().applicationContext as? Application
                appContext?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                mainHandler.post(b_2(this@RTBBannerView, 1))
            }
        }
        configureController(getContext(), adContentView, interactionDelegate)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adContentView = AttributeInteractorImpl(getContext())
        val delegate = object : AccountViewModel {
            override fun onInteraction() {
                (this@RTBBannerView.context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                mainHandler.post(b_2(this@RTBBannerView, 1))
            }
        }
        configureController(getContext(), adContentView, delegate)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        adContentView = AttributeInteractorImpl(getContext())
        val delegate = object : AccountViewModel {
            override fun onInteraction() {
                (this@RTBBannerView.context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                mainHandler.post(b_2(this@RTBBannerView, 1))
            }
        }
        configureController(getContext(), adContentView, delegate)
    }

    /**
     * Starts the SDK with the application context first, then attaches the delegate and adds the
     * content view, which is the only child this class adds.
     */
    private fun configureController(
        context: Context,
        adContentView: AttributeInteractorImpl,
        delegate: AccountViewModel
    ) {
        SdkInitializer.start(context.applicationContext)
        adContentView.setAdInteractionDelegate(delegate)
        addView(adContentView)
    }
}

/*
 * Displays an HTML fullscreen creative in an MRAIDView with a close button and reports events
 * through broadcasts limited to this package. onCreate reads the HTML and the base URL from the
 * launching intent, and the first onStart builds a frame holding the view with a close icon at the
 * top right. Opening the browser broadcasts a click and marks the activity to close when the user
 * comes back. The close icon, the back button, an MRAID close and that return all go through
 * finishActivity. It tears down the view, broadcasts the finish and ends the activity.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.Utils
import com.taltator.addapptr.mraid.MRAIDView
import com.taltator.addapptr.mraid.MRAIDViewListener
import com.taltator.addapptr.mraid.internal.MRAIDNativeFeatureManager

internal class MraidFullscreenActivity : Activity() {
    private var mraidView: MRAIDView? = null
    private var htmlString: String? = null
    private var baseUrl: String? = null
    /**
     * Set only when the browser is opened, and checked in onResume.
     */
    private var shouldCloseAfterClick = false

    private fun createListener(): MRAIDViewListener {
        return object : MRAIDViewListener {
            override fun onLoaded() {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.v(this@MraidFullscreenActivity, "MRAID view loaded")
                }
            }

            override fun onClose() {
                finishActivity()
            }

            override fun onResize(width: Int, height: Int, offsetX: Int, offsetY: Int): Boolean {
                return false
            }

            override fun onExpand() {
                // not supported for fullscreen
            }

            override fun onFailedToLoad(reason: String) {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.v(this@MraidFullscreenActivity, "MRAID view failed to load: $reason")
                }
            }

            override fun onOpenBrowser() {
                sendBroadcast(Intent().apply {
                    action = AdClicked
                    // Limiting the broadcast to this app's package keeps it away from receivers in
                    // other apps. This matches the not-exported registration in MraidFullscreen.
                    `package` = packageName
                })
                shouldCloseAfterClick = true
            }
        }
    }

    /**
     * A second call finds mraidView null and skips the teardown. It still sends the finish
     * broadcast, which MraidFullscreen ignores once its receiver is gone.
     */
    private fun finishActivity() {
        mraidView?.let {
            // The view is detached from its frame before it is destroyed.
            val parent = it.parent as ViewGroup
            parent.removeView(it)
            it.destroy()
        }
        mraidView = null
        sendBroadcast(Intent().apply {
            action = ActivityFinish
            `package` = packageName
        })
        finish()
    }

    /**
     * Back goes through the same path as the close icon, so the finish broadcast is sent here too.
     */
    override fun onBackPressed() {
        finishActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called before setContentView, which runs later in onStart.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        intent.apply {
            // Extras are read once here and used by onStart.
            htmlString = getStringExtra(INTENT_HTML)
            baseUrl = getStringExtra(INTENT_BASE_URL)
        }
    }

    override fun onResume() {
        super.onResume()
        // close the activity if user clicked ad and then returned to this activity
        if (shouldCloseAfterClick) {
            finishActivity()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "RtlHardcoded")
    override fun onStart() {
        // The first start builds the layout and MRAIDView from the stored HTML and base URL.
        super.onStart()
        // Later starts, such as the return from the browser, keep the existing view instead of
        // building a new one.
        if (mraidView != null) return
        val layout = FrameLayout(this)
        // Inline video is enabled as an extra native feature.
        val additionalFeatures = mutableListOf(MRAIDNativeFeatureManager.Feature.INLINE_VIDEO)
        mraidView = MRAIDView(this, baseUrl, htmlString, additionalFeatures, createListener(), true)

        val closeView = ImageView(this).apply {
            setImageDrawable(CloseDrawable())
            setOnClickListener { finishActivity() }
        }
        layout.addView(mraidView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        )
        // The close icon is a 44 dp square converted to pixels. It is added after the MRAID view,
        // so it is drawn on top of it in the top-right corner.
        layout.addView(closeView, FrameLayout.LayoutParams(
                Utils.convertDpToPixel(context = this, dp = CLOSE_BUTTON_SIZE),
                Utils.convertDpToPixel(context = this, dp = CLOSE_BUTTON_SIZE),
                Gravity.TOP or Gravity.RIGHT)
        )
        setContentView(layout, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    companion object {
        /**
         * Edge length of the close button, in dp.
         */
        private const val CLOSE_BUTTON_SIZE = 44
        const val INTENT_HTML = "Intent_HTML"
        const val INTENT_BASE_URL = "Intent_base_URL"
        /**
         * The two actions that MraidFullscreen registers for. Both are sent only within this app's
         * package.
         */
        const val AdClicked = "MRAID_FULLSCREEN_AD_CLICKED"
        const val ActivityFinish = "MRAID_FULLSCREEN_ACTIVITY_FINISH"
    }
}

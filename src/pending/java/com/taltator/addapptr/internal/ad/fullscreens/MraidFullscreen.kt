/*
 * Shows an HTML fullscreen creative by launching MraidFullscreenActivity and listening for its
 * broadcasts. A subclass calls onAdLoaded with the creative, which is wrapped in a page and stored
 * together with the base URL. showInternal then registers a receiver, reports pause and shown, and
 * starts the activity with the page in its extras. A click broadcast or a finish broadcast
 * unregisters the receiver, and a click is also forwarded as an ad click. unloadInternal
 * unregisters the receiver as well and forgets the showing activity.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.module.Logger

abstract class MraidFullscreen : FullscreenAd() {
    /**
     * Non-null only from showInternal until the first unregister. onReceive ignores broadcasts
     * once it is null.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    private var baseUrl: String? = null
    private var finalHtml: String? = null
    /**
     * Kept so that the receiver is unregistered from the same activity it was registered with.
     */
    private var adShowingActivity: Activity? = null

    private fun createBroadcastReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (broadcastReceiver == null || intent.action == null) return
                when (intent.action) {
                    MraidFullscreenActivity.AdClicked -> {
                        tryUnregisterReceiver()
                        notifyListenerThatAdWasClicked()
                    }
                    MraidFullscreenActivity.ActivityFinish -> tryUnregisterReceiver()
                }
            }
        }
    }

    private fun tryUnregisterReceiver() {
        adShowingActivity?.let {
            broadcastReceiver?.let {
                try {
                    adShowingActivity?.unregisterReceiver(broadcastReceiver)
                } catch (e: IllegalArgumentException) {
                    if (Logger.isLoggable(Log.WARN)) {
                        Logger.w(this, "Broadcast receiver already unregistered!")
                    }
                }
            }
        }
        // Cleared even when no activity was recorded, so later broadcasts that reach onReceive are
        // ignored.
        broadcastReceiver = null
    }

    // should be invoked by subclasses, when an ad is successfully loaded
    fun onAdLoaded(creative: String, baseUrl: String?) {
        //language=HTML
        finalHtml = "<html><head><meta name='viewport' content='initial-scale=1.0 user-scalable=no'>" +
                "<style>body {margin:0; padding:0;}</style></head><body><center>$creative</center></body></html>"
        this.baseUrl = baseUrl
        notifyListenerThatAdWasLoaded()
    }

    override fun showInternal(): Boolean {
        broadcastReceiver = createBroadcastReceiver()
        val filter = IntentFilter().apply {
            addAction(MraidFullscreenActivity.AdClicked)
            addAction(MraidFullscreenActivity.ActivityFinish)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 this overload takes an export flag. RECEIVER_NOT_EXPORTED stops other
            // apps from delivering these actions.
            activity.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity.registerReceiver(broadcastReceiver, filter)
        }
        adShowingActivity = activity

        // Pause and shown are reported before the activity is started.
        notifyListenerPauseForAd()
        notifyListenerThatAdIsShown()
        val intent = Intent(adShowingActivity, MraidFullscreenActivity::class.java).apply {
            putExtra(MraidFullscreenActivity.INTENT_HTML, finalHtml)
            putExtra(MraidFullscreenActivity.INTENT_BASE_URL, baseUrl)
        }
        adShowingActivity?.startActivity(intent)
        return true
    }

    override fun unloadInternal() {
        tryUnregisterReceiver()
        adShowingActivity = null
    }
}

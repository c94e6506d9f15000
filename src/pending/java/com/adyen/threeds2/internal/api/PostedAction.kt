/*
 * Wraps one deferred operation as a Runnable that can be posted and run later. kind picks the
 * operation, and first and second are cast to the types that operation needs. A wrong argument
 * type only shows up when run is called, as a ClassCastException.
 */
package com.adyen.threeds2.internal.api

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView
import callbacks.ResultCallback
import com.inmobi.media.gc_2
import errors.ErrorResult
import events.Event
import events.Subscriber
import lifecycle.ActivityTracker
import lifecycle.LifecycleAction
import listings.ListingStatus
import listings.SummaryUtils

/**
 * Runnable that performs one of several posted actions, selected by [kind], on [first] and [second].
 */
class PostedAction(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> ImageDownloader.showBitmap(this.first as ImageView, this.second as Bitmap)
            1 -> (this.first as ResultCallback).onError(this.second as ErrorResult)
            2 -> (this.first as SummaryUtils).listings.remove(this.second as ListingStatus)
            // Queues the action on the tracker's pending list. If the provider reports a current
            // activity, every queued action is performed against it in insertion order and the
            // list is emptied. With no current activity, actions stay queued for a later run.
            3 -> {
                val activityTracker = this.first as ActivityTracker
                val action = this.second as LifecycleAction
                val activity: Activity? = activityTracker.provider.currentActivity()
                val pendingActions: MutableList<LifecycleAction> = activityTracker.pending
                pendingActions.add(action)
                if (activity != null) {
                    val iterator: Iterator<LifecycleAction> = pendingActions.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().perform(activity)
                    }
                    pendingActions.clear()
                }
            }
            // first must be a map entry whose key is the Subscriber. Any kind outside 0 to 4,
            // including negative values, falls to the else branch and goes to gc_2.b.
            4 -> ((this.first as Map.Entry<*, *>).key as Subscriber).handle(this.second as Event)
            else -> gc_2.b(this.first as String, this.second as Map<String, Any>)
        }
    }
}

/*
 * Runs one of four deferred ad-related tasks, selected by type, casting target and argument per
 * case. Type 0 sets a bitmap on an image view, type 1 passes an error to g_2.b, type 2 records a
 * campaign, and any other type goes to c_2.z.
 */
package com.taltator.addapptr.internal.module

import android.graphics.Bitmap
import android.widget.ImageView

import campaigns.CampaignTracker
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.controllers.c_2
import com.vungle.ads.VungleError
import com.vungle.ads.a0_2
import com.vungle.ads.internal.g_2

import tracking.CampaignRecord

class AdTaskRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> Utils.setImage(target as ImageView, argument as Bitmap)
            1 -> g_2.b(target as a0_2, argument as VungleError)
            2 -> {
                val campaignId = target as String
                val tracker = argument as CampaignTracker
                val currentTimeMillis = System.currentTimeMillis()
                // The record is stamped when the task runs, not when it was scheduled.
                val record = CampaignRecord(campaignId, currentTimeMillis)
                tracker.records.add(record)
            }
            else -> c_2.z(target as c_2, argument as AdMetaInfo)
        }
    }
}

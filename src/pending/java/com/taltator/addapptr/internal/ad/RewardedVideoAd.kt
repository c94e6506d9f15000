/*
 * Rewarded video ads are fullscreen ads with their own log tag.
 */
package com.taltator.addapptr.internal.ad

internal abstract class RewardedVideoAd : FullscreenAd() {

    companion object {
        const val REWARDED_VIDEO_TAG = "RewardedVideo"
    }

}

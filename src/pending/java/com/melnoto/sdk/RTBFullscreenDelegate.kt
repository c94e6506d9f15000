package com.melnoto.sdk

/**
 * Notifies the object implementing the delegate when the fullscreen ad loads,
 * records a click, pauses or resumes around the ad, or fails to load.
 */
interface RTBFullscreenDelegate {
    /**
     * Every method receives the fullscreen ad itself, so one delegate can serve several ads and
     * tell them apart.
     */
    fun fullscreenAdDidReceiveAd(fullscreenAd: RTBFullscreenAd, paidEventValue: Float)
    fun fullscreenAdDidRecordClick(fullscreenAd: RTBFullscreenAd)
    fun fullscreenAdDidPauseForAd(fullscreenAd: RTBFullscreenAd)
    fun fullscreenAdDidResumeAfterAd(fullscreenAd: RTBFullscreenAd)
    fun fullscreenAdDidFailToReceiveAd(fullscreenAd: RTBFullscreenAd, errorMessage: String)
}

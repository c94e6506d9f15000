package com.melnoto.sdk

/**
 * Notifies the object implementing the delegate when the banner ad loads, records a click,
 * pauses or resumes around the ad, or fails to load.
 */
interface RTBBannerViewDelegate {
    /**
     * Every method receives the banner view itself, so one delegate can serve several banners and
     * tell them apart.
     */
    fun bannerViewDidReceiveAd(bannerView: RTBBannerView, paidEventValue: Float)
    fun bannerViewDidRecordClick(bannerView: RTBBannerView)
    fun bannerViewDidPauseForAd(bannerView: RTBBannerView)
    fun bannerViewDidResumeAfterAd(bannerView: RTBBannerView)
    fun bannerViewDidFailToReceiveAd(bannerView: RTBBannerView, errorMessage: String)
}

/* Stand-in for the ad SDK's in-feed banner placement (see AATKit): it serves no ad, so every
 * request completes without a layout and with an error: no fill, or no activity on screen while
 * the SDK has not been started (or has been stopped). */
package com.taltator.addapptr

class InfeedBannerPlacement(val name: String) {

    fun requestAd(request: BannerRequest, listener: BannerRequestCompletionListener) {
        val reason = if (AATKit.isActivityResumed()) "No ad available" else "No activity on screen"
        listener.onRequestCompleted(null, BannerRequestError("$reason for placement $name"))
    }
}

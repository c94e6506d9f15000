/* Stand-in for the ad SDK's in-feed banner placement (see AATKit): it serves no ad, so every
 * request completes without a layout and with a no-fill error, as the SDK reports an empty slot. */
package com.taltator.addapptr

class InfeedBannerPlacement(val name: String) {

    fun requestAd(request: BannerRequest, listener: BannerRequestCompletionListener) {
        listener.onRequestCompleted(null, BannerRequestError("No ad available for placement $name"))
    }
}

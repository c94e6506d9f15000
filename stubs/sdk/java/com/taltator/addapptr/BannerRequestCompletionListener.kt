/* Stand-in for the ad SDK's banner request callback (see AATKit). */
package com.taltator.addapptr

interface BannerRequestCompletionListener {
    fun onRequestCompleted(bannerPlacementLayout: BannerPlacementLayout?, error: BannerRequestError?)
}

/*
 * Carries one placement's state from the debug info snapshot to the text and dialog renderers,
 * with nullable fields where a placement type has no such data.
 */
package com.taltator.addapptr.internal.module.debugscreen

import com.taltator.addapptr.AdType
import com.taltator.addapptr.internal.ad.Ad

class PlacementDebugInfo(
    val placementName: String,
    val adType: AdType,
    val loadedAdNetworkName: String,
    val isLoadingNewAd: Boolean,
    val lastShownAdNetworkName: String?,
    val adsAttachedToLayout: List<Ad>?,
)

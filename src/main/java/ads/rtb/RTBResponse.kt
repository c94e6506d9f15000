/*
 * Serializable result of a bid for one placement; adCreative is the only mutable field.
 */
package ads.rtb

import java.io.Serializable

data class RTBResponse(
    val placementId: Int,
    var adCreative: String,
    val width: Int?,
    val height: Int?,
    val deal: String?,
    val pricingCPM: Float,
    val bidder: String?,
    val closeButtonDelay: Int,
) : Serializable

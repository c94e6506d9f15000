/*
 * Holds one article's display data as ready-made strings and flags. endDate is an ISO date-time
 * string that the status text parses. isSold defaults to false and metadata to null.
 */
package app.article3

import money2.Currency as Money
import app.article2.OfferType

data class ArticleState(
    val id: String,
    val title: String,
    val imageUrl: String,
    val isPromoOffer: Boolean,
    val bidPrice: String?,
    val bidCount: Int,
    val buyNowPrice: String?,
    val onWishlist: Boolean,
    val pickUpAddress: String?,
    val deliveryCost: String?,
    val deliveryIsLetter: Boolean,
    val endDate: String,
    val canMakeAnOffer: Boolean,
    val canBookmark: Boolean,
    val brand: String?,
    val size: String?,
    val isNewlyListed: Boolean,
    val isTorvoTorEnabled: Boolean,
    val isSold: Boolean = false,
    val metadata: TrackingMetaData? = null,
) {

    /**
     * Tracking fields kept apart from the display fields, with their own endDate, an OfferType and
     * a nullable Money price.
     */
    data class TrackingMetaData(
        val itemCondition: Int,
        val categoryId: String,
        val sellerId: String,
        val endDate: String,
        val offerType: OfferType,
        val price: Money?,
    )

}

/*
 * Holds one listing's data, with money-typed prices, offer type, condition and legacy shipping
 * options. isEndingSoon is recomputed from the endDate string on every read. ItemCondition pairs
 * each condition with an integer code.
 */
package app.article2

import ch.ricardo.shared.data.models.LegacyShippingOption
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import money2.Currency as Money

data class ArticleModel(
    val id: String,
    val offerType: OfferType,
    val bidPrice: Money?,
    val bidsCount: Int,
    val buyNowPrice: Money?,
    val sellerId: String,
    val title: String,
    val categoryId: String,
    val creationDate: String?,
    val endDate: String,
    val imageUrl: String,
    val isPromoOffer: Boolean,
    val itemCondition: ItemCondition,
    val shippingOptions: List<LegacyShippingOption>,
    val address: String?,
    val onWishlist: Boolean,
    val brand: String?,
    val size: String?,
    val isTorvoTorEnabled: Boolean
) {
    // True when the end date is less than a second away or already in the past.
    val isEndingSoon: Boolean
        get() = (runCatching { ZonedDateTime.parse(endDate) }.getOrNull() ?: ZonedDateTime.now())
            ?.let { endDate ->
                val now = ZonedDateTime.now()
                // If endDate cannot be parsed, the current time is used instead, so the difference
                // is about zero and the flag is true. A past end date gives a negative difference,
                // which is also below 1000.
                val diff = ChronoUnit.MILLIS.between(now, endDate)
                diff < 1000
            } ?: false

    /**
     * The codes skip 2, and UNKNOWN uses -1.
     */
    enum class ItemCondition(val code: Int) {
        NEW(0),
        LIKE_NEW(1),
        USED(3),
        ANTIQUE(4),
        DEFECTED(5),
        UNKNOWN(-1)
    }
}

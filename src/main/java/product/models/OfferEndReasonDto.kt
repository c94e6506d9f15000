package product.models

import kotlinx.serialization.Serializable

/**
 * Why a price offer was closed, as the app's OfferCloseReason names it.
 */
@Serializable
enum class OfferEndReasonDto {
    EXPIRED,
    ARTICLE_MODIFIED,
    ARTICLE_RELISTED,
    REJECTED_BY_SELLER,
    OFFEROR_BANISHED,
    OTHER_OFFER_ACCEPTED,
    ARTICLE_BANISHED,
    ARTICLE_ARCHIVED,
    SELLER_BANISHED,
}

package app.mapper

/**
 * Why a price offer was closed (PriceOffer.rejectionReason); read and written by
 * ch.ricardo.shared.api.util.adapters.RejectionReasonAdapter.
 */
enum class OfferCloseReason {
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

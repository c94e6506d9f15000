package offer.result

/** The price offer's outcome that the result screen shows: sent to the seller, accepted or declined by them. */
enum class OfferResultType {
    CREATED,
    ACCEPTED,
    DECLINED,
}

package app.search.filter

/**
 * Pairs each listing tag with a fixed integer filterCode; codes are not contiguous.
 */
enum class ListingTag(val filterCode: Int) {
    MOST_POPULAR(1),
    PROMO_OFFERS(2),
    STARTING_FROM_ONE(3),
    NEWLY_CREATED(4),
    PREMIUM(6),
    HOURS_24(7),
    LATEST_UPLOAD(10),
    MONEY_GUARD(11)
}

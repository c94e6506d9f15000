/*
 * Turns listing enums, flags and condition codes into fixed string labels, and renders a money
 * amount as plain text.
 */
package app.listing.format

import app.article2.OfferType
import ch.ricardo.base.DisplayMode
import app.mapper.ArticleStatus
import ch.ricardo.shared.data.models.LegacyShippingOption
import money2.Currency as Money

internal fun displayModeName(displayMode: DisplayMode): String = when (displayMode) {
    DisplayMode.GRID -> "grid"
    DisplayMode.LIST -> "list"
}

internal fun openStateName(isClosed: Boolean): String = if (isClosed) {
    "closed"
} else {
    "open"
}

/**
 * Only codes 0, 1, 3, 4 and 5 have names, so 2, any other number and null all give unknown.
 */
internal fun conditionName(condition: Int?): String = when (condition) {
    0 -> "like_new"
    1 -> "new"
    3 -> "used"
    4 -> "antique"
    5 -> "damaged"
    else -> "unknown"
}

/**
 * Joins the entries with a pipe and no spaces. A null entry is written as the text null, and an
 * empty list gives an empty string.
 */
internal fun joinShippingOptions(shippingOptions: List<LegacyShippingOption?>): String {
    return shippingOptions.joinToString("|", transform = { it.toString() })
}

internal fun offerTypeLabel(offerType: OfferType): String = when (offerType) {
    OfferType.AUCTION -> "Auction without BIN"
    OfferType.FIXED_PRICE -> "Fixed Price"
    OfferType.AUCTION_WITH_FIXED_PRICE -> "Auction with BIN"
}

internal fun articleStatusName(articleStatus: ArticleStatus): String = when (articleStatus) {
    ArticleStatus.OPEN -> "open"
    ArticleStatus.CLOSED -> "closed"
    ArticleStatus.BANISHED -> "banished"
}

internal fun Money.decimalToPlainString(): String = getRoundedAmount().toPlainString()

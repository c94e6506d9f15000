/*
 * Top-level helpers that turn article data into plain string labels: shipping options become
 * bracketed cost and label pairs, and condition, open state, offer type and status map to fixed
 * names.
 */
package app.promo

import app.article2.ArticleModel
import app.article2.OfferType
import ch.ricardo.shared.data.models.LegacyShippingOption
import app.mapper.ArticleStatus

fun joinShippingOptions(shippingOptions: List<LegacyShippingOption>): String =
    shippingOptions.joinToString("|") { "[${it.cost}][${it.label}]" }

fun conditionName(condition: ArticleModel.ItemCondition) = when (condition) {
    ArticleModel.ItemCondition.NEW -> "new"
    ArticleModel.ItemCondition.LIKE_NEW -> "like_new"
    ArticleModel.ItemCondition.USED -> "used"
    ArticleModel.ItemCondition.ANTIQUE -> "antique"
    // DEFECTED maps to "damaged" rather than to its own name, and any condition not listed falls
    // back to "unknown".
    ArticleModel.ItemCondition.DEFECTED -> "damaged"
    else -> "unknown"
}

/**
 * An article that has ended (or ends within a second) is "closed".
 */
fun Boolean.openStateName() = if (this) "closed" else "open"

/**
 * There is no else branch, so a new OfferType constant stops this from compiling until it gets a
 * label.
 */
fun offerTypeLabel(offerType: OfferType) = when (offerType) {
    OfferType.AUCTION -> "Auction without BIN"
    OfferType.FIXED_PRICE -> "Fixed Price"
    OfferType.AUCTION_WITH_FIXED_PRICE -> "Auction with BIN"
}

fun articleStatusName(articleStatus: ArticleStatus) = when (articleStatus) {
    ArticleStatus.OPEN -> "open"
    ArticleStatus.CLOSED -> "closed"
    ArticleStatus.BANISHED -> "banished"
}

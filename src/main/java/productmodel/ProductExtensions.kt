package productmodel

import app.article2.OfferType
import app.mapper.ArticleStatus
import ch.ricardo.shared.data.models.response.product.Product

/**
 * True when the article can also be bought at a fixed price.
 */
fun Product.hasBuyNow(): Boolean = buyNowPrice != null

/**
 * True when the article is closed with a buyer: an auction with a winning bid, or a fixed-price article whose
 * quantity ran out (the rule OfferStatusLambda applies to the shared module's listing).
 */
fun Product.isSold(): Boolean = status == ArticleStatus.CLOSED &&
    (lastBids.orEmpty().any { it.isWinningBid } || (offerType != OfferType.AUCTION && availableQuantity == 0))

/**
 * True when the buy-now price can be paid with buyer protection (the article's buyer protection eligibility).
 */
fun Product.supportsMoneyGuard(): Boolean = torvoTorEligibility.isBuyNowEligible

/**
 * True when a bid on the article can be paid with buyer protection (the article's buyer protection eligibility).
 */
fun Product.isSecuredTransactionAvailable(): Boolean = torvoTorEligibility.isAuctionEligible

/*
 * Re-checks an auction on the view model and either finalizes an ended offer or passes the update
 * on. It fetches auction info, merges it into the previous product and applies that state. If the
 * status is CLOSED, it cancels jobs, works out the confetti flag, refreshes the UI and emits
 * ProductOfferEnd. Otherwise it hands the article to handleProductUpdate.
 */
package ch.ricardo.ui.product

import app.article2.OfferType
import app.mapper.ArticleStatus
import app.mapper.applyAuctionInfo
import java.time.ZonedDateTime
import ui.product.events.LeadingBidder
import ui.product.events.LeadingBidderWithAuctionLimit
import ui.product.events.PaymentStatus

class RefreshEndedProductCoroutine(
    private val vm: ProductViewModel,
) {

    suspend operator fun invoke(): Unit = with(vm) {
        val previousProduct = getProduct()
        val article = productInteractor.getAuctionInfo(
            transactionMaxAmount = buildProduct().securedTransactionMaxPrice,
            articleId = articleId,
        ).let { auction -> previousProduct.applyAuctionInfo(auction) }
        applyProductState(product = article)
        if (article.status == ArticleStatus.CLOSED) {
            // Jobs are cancelled before the end state is built and emitted, so the final
            // destination is sent only once cancellation has been requested.
            cancelJobs()
            val product = buildProduct()
            val isFixedPrice = product.offerType == OfferType.FIXED_PRICE
            val userStatus = resolveBuyerState()
            val isWinner = userStatus is LeadingBidder || userStatus is LeadingBidderWithAuctionLimit
            // Pending order only counts within the first minute after the end date
            val orderPending = buildProduct().endDate?.let { endDate ->
                val now = ZonedDateTime.now()
                // Seconds since the end date. For example, an offer that ended 45 s ago gives 45,
                // which is inside 0..60. A future end date gives a negative value and counts as
                // not pending.
                val duration = now.toEpochSecond() - ZonedDateTime.parse(endDate).toEpochSecond()
                (duration in 0L..60L) and (resolveBuyerState() is PaymentStatus.OrderPending)
            } ?: false
            // Confetti never plays for fixed-price offers. For auctions it needs a leading-bidder
            // state or an order pending within that first minute.
            val withConfettiAnimation = !isFixedPrice && (isWinner || orderPending)
            updateUiState()
            secondaryEvents.tryEmit(
                ProductOfferEnd(
                    withConfettiAnimation = withConfettiAnimation,
                    nonEdititableShippingOptions = ShippingOptions.NonEditable(buildShippingInfo(article)),
                ),
            )
        } else {
            handleProductUpdate(article)
        }
    }
}

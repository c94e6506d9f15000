/*
 * Polls auction info for the view model's product and turns changes into UI events. If nothing
 * changed and no notice is showing, it only restarts countdown auto-update when under three
 * minutes remain. Otherwise it clears the notice, merges the new info and applies the product
 * state. It then emits UserOutbid, ExtendAuction or LastBidsUpdated, checked in that order, when a
 * bid price and last bids exist.
 */
package ch.ricardo.ui.product

import app.mapper.applyAuctionInfo
import app.mapper.isAuctionOpenForBids
import time.parseDateOrNow
import bidding.AuctionBidStatus
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import ui.product.events.DisplayDuration
import ui.product.events.ExtendAuction
import ui.product.events.LastBidsUpdated
import ui.product.events.UserOutbid

class UpdateAuctionCoroutine(
    private val vm: ProductViewModel,
) {

    suspend operator fun invoke() = with(vm) {
        val newAuctionInfo = productInteractor.getAuctionInfo(
            transactionMaxAmount = buildProduct().securedTransactionMaxPrice,
            articleId = articleId,
        )
        // Counts as unchanged only when the article id, last bids and the user's last bid all
        // match the current product and the notice flag is false.
        val isInitialized = buildProduct().run {
            newAuctionInfo.articleId == articleId && newAuctionInfo.lastBids == lastBids && newAuctionInfo.userLastBid == userLastBid
        } && !showNotice.value
        if (isInitialized) {
            val remainingTime = buildProduct().endDate.parseDateOrNow()
                .let { ChronoUnit.MILLIS.between(ZonedDateTime.now(), it) }
            // 180000 ms is three minutes. For example, 120000 ms left while the countdown is LONG
            // cancels the scope's child jobs and the countdown, then sets up auto-update again.
            // Zero or less does nothing.
            if (remainingTime in 1L until 180000L) {
                if (countdownMode == DisplayDuration.LONG) {
                    (auctionUpdateScope?.coroutineContext?.get(Job))?.children?.forEach { it.cancel() }
                    countdownFlow?.cancel()
                    setupAuctionAutoUpdate()
                }
            }
            return@with
        }
        showNotice.update { false }
        // True when the fetched end date is later than the stored one and bids exist. For example,
        // an end moved two minutes later with 3 bids gives true.
        val auctionComplete = buildProduct().endDate.parseDateOrNow() < newAuctionInfo.endDate.parseDateOrNow() && newAuctionInfo.bidsCount > 0
        // A pending offer means the user's stored bid was WINNING and the fetched one is LOSING.
        val userPendingOffer = buildProduct().run {
            userLastBid?.status == AuctionBidStatus.WINNING && newAuctionInfo.userLastBid?.status == AuctionBidStatus.LOSING
        }
        hasPendingOffer = userPendingOffer
        val newProduct = getProduct().applyAuctionInfo(newAuctionInfo)
        applyProductState(product = newProduct)
        // Without a bid price, or with no last bids, the new state is still applied but no event
        // is emitted.
        if (newProduct.bidPrice != null) {
            if (!newProduct.lastBids.isNullOrEmpty()) {
                if (hasPendingOffer) {
                    updateUiState()
                    productTimer?.cancel()
                    secondaryEvents.tryEmit(
                        UserOutbid(
                            auctionComplete,
                            newProduct.endDate.parseDateOrNow(),
                            resolveBuyerState(),
                            ShippingOptions.NonEditable(buildShippingInfo(newProduct)),
                        ),
                    )
                } else if (auctionComplete) {
                    updateUiState()
                    productTimer?.cancel()
                    secondaryEvents.tryEmit(
                        ExtendAuction(
                            newProduct.endDate.parseDateOrNow(),
                            resolveBuyerState(),
                            newProduct.isAuctionOpenForBids(),
                        ),
                    )
                } else {
                    updateUiState()
                    secondaryEvents.tryEmit(
                        LastBidsUpdated(
                            resolveBuyerState(),
                            newProduct.isAuctionOpenForBids(),
                            productInteractor.buildState(buildShippingInfo(newProduct), resolveBuyerState()),
                        ),
                    )
                }
            }
        }
    }
}

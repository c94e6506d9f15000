/*
 * Turns one AuctionState into the TradeState shown as the offer status message. It first splits on
 * ListingState versus BidState, then on the exact subtype. Each branch picks a title TextModel, an
 * optional ActionDescriptor (plain text or link) and an optional CheckoutAction. The banished
 * listing, banished bid and None states give TradeStateIdle with nothing else. The class holds no
 * state, and only the expired-listing branch reads the saved language, for date formatting.
 */
package app.trade.ui

import auction.state.AuctionState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.shared.ui.model.ofText
import app.article2.ShippingMethod
import com.qxl.Client.R
import app.time2.parseDateOrNow
import locale2.LocaleManager
import money.ApostropheMoneyFormatter
import java.time.format.DateTimeFormatter
import java.util.Locale

class OfferStatusMapperImpl : StateFactory {
    public override fun createState(offerStatus: AuctionState): TradeState {
        // Used only by the BidState.Unsold branch, as its title when no price offer is allowed.
        val buyNowEnded = R.string.OfferStatus_BuyNow_Ended
        return when (offerStatus) {
            is AuctionState.ListingState -> {
                // Any ListingState subtype not matched below falls to the else branch and throws.
                when (offerStatus) {
                    is AuctionState.ListingState.ListingBanished -> {
                        TradeState.TradeStateIdle
                    }
                    is AuctionState.ListingState.ListingExpired -> {
                        // A null expiredAt skips date formatting and uses the no-date text.
                        val expiredAt = offerStatus.expiredAt
                        val params: TextModel.WithParams
                        if (expiredAt != null) {
                            val endDate = parseDateOrNow(expiredAt)
                            val savedLanguage = LocaleManager.getSavedLanguage()
                            // The locale is built from the saved language, so month abbreviations
                            // follow the app language; for example, 5 March 14:07 with English
                            // gives "05. Mar. 14:07".
                            val formatter = DateTimeFormatter.ofPattern("dd. MMM. HH:mm", Locale(savedLanguage))
                            val formattedDate = endDate.format(formatter)
                            params = if (formattedDate != null) TextModel.WithParams(R.string.OfferStatus_OfferExpired, listOf(formattedDate)) else ofStringRes(R.string.OfferStatus_OfferExpired_NoDate)
                        } else {
                            params = ofStringRes(R.string.OfferStatus_OfferExpired_NoDate)
                        }
                        // The same allowRelisting flag controls both this message and the Relist
                        // action, so they appear together or not at all, and the title is always
                        // shown.
                        val declinedMessage = TradeState.ActionDescriptor.TextAction(ofStringRes(R.string.DeclinedOffer_Message))
                        val allowRelisting = offerStatus.allowRelisting
                        TradeState.TradeStateError(params, if (allowRelisting) declinedMessage else null, if (allowRelisting) TradeState.CheckoutAction.Relist else null)
                    }
                    is AuctionState.ListingState.ListingOpen -> {
                        val openTitle = ofStringRes(R.string.OfferStatus_Seller_Open_Title)
                        val openSubtitle = ofStringRes(R.string.OfferStatus_Seller_Open_Subtitle)
                        // An open listing always gets the link-style subtitle and the OpenOffer
                        // action, not a flag-controlled choice.
                        TradeState.TradeStateError(openTitle, TradeState.ActionDescriptor.LinkAction(openSubtitle), TradeState.CheckoutAction.OpenOffer)
                    }
                    is AuctionState.ListingState.ListingPending -> {
                        // Stays null when the pending offer has no shipping option, so the title
                        // appears without a delivery line.
                        var textAction: TradeState.ActionDescriptor.TextAction? = null
                        val pendingShippingOption = offerStatus.shippingOption
                        if (pendingShippingOption != null) {
                            // Finds the ShippingMethod whose filterCode equals the option's
                            // methodId. If there is no match, the delivery part becomes
                            // TextModel.Empty, but the cost is still filled in.
                            val deliveryName = ShippingMethod.values().firstOrNull { it.filterCode == pendingShippingOption.methodId }?.descriptionRes
                            val deliveryText = if (deliveryName != null) ofStringRes(deliveryName) else TextModel.Empty
                            val costText = ApostropheMoneyFormatter.format(pendingShippingOption.cost).ofText()
                            textAction = TradeState.ActionDescriptor.TextAction(TextModel.WithParams(R.string.OfferSubmitted_Delivery_And_Amount, listOf(deliveryText, costText)))
                        }
                        // The title takes the offer price as its only parameter, and no checkout
                        // action is offered while the offer is pending.
                        TradeState.TradeStateWithAction(TextModel.WithParams(R.string.OfferStatus_OfferReceived_Title, listOf(ApostropheMoneyFormatter.format(offerStatus.price))), textAction, null)
                    }
                    is AuctionState.ListingState.ListingRejected -> {
                        val declinedAction: TradeState.ActionDescriptor? = TradeState.ActionDescriptor.TextAction(ofStringRes(R.string.DeclinedOffer_Message))
                        // The pairing matches the expired case: with allowRelisting false, only
                        // the declined title remains.
                        TradeState.TradeStateError(ofStringRes(R.string.DeclinedOffer_Title), if (offerStatus.allowRelisting) declinedAction else null as TradeState.ActionDescriptor?, if (offerStatus.allowRelisting) TradeState.CheckoutAction.Relist else null)
                    }
                    is AuctionState.ListingState.ListingSold -> {
                        TradeState.TradeStateWithAction(ofStringRes(R.string.OfferStatus_Seller_Sold_Title), null, null)
                    }
                    is AuctionState.ListingState.ListingUnsold -> {
                        val endedTitle = ofStringRes(R.string.OfferStatus_BuyNow_Ended)
                        val relistText = ofStringRes(R.string.ProductDetails_RelistCTA)
                        // Unsold listings always offer relisting, unlike the rejected and expired
                        // cases.
                        TradeState.TradeStateError(endedTitle, TradeState.ActionDescriptor.LinkAction(relistText), TradeState.CheckoutAction.Relist)
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            is AuctionState.BidState -> {
                when (offerStatus) {
                    is AuctionState.BidState.AuctionLost -> {
                        // The outcome of a lost auction has a title only, with no text and no
                        // action.
                        TradeState.TradeStateLoading(ofStringRes(R.string.BidStatus_LostTitle), null, null)
                    }
                    is AuctionState.BidState.AuctionWon -> {
                        TradeState.TradeStateWithAction(ofStringRes(R.string.BidStatus_Winner), null, null)
                    }
                    is AuctionState.BidState.BidBanished -> {
                        TradeState.TradeStateIdle
                    }
                    is AuctionState.BidState.Bought -> {
                        TradeState.TradeStateWithAction(ofStringRes(R.string.BidStatus_BoughtSuccessTitle), null, null)
                    }
                    is AuctionState.BidState.LeadingBidderWithAuctionLimit -> {
                        // With a limit set, the line shows the auction limit. The MaxBid action is
                        // added only when allowEditing is true.
                        TradeState.TradeStateWithAction(ofStringRes(R.string.BidStatus_LeadingBidderTitle), TradeState.ActionDescriptor.TextAction(TextModel.WithParams(R.string.BidStatus_AuctionLimit, listOf(ApostropheMoneyFormatter.format(offerStatus.auctionLimit)))), if (offerStatus.allowEditing) TradeState.CheckoutAction.MaxBid else null)
                    }
                    is AuctionState.BidState.LeadingBidderWithoutAuctionLimit -> {
                        // Without a limit, the line shows the current bid price instead, under the
                        // same allowEditing rule.
                        TradeState.TradeStateWithAction(ofStringRes(R.string.BidStatus_LeadingBidderTitle), TradeState.ActionDescriptor.TextAction(TextModel.WithParams(R.string.BidStatus_HighestBid, listOf(ApostropheMoneyFormatter.format(offerStatus.bidPrice)))), if (offerStatus.allowEditing) TradeState.CheckoutAction.MaxBid else null)
                    }
                    is AuctionState.BidState.None -> {
                        TradeState.TradeStateIdle
                    }
                    is AuctionState.BidState.Outbid -> {
                        // The previous highest bid is shown, and MaxBid again depends on
                        // allowEditing.
                        TradeState.TradeStateLoading(ofStringRes(R.string.BidStatus_OverbidTitle), TradeState.ActionDescriptor.TextAction(TextModel.WithParams(R.string.BidStatus_PreviousHighestBid, listOf(ApostropheMoneyFormatter.format(offerStatus.previousBid)))), if (offerStatus.allowEditing) TradeState.CheckoutAction.MaxBid else null)
                    }
                    is AuctionState.BidState.Unsold -> {
                        // allowPriceOffer decides three things at once: the make-an-offer title
                        // versus the buy-now-ended title, the link, and the MakeAnOffer action.
                        // When it is false, only the title remains.
                        val unsoldTitle = ofStringRes(if (offerStatus.allowPriceOffer) R.string.OfferStatus_Unsold_MakeAnOffer else buyNowEnded)
                        val makeAnOfferText = ofStringRes(R.string.ProductDetails_MakeAnOfferCTA)
                        TradeState.TradeStateError(unsoldTitle, (if (offerStatus.allowPriceOffer) TradeState.ActionDescriptor.LinkAction(makeAnOfferText) else null), (if (offerStatus.allowPriceOffer) TradeState.CheckoutAction.MakeAnOffer else null))
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> {
                // Reached only by an AuctionState that is neither a ListingState nor a BidState.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}

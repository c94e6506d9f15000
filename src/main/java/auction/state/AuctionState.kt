/*
 * Models an auction's status as a closed set of values split into two sealed families,
 * ListingState and BidState, so a when over AuctionState or either family can be exhaustive
 * without an else branch; data objects carry no payload, while data classes carry prices or
 * permission flags.
 */
package auction.state

import money.Money
import product.models.LegacyShippingOption2

/**
 * Represents the state of an auction.
 */
sealed interface AuctionState {
    sealed interface ListingState : AuctionState {
        data object ListingBanished : ListingState

        data object ListingOpen : ListingState

        /**
         * shippingOption is nullable, so a pending listing can exist without one.
         */
        data class ListingPending(
            val price: Money,
            val shippingOption: LegacyShippingOption2?,
        ) : ListingState

        /**
         * expiredAt is an optional String rather than a parsed time.
         */
        data class ListingExpired(
            val expiredAt: String?,
            val allowRelisting: Boolean,
        ) : ListingState

        data class ListingRejected(
            val allowRelisting: Boolean,
        ) : ListingState

        data object ListingSold : ListingState

        data object ListingUnsold : ListingState
    }

    sealed interface BidState : AuctionState {
        data object None : BidState

        data class Outbid(
            val previousBid: Money,
            val allowEditing: Boolean,
        ) : BidState

        /**
         * Differs from LeadingBidderWithoutAuctionLimit only in holding auctionLimit instead of
         * bidPrice, and the two never compare equal.
         */
        data class LeadingBidderWithAuctionLimit(
            val auctionLimit: Money,
            val allowEditing: Boolean,
        ) : BidState

        data class LeadingBidderWithoutAuctionLimit(
            val bidPrice: Money,
            val allowEditing: Boolean,
        ) : BidState

        data object AuctionWon : BidState

        data object AuctionLost : BidState

        /**
         * This is a separate object from ListingState.ListingBanished, and the two are never equal.
         */
        data object BidBanished : BidState

        data class Bought(
            val hasPaid: Boolean,
        ) : BidState

        data class Unsold(
            val allowPriceOffer: Boolean,
        ) : BidState
    }
}

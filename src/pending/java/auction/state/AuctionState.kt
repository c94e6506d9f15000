package auction.state

import money.Money
import product.models.LegacyShippingOption2

/**
 * Represents the state of an auction.
 */
sealed interface AuctionState {
    /**
     * Sealed, so a `when` over listing states must cover every case, and adding a case breaks such
     * callers at compile time.
     */
    sealed interface ListingState : AuctionState {
        data object Banished : ListingState

        data object Open : ListingState

        data class Pending(
            val price: Money,
            val shippingOption: LegacyShippingOption2?,
        ) : ListingState

        /**
         * expiredAt stays a nullable raw String, and no date format is checked here.
         */
        data class Expired(
            val expiredAt: String?,
            val allowRelisting: Boolean,
        ) : ListingState

        data class Rejected(
            val allowRelisting: Boolean,
        ) : ListingState

        data object Sold : ListingState

        data object Unsold : ListingState
    }

    sealed interface BidState : AuctionState {
        data object None : BidState

        data class Outbid(
            val previousBid: Money,
            val allowEditing: Boolean,
        ) : BidState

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
         * This is a separate object from ListingState.Banished, and the two are never equal.
         */
        data object Banished : BidState

        data class Bought(
            val hasPaid: Boolean,
        ) : BidState

        data class Unsold(
            val allowPriceOffer: Boolean,
        ) : BidState
    }
}

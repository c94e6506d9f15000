/*
 * Derives one auction state for a single product and user. The seller gets a listing state, anyone
 * else gets a bid state. For the seller, the received price offer that expires latest decides the
 * state when there is one. Otherwise the listing status decides it, along with whether a closed
 * listing sold. For a buyer, an order wins over everything else. Without a last bid, only the
 * listing status counts; with one, the bid status and the listing status together pick the state.
 */
package productdetail

import app.datetime.Timestamp
import auction.state.AuctionState as OfferStatus
import auction.state.AuctionState.BidState
import auction.state.AuctionState.BidState.LeadingBidderWithAuctionLimit
import auction.state.AuctionState.BidState.LeadingBidderWithoutAuctionLimit
import auction.state.AuctionState.BidState.Outbid
import auction.state.AuctionState.BidState.Unsold
import auction.state.AuctionState.ListingState
import auction.state.AuctionState.ListingState.ListingBanished
import auction.state.AuctionState.ListingState.ListingExpired
import auction.state.AuctionState.ListingState.ListingOpen
import auction.state.AuctionState.ListingState.ListingPending
import auction.state.AuctionState.ListingState.ListingRejected
import auction.state.AuctionState.ListingState.ListingSold
import auction.state.AuctionState.ListingState.ListingUnsold
import product.models.Bid2
import product.models.BidStatus
import product.models.ListingStatus
import product.models.ListingType
import product.models.OfferEndReasonDto
import product.models.PriceOfferStatus
import product.models.Product
import product.models.hasWinningBid
import money.Money

class OfferStatusLambda(
    private val product: Product,
    private val userId: String?
) {
    // The seller sees the state of the listing, everyone else the state of their bid.
    operator fun invoke(): OfferStatus = if (
        product.seller.userId == userId
    ) sellerStatus() else buyerStatus()

    private fun sellerStatus(): ListingState {
        // Only the offer with the latest expiresAt counts. A null or empty offer list falls
        // through to the listing status below.
        val offer = product.receivedPriceOffers?.maxByOrNull {
            Timestamp.parse(it.expiresAt)
        }
        if (offer != null) {
            // Relisting is offered only once the listing is no longer open, and the flag reaches
            // the rejected and expired states.
            val allowRelisting = product.status != ListingStatus.OPEN
            return when (offer.status) {
                PriceOfferStatus.PENDING -> ListingPending(offer.price, offer.shippingOption)
                // An accepted offer means sold, whatever the listing status is.
                PriceOfferStatus.ACCEPTED -> ListingState.ListingSold
                PriceOfferStatus.REJECTED -> offer.rejectionReason.rejectedStatus(
                    offer.expiresAt, allowRelisting
                )
            }
        }

        return when (product.status) {
            ListingStatus.OPEN -> ListingOpen
            ListingStatus.CLOSED -> {
                if (isSoldWithoutOffer()) ListingSold else ListingUnsold
            }

            ListingStatus.BANISHED -> ListingBanished
        }
    }

    /**
     * An auction needs a winning bid, a fixed-price listing must be closed with zero quantity
     * left, and the hybrid type accepts either condition.
     */
    private fun isSoldWithoutOffer(): Boolean = when (product.offerType) {
        ListingType.AUCTION -> hasWinningBid(product)
        ListingType.FIXED_PRICE -> product.status == ListingStatus.CLOSED &&
                product.availableQuantity == 0

        ListingType.AUCTION_WITH_FIXED_PRICE -> {
            hasWinningBid(product) ||
                    (product.status == ListingStatus.CLOSED && product.availableQuantity == 0)
        }
    }

    private fun OfferEndReasonDto?.rejectedStatus(
        expiresAt: String,
        allowRelisting: Boolean
    ): ListingState = when (this) {
        // A rejected offer without a reason throws instead of yielding a state.
        null -> throw IllegalArgumentException(
            "PriceOfferStatus.REJECTED must have a rejectionReason"
        )

        OfferEndReasonDto.OTHER_OFFER_ACCEPTED -> ListingState.ListingSold
        OfferEndReasonDto.REJECTED_BY_SELLER -> ListingRejected(allowRelisting)
        OfferEndReasonDto.EXPIRED -> ListingExpired(expiresAt, allowRelisting)
        // Offers ended by changes to the article, seller or offeror count as expired with no
        // expiry time and never allow relisting.
        OfferEndReasonDto.ARTICLE_MODIFIED,
        OfferEndReasonDto.ARTICLE_RELISTED, OfferEndReasonDto.OFFEROR_BANISHED,
        OfferEndReasonDto.ARTICLE_BANISHED, OfferEndReasonDto.ARTICLE_ARCHIVED,
        OfferEndReasonDto.SELLER_BANISHED -> ListingExpired(null, false)
    }

    private fun buyerStatus(): BidState {
        val order = product.orderStatus
        // An order takes precedence over any bid; Bought carries whether it has been paid.
        if (order != null) {
            return BidState.Bought(order.hasPaid)
        }

        // With no last bid, a closed listing is Unsold, and it allows a price offer only when the
        // props say so, defaulting to false when they are absent.
        val bid = product.userLastBid
            ?: return when (product.status) {
                ListingStatus.CLOSED -> Unsold(
                    allowPriceOffer = product.priceOfferProps?.priceOfferAvailable ?: false
                )

                ListingStatus.OPEN -> BidState.None
                ListingStatus.BANISHED -> BidState.BidBanished
            }

        // For the hybrid type, a bid of 50 against a buy-now price of 50 gives false, so editing
        // is off. All other types allow editing.
        val allowEditing = if (product.offerType == ListingType.AUCTION_WITH_FIXED_PRICE) {
            (product.bidPrice != product.buyNowPrice)
        } else true

        return when (product.status) {
            // On a closed listing the bid's status decides won or lost; any other status yields
            // None.
            ListingStatus.CLOSED -> when (bid.status) {
                BidStatus.WINNING -> BidState.AuctionWon
                BidStatus.LOSING -> BidState.AuctionLost
                else -> BidState.None
            }

            ListingStatus.OPEN -> bid.openBidStatus(allowEditing)
            ListingStatus.BANISHED -> BidState.BidBanished
        }
    }

    private fun Bid2.openBidStatus(allowEditing: Boolean): BidState = when (status) {
        BidStatus.WINNING -> {
            // A missing maximum counts as zero, so it never exceeds the price. A maximum of 80
            // over a price of 60 yields the limit variant with 80.
            val maximum = maximumBid ?: Money.ZERO
            if (maximum > price) LeadingBidderWithAuctionLimit(
                auctionLimit = maximumBid ?: Money.ZERO,
                allowEditing = allowEditing
            ) else LeadingBidderWithoutAuctionLimit(price, allowEditing)
        }

        BidStatus.LOSING -> Outbid(price, allowEditing)
        else -> BidState.None
    }
}

/*
 * Chooses the call-to-action buttons for a product page and reports product interactions to
 * analytics. setProduct derives the bid action from the user's last bid, picks a button layout
 * from the offer type, and then shows or hides the actions. trackProductEvent builds its tracking
 * dimensions from the product field.
 */
package product.cta

import analytics2.AdEventSink
import app.analytics4.AnalyticsParameter
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics5.ScreenCategory
import app.tracking.TrackingInteraction
import app.mapper.ArticleStatus
import app.mapper.isAuctionOpenForBids
import app.promo.articleStatusName
import app.promo.offerTypeLabel
import app.analytics5.NamedEntry
import bidding.AuctionBidStatus
import app.article2.OfferType
import ch.ricardo.shared.data.models.response.product.Product
import money2.Currency as Money

internal class ProductCtaPresenter(
    private val analyticsManager: AdEventSink,
    internal val view: CtaView
) {
    /**
     * Read only by trackProductEvent. setProduct works from its parameter and does not assign
     * this, so callers must set it first or the read throws.
     */
    lateinit var product: Product

    fun setProduct(
        product: Product,
        userIsRestricted: Boolean
    ) {
        val status = product.status
        val auctionIsOpenForBids = product.isAuctionOpenForBids()
        // With no previous bid, or a status other than WINNING, the action is BID.
        val bidAction = product.userLastBid?.let { lastUserBid ->
            when (lastUserBid.status) {
                AuctionBidStatus.WINNING -> {
                    // A missing maximum counts as zero. For example, a maximum of 50 against a
                    // price of 40 gives UPDATE_BID, while a maximum of 40 or null gives BID.
                    if ((lastUserBid.maximumBid ?: Money.ZERO).compareTo(lastUserBid.price) > 0) CtaAction.UPDATE_BID else CtaAction.BID
                }
                else -> CtaAction.BID
            }
        } ?: CtaAction.BID

        when (product.offerType) {
            OfferType.AUCTION -> {
                view.showSingleAction(bidAction)
            }
            OfferType.FIXED_PRICE -> {
                // Differentiate between Hot action and Regular
                val priceOfferProp = product.priceOfferProps
                // The offer button appears only when price offer properties exist and are flagged
                // as available.
                if (priceOfferProp != null && priceOfferProp.priceOfferAvailable) {
                    view.showTwoActions(CtaAction.MAKE_AN_OFFER, CtaAction.BUY)
                } else {
                    view.showSingleAction(CtaAction.BUY)
                }
            }
            OfferType.AUCTION_WITH_FIXED_PRICE -> {
                // Differentiate between Hot action and Regular
                view.showTwoActions(bidAction, CtaAction.BUY)
                view.showBuyAction(CtaAction.BUY)
            }
        }

        // This runs after the layout step, so visibility is applied last. A restricted user, or a
        // closed or banished article, hides the actions for any offer type.
        if (userIsRestricted || status == ArticleStatus.CLOSED || status == ArticleStatus.BANISHED) {
            view.hideActions()
        } else {
            view.showActions(bidAction, auctionIsOpenForBids)
        }
    }

    fun trackProductEvent(
        interaction: NamedEntry,
        trackOfferAttempt: Boolean
    ) {
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
            analyticsManager,
            hitKind = HitKind.EventHit,
            entry = interaction,
            activity = Activity2.BuyingActivity,
            item = TrackingInteraction.PDPInteraction,
            screen = ScreenCategory.PDP,
            payload = mapOf(
                ItemDimension.SellerId to product.seller.userId,
                ItemDimension.ProductId to product.articleId,
                ItemDimension.ArticleStatus to articleStatusName(product.status),
                ItemDimension.ProductFormat to offerTypeLabel(product.offerType),
                ItemDimension.ProductCondition to product.itemCondition,
                ItemDimension.ProductCategory to (product.categories.firstOrNull()?.categoryId ?: ""),
                ItemDimension.ProductTitle to product.title
            ),
            intValue = buildMap<app.analytics5.NamedKey, Int?> {
                // This reports the next attempt number, so 2 sent offers give 3. The map stays
                // empty when no attempt is tracked or when there is no offer list.
                if (trackOfferAttempt) {
                    product.sentPriceOffers?.let { sentOffers ->
                        put(AnalyticsParameter.MAOAttempt, sentOffers.size + 1)
                    }
                }
            }
        )
    }
}

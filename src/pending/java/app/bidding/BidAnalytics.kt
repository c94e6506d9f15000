/*
 * Turns bidding screen events into analytics records. Most handlers build a CategoryAnalyticsData
 * through the private createEvent builder and send it to the buying click sink as an event or a
 * view. Event-specific values are merged over the offer-wide dimensions from commonParams. The
 * feedback rating event goes to the error sink instead, and a bid error goes only to AppsFlyer as
 * a revenue delta.
 */
package app.bidding

import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import analytics.events.ErrorAnalyticsSink
import analytics2.AppsFlyerManager
import app.analytics.checkout.CheckoutCategory
import app.analytics.checkout.CheckoutProperty
import app.analytics4.AnalyticsParameter
import app.analytics5.DuplicatedParameter
import app.analytics5.ItemDimension
import app.analytics5.NamedEntry
import app.analytics5.NamedItem
import app.analytics5.NamedKey
import app.analytics5.ScreenCategory
import app.auction.tracking.AuctionEvent
import app.auction.tracking.BiddingEvent
import app.errors2.InvalidApiRequestException
import app.feedback.FeedbackCategory
import app.listing.format.decimalToPlainString
import app.mapper.ArticleStatus
import app.promo.articleStatusName
import app.promo.joinShippingOptions
import app.promo.offerTypeLabel
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.bid.Bid
import money2.Currency as Money

class BidAnalytics(
    private val buyingCategoryAnalytics: ClickAnalyticsSink,
    private val userCategoryAnalytics: ErrorAnalyticsSink,
    private val appsFlyerManager: AppsFlyerManager
) : BiddingEventHandler {
    /**
     * Reports the top-bidder dialog; the price is the next bid as a plain decimal string.
     */
    override fun showBidAccepted(commonDimensionsData: OfferData, nextBid: Money) {
        buyingCategoryAnalytics.trackEvent(
            createEvent(
                label = BiddingEvent.TopBidderDialogDisplayed,
                params = commonDimensionsData.commonParams() + mapOf(
                    ItemDimension.Price to nextBid.decimalToPlainString()
                )
            )
        )
    }

    /**
     * Builds no category event and only passes the bid id and its delta to AppsFlyer;
     * SuccessCallback supplies the overbid error's delta revenue fee here.
     */
    override fun showBidError(bidId: String, bidDeltaRevenue: Money) {
        appsFlyerManager.trackBid(bidId, bidDeltaRevenue)
    }

    /**
     * The label depends on how maxBid compares with the user's stored max bid; see
     * Money.createEvent.
     */
    override fun showBidRetracted(commonDimensionsData: OfferData, maxBid: Money) {
        buyingCategoryAnalytics.trackView(
            maxBid.createEvent(commonDimensionsData)
        )
    }

    /**
     * Whether this is the first or a following bid is decided from the offer's bid count in
     * Bid.createEvent.
     */
    override fun showBidHistoryItem(
        result: Bid,
        nextBid: Money,
        previousBid: Money,
        commonDimensionsData: OfferData,
    ) {
        buyingCategoryAnalytics.trackView(
            result.createEvent(
                nextBid,
                previousBid,
                commonDimensionsData
            )
        )
    }

    /**
     * Sends only the label, with the default Buying category and no parameters.
     */
    override fun showLoginRequired(
        label: NamedEntry
    ) {
        buyingCategoryAnalytics.trackView(
            createEvent(label)
        )
    }

    /**
     * The label depends on the type of viewState; see BoostContent.createEvent.
     */
    override fun showDeliveryChoice(
        commonDimensionsData: OfferData,
        viewState: BoostContent,
        nextBid: Money,
        selectedShippingOption: LegacyShippingOption
    ) {
        buyingCategoryAnalytics.trackView(
            viewState.createEvent(
                nextBid,
                commonDimensionsData,
                selectedShippingOption
            )
        )
    }

    override fun selectDeliveryOption(
        commonDimensionsData: OfferData,
        selectedShippingOption: LegacyShippingOption
    ) {
        buyingCategoryAnalytics.trackView(
            BiddingEvent.BiddingDeliveryMethodChanged.createEvent(
                commonDimensionsData,
                selectedShippingOption
            )
        )
    }

    /**
     * Unlike most handlers, the price is sent as an Int taken from getRoundedAmount rather than as
     * a decimal string.
     */
    override fun showCheckout(
        label: NamedEntry,
        commonDimensionsData: OfferData,
        nextBid: Money,
        selectedShippingOption: LegacyShippingOption
    ) {
        buyingCategoryAnalytics.trackView(
            createEvent(
                label = label,
                params = commonDimensionsData.commonParams() + mapOf(
                    ItemDimension.Price to nextBid.getRoundedAmount().toInt(),
                    CheckoutProperty.DeliveryTypeChosenProperty to listOf(selectedShippingOption).joinShippingOptions()
                )
            )
        )
    }

    /**
     * The outbid dialog event takes its dimensions from BidAnalyticsData, not from commonParams.
     */
    override fun showBidAnalytics(offerId: String, nextBid: Money, productData: BidAnalyticsData) {
        buyingCategoryAnalytics.trackEvent(
            BiddingEvent.OutbidDialogDisplayed.createEvent(offerId, nextBid, productData)
        )
    }

    /**
     * Sent to the error sink under FeedbackCategory.Rating, with the article status as its enum
     * name in lowercase.
     */
    override fun showBidStatus(
        articleId: String,
        productStatus: ArticleStatus
    ) {
        userCategoryAnalytics.trackView(
            BiddingEvent.FeedbackRatingShown.createEvent(
                articleId,
                productStatus
            )
        )
    }

    /**
     * An error-type parameter is added only for InvalidApiRequestException; every other Throwable
     * is sent with no parameters.
     */
    override fun showError(error: Throwable) {
        buyingCategoryAnalytics.trackEvent(
            error.createEvent()
        )
    }

    override fun showMaxBid(commonDimensionsData: OfferData, nextBid: Money) {
        buyingCategoryAnalytics.trackEvent(
            createEvent(
                label = BiddingEvent.BidConfirmationDialogDisplayed,
                params = commonDimensionsData.commonParams() + mapOf(
                    ItemDimension.Price to nextBid.decimalToPlainString()
                )
            )
        )
    }

    /**
     * Shared builder: category defaults to Buying, params default to empty, and the screen
     * category is always PdpScreen.
     */
    private fun createEvent(
        label: NamedEntry,
        category: NamedItem = CheckoutCategory.Buying,
        params: Map<NamedKey, Any> = mapOf(),
    ): CategoryAnalyticsData = CategoryAnalyticsData(
        label = label,
        category = category,
        screenCategory = ScreenCategory.PdpScreen,
        extraParams = params
    )

    /**
     * Builds a fresh mutable map on each call. The product id comes from the offer itself and the
     * rest from its productData. Callers join extra entries with map plus, which keeps one value
     * per key, with the right-hand value winning.
     */
    private fun OfferData.commonParams() = mutableMapOf<NamedKey, Any>().apply {
        put(ItemDimension.ProductId, offerId)
        productData.apply {
            put(ItemDimension.ProductCategory, categoryId)
            put(ItemDimension.ArticleStatus, status.articleStatusName)
            put(ItemDimension.ProductFormat, offerType.offerTypeLabel())
            put(ItemDimension.ProductCondition, condition)
            put(ItemDimension.ProductTitle, title)
            put(ItemDimension.SellerId, sellerId)
        }
    }

    private fun BoostContent.createEvent(
        nextBid: Money,
        commonDimensionsData: OfferData,
        selectedShippingOption: LegacyShippingOption
    ): CategoryAnalyticsData {
        // OutbidState maps to BidAndConfirmButtonTapped; any other content, such as SuccessState,
        // maps to BidConfirmationButtonClicked.
        val label = when (this) {
            is OutbidState -> BiddingEvent.BidAndConfirmButtonTapped
            else -> BiddingEvent.BidConfirmationButtonClicked
        }
        return createEvent(
            label = label,
            params = commonDimensionsData.commonParams() + mapOf(
                ItemDimension.Price to nextBid.decimalToPlainString(),
                CheckoutProperty.DeliveryTypeChosenProperty to listOf(selectedShippingOption).joinShippingOptions()
            )
        )
    }

    private fun Bid.createEvent(
        nextBid: Money,
        previousBid: Money,
        commonDimensionsData: OfferData,
    ): CategoryAnalyticsData {
        // A bid count of exactly 0 means first bid; any other count gives FollowingBidRegistered.
        val threshold = when (commonDimensionsData.productData.bidCount) {
            0 -> BiddingEvent.FirstBidRegistered
            else -> BiddingEvent.FollowingBidRegistered
        }
        // revenue is the price difference times the quantity of one
        val bidValue = (nextBid - previousBid) * 1
        // Example: next bid 12.50 over previous 10.00 gives revenue 2.5 as a Double, with quantity
        // 1, the bid id as the transaction id and the price as an Int. The secure transaction fee
        // is added only when it is non-null.
        return createEvent(
            label = threshold,
            params = commonDimensionsData.commonParams() +
                    mapOf(
                        ItemDimension.Price to nextBid.getRoundedAmount()
                            .toInt(),
                        CheckoutProperty.QuantityProperty to 1,
                        ItemDimension.TransactionType to "BID",
                        CheckoutProperty.TransactionIdProperty to id,
                        ItemDimension.ProductAction to "purchase",
                        CheckoutProperty.RevenueProperty to bidValue.getRoundedAmount().toDouble()
                    ) + (secureTransactionFee?.let {
                        // Keyed by DuplicatedParameter(ItemDimension.Price) instead of Price
                        // itself, so the fee sits beside the bid price and does not overwrite it
                        // in the merged map.
                        mapOf(DuplicatedParameter(ItemDimension.Price) to it.getRoundedAmount().toDouble())
                    } ?: emptyMap())
        )
    }

    private fun Money.createEvent(commonDimensionsData: OfferData): CategoryAnalyticsData {
        // Only a strictly higher amount counts as raising. With a stored max of 50, a new max of
        // 60 is RaisingMaxBidRegistered, while 50 or 40 is LoweringMaxBidRegistered.
        val label = when {
            this > commonDimensionsData.productData.userMaxBid -> BiddingEvent.RaisingMaxBidRegistered
            else -> BiddingEvent.LoweringMaxBidRegistered
        }
        // Uses the EditSecretAuctionLimit category instead of Buying and formats the price with
        // toFixedString.
        return createEvent(
            label = label,
            category = AuctionEvent.EditSecretAuctionLimit,
            params = commonDimensionsData.commonParams() + mapOf(
                ItemDimension.Price to toFixedString()
            )
        )
    }

    /**
     * The label is fixed to BiddingDeliveryMethodChanged, whatever the receiver; the chosen
     * shipping option is sent as a joined list of one.
     */
    private fun BiddingEvent.createEvent(
        commonDimensionsData: OfferData,
        selectedShippingOption: LegacyShippingOption
    ): CategoryAnalyticsData = createEvent(
        label = BiddingEvent.BiddingDeliveryMethodChanged,
        params = commonDimensionsData.commonParams() + mapOf(
            CheckoutProperty.DeliveryTypeChosenProperty to listOf(selectedShippingOption).joinShippingOptions()
        )
    )

    private fun Throwable.createEvent(
    ): CategoryAnalyticsData {
        return createEvent(
            BiddingEvent.ErrorDialogDisplayed,
            params = if (this is InvalidApiRequestException) {
                // The value joins the exception's group and key with an underscore, so group G and
                // key K give G_K.
                mapOf(AnalyticsParameter.ErrorType2 to "$group"+"_"+ this.key)
            } else emptyMap()
        )
    }

    private fun BiddingEvent.createEvent(
        articleId: String,
        bidStatus: ArticleStatus
    ): CategoryAnalyticsData = createEvent(
        label = this,
        category = FeedbackCategory.Rating,
        params = mapOf(
            ItemDimension.ProductId to articleId,
            ItemDimension.ArticleStatus to bidStatus.name.lowercase()
        )
    )

    /**
     * Carries no article status, unlike events built on commonParams.
     */
    private fun BiddingEvent.createEvent(offerId: String, nextBid: Money, productData: BidAnalyticsData): CategoryAnalyticsData =
        createEvent(
            label = this,
            params = mapOf(
                ItemDimension.ProductId to offerId,
                ItemDimension.ProductTitle to productData.title,
                ItemDimension.ProductCategory to productData.categoryId,
                ItemDimension.Price to nextBid.decimalToPlainString(),
                ItemDimension.ProductFormat to productData.offerType.offerTypeLabel(),
                ItemDimension.ProductCondition to productData.condition,
                ItemDimension.SellerId to productData.sellerId
            )
        )
}

package app.analytics.checkout

import analytics.events.ClickAnalyticsSink
import analytics2.AppsFlyerManager
import app.analytics5.ItemDimension
import app.checkout.order.OrderRepository
import app.common2.Result2
import app.listing.format.articleStatusName
import app.listing.format.joinShippingOptions
import app.listing.format.offerTypeLabel
import ch.ricardo.checkout.completion.ui.paymentmethod.toPaymentMethodItem
import checkout.completion.payment.CompletionInteractor
import data.product.ProductRepository
import money2.Currency as Money

/**
 * Sends buy-now checkout events through buyingCategoryAnalytics, which is also handed to the base
 * class that builds them with createEvent. Only trackPurchase goes to AppsFlyer instead.
 */
internal class BuyNowCheckoutAnalyticsImpl(
    private val buyingCategoryAnalytics: ClickAnalyticsSink,
    private val orderRepository: OrderRepository,
    private val productRepository: ProductRepository,
    private val appsFlyerManager: AppsFlyerManager,
    private val completionRepository: CompletionInteractor,
) : BaseCheckoutAnalytics(buyingCategoryAnalytics), BuyNowCheckoutAnalytics, CheckoutTracker {

    /**
     * Each read of getCompletionState().value is a one-off snapshot, so the suggested payment
     * methods reflect the delivery methods present at call time.
     */
    override suspend fun trackPaymentPageViewed(articleId: String) {
        val product = productRepository.getStoredProduct(articleId, null)
        val completionState = completionRepository.getCompletionState().value
        val paymentMethodTypes = collectPaymentMethodTypes(completionState.deliveryMethods)
        buyingCategoryAnalytics.trackView(
            createEvent(
                StandardEvent.CheckoutPaymentViewedEvent,
                properties = mapOf(
                    PropertyKey.CheckoutStepProperty to 2,
                    ItemDimension.ProductFormatDimension to product.offerType.offerTypeLabel(),
                    ItemDimension.ProductConditionDimension to product.itemCondition,
                    ItemDimension.SellerIdDimension to product.seller.sellerId,
                    ItemDimension.ProductIdDimension to articleId,
                    ItemDimension.ProductTitleDimension to product.title,
                    ItemDimension.ProductActionDimension to "checkout",
                    PropertyKey.SuggestedPaymentMethodProperty to paymentMethodTypes.joinPaymentTypes(),
                    PropertyKey.DeliveryTypeProperty to product.shippingOptions.joinShippingOptions(),
                ),
            )
        )
    }

    /**
     * The event is tagged with the change-payment-method screen name and carries no properties.
     */
    override fun trackCheckoutStarted() {
        buyingCategoryAnalytics.trackEvent(
            createEvent(
                StandardEvent.BinPaymentMethodChangedEvent,
                screenName = ScreenName.ChangePaymentMethodScreen,
            )
        )
    }

    /**
     * A missing selected payment method is passed on as a null item to toDisplayName, together
     * with the isSuggested flag.
     */
    override fun trackPaymentMethodSelected(isSuggested: Boolean) {
        val selectedPaymentMethod =
            completionRepository.getCompletionState().value.selectedPaymentMethod
        val paymentMethodItem = selectedPaymentMethod?.toPaymentMethodItem()
        buyingCategoryAnalytics.trackView(
            createEvent(
                event = StandardEvent.CheckoutSuccessEvent(
                    PaymentMethodItemMapper.toDisplayName(paymentMethodItem, isSuggested)
                ),
                screenName = ScreenName.CheckoutSuccessScreen
            )
        )
    }

    /**
     * Emits only when the stored order details load as Result2.Success. Any other result sends
     * nothing and reports nothing.
     */
    override suspend fun trackOrderCreationSuccess(orderId: String, transactionId: String) {
        val orderDetailsResult = orderRepository.getStoredOrderDetails(orderId)
        if (orderDetailsResult is Result2.Success) {
            val orderDetails = orderDetailsResult.value.article
            val quantity = orderDetails.quantity
            val unitPrice = orderDetails.price

            // Revenue is the unit price difference to zero multiplied by the ordered quantity.
            val amountWithoutVat = unitPrice.subtract(Money.ZERO).multiplyByInt(quantity)

            // Price is the unit price, while revenue multiplies before rounding. For example,
            // 12.50 × 3 gives 37.50, so revenue is the rounding of the full product, not the
            // rounded unit price times quantity.
            buyingCategoryAnalytics.trackEvent(
                createEvent(
                    event = StandardEvent.BinTransactionEvent,
                    properties = mapOf(
                        ItemDimension.ProductActionDimension to "purchase",
                        ItemDimension.TransactionTypeDimension to "BIN",
                        ItemDimension.ProductTitleDimension to orderDetails.title,
                        PropertyKey.TransactionIdProperty to transactionId,
                        ItemDimension.ProductIdDimension to orderDetails.id,
                        ItemDimension.ProductConditionDimension to orderDetails.condition,
                        ItemDimension.ProductFormatDimension to orderDetails.offerType.offerTypeLabel(),
                        ItemDimension.ProductCategoryDimension to orderDetails.categoryId,
                        PropertyKey.QuantityProperty to quantity,
                        ItemDimension.PriceDimension to unitPrice.roundedAmount.toDouble(),
                        PropertyKey.RevenueProperty to amountWithoutVat.roundedAmount.toDouble(),
                    )
                )
            )
        }
    }

    override suspend fun trackChangeDeliveryMethodClicked(articleId: String) {
        val product = productRepository.getStoredProduct(articleId, null)
        buyingCategoryAnalytics.trackEvent(
            createEvent(
                event = StandardEvent.ChangeDeliveryMethodTappedEvent,
                properties = mapOf(
                    PropertyKey.DeliveryTypeProperty to product.shippingOptions.joinShippingOptions(),
                    ItemDimension.ProductIdDimension to product.articleId
                ),
            )
        )
    }

    override suspend fun trackContinueToPayment(articleId: String) {
        val product = productRepository.getStoredProduct(articleId, null)
        val state = completionRepository.getCompletionState().value
        val paymentMethodTypes = collectPaymentMethodTypes(state.deliveryMethods)

        buyingCategoryAnalytics.trackEvent(
            createEvent(
                event = StandardEvent.ContinueToPaymentEvent,
                properties = mapOf(
                    ItemDimension.ArticleStatusDimension to product.status.articleStatusName(),
                    ItemDimension.ProductFormatDimension to product.offerType.offerTypeLabel(),
                    ItemDimension.ProductConditionDimension to product.itemCondition,
                    ItemDimension.SellerIdDimension to product.seller.sellerId,
                    ItemDimension.ProductIdDimension to articleId,
                    ItemDimension.ProductCategoryDimension to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductTitleDimension to product.title,
                    PropertyKey.SuggestedPaymentMethodProperty to paymentMethodTypes.joinPaymentTypes(),
                    PropertyKey.DeliveryTypeProperty to product.shippingOptions.joinShippingOptions(),
                ),
            )
        )
    }

    /**
     * Quantity comes from the completion state, unlike the delivery page, which always sends 1.
     * The state is a snapshot taken before the product is loaded, so quantity and selections
     * reflect that moment.
     */
    override suspend fun trackBuyNowConfirm(articleId: String, transactionId: String) {
        val state = completionRepository.getCompletionState().value
        val selectedPaymentMethod = state.selectedPaymentMethod
        val quantity = state.quantity

        val product = productRepository.getStoredProduct(articleId, null)
        // Matched against the name of the selected delivery label. When no shipping option's label
        // matches, find returns null and the single-element list passed to joinShippingOptions
        // holds that null.
        val deliveryOption = product.shippingOptions.find { it.label == state.selectedDeliveryMethodLabel.name }

        // The state is read again here, after the product has been loaded.
        val paymentMethodTypes =
            collectPaymentMethodTypes(completionRepository.getCompletionState().value.deliveryMethods)

        buyingCategoryAnalytics.trackEvent(
            createEvent(
                event = StandardEvent.PayNowConfirmationButtonTappedEvent,
                properties = mapOf(
                    PropertyKey.QuantityProperty to quantity,
                    PropertyKey.CheckoutStepProperty to 3,
                    ItemDimension.PriceDimension to product.buyNowPrice?.roundedAmount?.toDouble(),
                    ItemDimension.ProductIdDimension to articleId,
                    PropertyKey.TransactionIdProperty to transactionId,
                    ItemDimension.ProductCategoryDimension to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductFormatDimension to product.offerType.offerTypeLabel(),
                    ItemDimension.ProductConditionDimension to product.itemCondition,
                    ItemDimension.SellerIdDimension to product.seller.sellerId,
                    ItemDimension.ArticleStatusDimension to product.status.articleStatusName(),
                    ItemDimension.ProductTitleDimension to product.title,
                    ItemDimension.ProductActionDimension to "purchase",
                    PropertyKey.CheckoutOptionProperty to PaymentMethodItemMapper.toDisplayName(selectedPaymentMethod?.toPaymentMethodItem(), false),
                    PropertyKey.DeliveryTypeChosenProperty to listOf(deliveryOption).joinShippingOptions(),
                    PropertyKey.SuggestedPaymentMethodProperty to paymentMethodTypes.joinPaymentTypes(),
                )
            )
        )
    }

    override suspend fun trackDeliveryPageViewed(articleId: String) {
        val product = productRepository.getStoredProduct(articleId, null)
        val state = completionRepository.getCompletionState().value
        val paymentMethodTypes = collectPaymentMethodTypes(state.deliveryMethods)

        // Quantity is fixed at 1 and the transaction id is sent explicitly as null on this view.
        // The checkout step is 2, the same value the payment page view sends.
        buyingCategoryAnalytics.trackView(
            createEvent(
                event = StandardEvent.CheckoutViewedEvent,
                properties = mapOf(
                    PropertyKey.QuantityProperty to 1,
                    PropertyKey.CheckoutStepProperty to 2,
                    ItemDimension.PriceDimension to product.buyNowPrice?.roundedAmount?.toDouble(),
                    ItemDimension.ProductIdDimension to articleId,
                    PropertyKey.TransactionIdProperty to null,
                    ItemDimension.ProductCategoryDimension to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductFormatDimension to product.offerType.offerTypeLabel(),
                    ItemDimension.ProductConditionDimension to product.itemCondition,
                    ItemDimension.SellerIdDimension to product.seller.sellerId,
                    ItemDimension.ArticleStatusDimension to product.status.articleStatusName(),
                    ItemDimension.ProductTitleDimension to product.title,
                    ItemDimension.ProductActionDimension to "checkout",
                    PropertyKey.DeliveryTypeProperty to product.shippingOptions.joinShippingOptions(),
                    PropertyKey.SuggestedPaymentMethodProperty to paymentMethodTypes.joinPaymentTypes(),
                )
            )
        )
    }

    override fun flush() {
        buyingCategoryAnalytics.trackEvent(createEvent(event = StandardEvent.EditDeliveryAddressTappedEvent))
    }

    /**
     * Goes only to AppsFlyer with the given price. Nothing is recorded on buyingCategoryAnalytics
     * here.
     */
    override fun trackPurchase(articleId: String, price: Money) {
        appsFlyerManager.trackBinOrder(articleId, price)
    }
}

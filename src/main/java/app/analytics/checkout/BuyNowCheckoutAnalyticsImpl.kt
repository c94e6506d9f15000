/*
 * Turns buy-now checkout steps into analytics events. Most methods load the stored product by
 * article id, or read the current completion state, or both. They flatten that data into a
 * property map keyed by ItemDimension and PropertyKey, build the event with the inherited
 * createEvent, and pass it to the click sink as either a view or an event. Views cover the
 * delivery page, the payment page and checkout success; all other methods send events. The
 * completion state supplies suggested payment types, the selected payment method, quantity and
 * delivery label, so events reflect whatever the flow has stored at call time.
 */
package app.analytics.checkout

import analytics.events.ClickAnalyticsSink
import analytics2.AppsFlyerManager
import app.analytics5.ItemDimension
import app.checkout.order.OrderRepository
import app.common2.Result2
import app.listing.format.articleStatusName
import app.listing.format.joinShippingOptions
import app.listing.format.offerTypeLabel
import ch.ricardo.checkout.completion.ui.paymentmethod.toDisplayName
import ch.ricardo.checkout.completion.ui.paymentmethod.toPaymentMethodItem
import checkout.completion.payment.CompletionInteractor
import data.product.ProductRepository
import money2.Currency as Money

/**
 * One sink serves every method here and is also handed to the base class, so this class and the
 * base class report to the same place. appsFlyerManager is used only by trackRevenue.
 */
internal class BuyNowCheckoutAnalyticsImpl(
    private val buyingCategoryAnalytics: ClickAnalyticsSink,
    private val orderRepository: OrderRepository,
    private val productRepository: ProductRepository,
    private val appsFlyerManager: AppsFlyerManager,
    private val completionRepository: CompletionInteractor,
) : BaseCheckoutAnalytics(buyingCategoryAnalytics), BuyNowCheckoutAnalytics, CheckoutTracker, AddressCheckoutAnalytics {

    /**
     * Sends the view for checkout step 2, which sits between the delivery page view (step 1) and
     * the pay-now confirmation (step 3). The product is read with a null second argument, the same
     * way as in every other product lookup here.
     */
    override suspend fun confirmPayment(articleId: String) {
        val product = productRepository.getStoredProduct(articleId, null)
        // Reads the completion state once, at call time; later changes to the state do not update
        // the event that has already been sent.
        val completionState = completionRepository.getCompletionState().value
        val paymentMethodTypes = completionState.deliveryMethods.collectPaymentMethodTypes()
        buyingCategoryAnalytics.trackView(
            createEvent(
                CheckoutEvent.CheckoutPaymentViewed,
                properties = mapOf(
                    PropertyKey.CheckoutStep to 2,
                    ItemDimension.ProductFormat to offerTypeLabel(product.offerType),
                    ItemDimension.ProductCondition to product.itemCondition,
                    ItemDimension.SellerId to product.seller.userId,
                    ItemDimension.ProductId to articleId,
                    ItemDimension.ProductTitle to product.title,
                    ItemDimension.ProductAction to "checkout",
                    PropertyKey.SuggestedPaymentMethod to paymentMethodTypes.joinPaymentTypes(),
                    PropertyKey.DeliveryType to joinShippingOptions(product.shippingOptions),
                ),
            )
        )
    }

    /**
     * Sends a BINPaymentMethodChanged event tagged with the change-payment-method screen, with no
     * properties. It reads no product or state.
     */
    override fun trackCheckoutStarted() {
        buyingCategoryAnalytics.trackEvent(
            createEvent(
                CheckoutEvent.BINPaymentMethodChanged,
                screenName = ScreenName.ChangePaymentMethodScreen,
            )
        )
    }

    /**
     * Not suspending, because it reads only the completion state and no repository lookup is
     * awaited.
     */
    override fun trackTorlazoPayment(isSuggested: Boolean) {
        val selectedPaymentMethod =
            completionRepository.getCompletionState().value.selectedPaymentMethod
        // When no payment method is selected, a null item is passed to toDisplayName together with
        // the isSuggested flag.
        val paymentMethodItem = selectedPaymentMethod?.toPaymentMethodItem()
        buyingCategoryAnalytics.trackView(
            createEvent(
                event = CheckoutEvent.CheckoutSuccess(
                    toDisplayName(paymentMethodItem, isSuggested)
                ),
                screenName = ScreenName.CheckoutSuccessScreen
            )
        )
    }

    /**
     * Reads the stored order details rather than the product, so quantity, price and category come
     * from the order that was placed.
     */
    override suspend fun trackOrderCompleted(orderId: String, transactionId: String) {
        val orderDetailsResult = orderRepository.getStoredOrderDetails(orderId)
        // Any result other than Success sends nothing and reports no error to the caller.
        if (orderDetailsResult is Result2.Success) {
            val orderDetails = orderDetailsResult.data.article
            val quantity = orderDetails.quantity
            val unitPrice = orderDetails.price

            // Revenue is the unit price difference to zero multiplied by the ordered quantity.
            val amountWithoutVat = (unitPrice - Money.ZERO).multiplyByInt(quantity)

            // For example, a unit price of 12.50 with a quantity of 3 gives a Price of 12.50 and a
            // Revenue of 37.50, before the rounding done by getRoundedAmount.
            buyingCategoryAnalytics.trackEvent(
                createEvent(
                    event = CheckoutEvent.BINTransaction,
                    properties = mapOf(
                        ItemDimension.ProductAction to "purchase",
                        ItemDimension.TransactionType to "BIN",
                        ItemDimension.ProductTitle to orderDetails.title,
                        PropertyKey.TransactionId to transactionId,
                        ItemDimension.ProductId to orderDetails.id,
                        ItemDimension.ProductCondition to orderDetails.condition,
                        ItemDimension.ProductFormat to offerTypeLabel(orderDetails.offerType),
                        ItemDimension.ProductCategory to orderDetails.categoryId,
                        PropertyKey.Quantity to quantity,
                        ItemDimension.Price to unitPrice.getRoundedAmount().toDouble(),
                        PropertyKey.Revenue to amountWithoutVat.getRoundedAmount().toDouble(),
                    )
                )
            )
        }
    }

    /**
     * Not part of any of the implemented interfaces, so callers need this concrete type to reach
     * it. It sends only the delivery types and the product id.
     */
    suspend fun trackChangeDeliveryMethodClicked(articleId: String) {
        val product = productRepository.getStoredProduct(articleId, null)
        buyingCategoryAnalytics.trackEvent(
            createEvent(
                event = CheckoutEvent.ChangeDeliveryMethodTapped,
                properties = mapOf(
                    PropertyKey.DeliveryType to joinShippingOptions(product.shippingOptions),
                    ItemDimension.ProductId to product.articleId
                ),
            )
        )
    }

    /**
     * Sends ContinueToPayment with the article status and first category. Unlike the payment view,
     * it carries no checkout step and no product action.
     */
    override suspend fun trackPurchase(articleId: String) {
        val product = productRepository.getStoredProduct(articleId, null)
        val state = completionRepository.getCompletionState().value
        val paymentMethodTypes = state.deliveryMethods.collectPaymentMethodTypes()

        buyingCategoryAnalytics.trackEvent(
            createEvent(
                event = CheckoutEvent.ContinueToPayment,
                properties = mapOf(
                    ItemDimension.ArticleStatus to articleStatusName(product.status),
                    ItemDimension.ProductFormat to offerTypeLabel(product.offerType),
                    ItemDimension.ProductCondition to product.itemCondition,
                    ItemDimension.SellerId to product.seller.userId,
                    ItemDimension.ProductId to articleId,
                    ItemDimension.ProductCategory to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductTitle to product.title,
                    PropertyKey.SuggestedPaymentMethod to paymentMethodTypes.joinPaymentTypes(),
                    PropertyKey.DeliveryType to joinShippingOptions(product.shippingOptions),
                ),
            )
        )
    }

    /**
     * Sends the step 3 pay-now confirmation. Quantity and the selected payment method come from
     * the completion state, while price and product details come from the stored product.
     */
    override suspend fun trackOrderCreated(articleId: String, transactionId: String) {
        val state = completionRepository.getCompletionState().value
        val selectedPaymentMethod = state.selectedPaymentMethod
        val quantity = state.quantity

        val product = productRepository.getStoredProduct(articleId, null)
        // deliveryOption is null when no shipping option's label equals the selected delivery
        // label. That null is still wrapped into the list passed to joinShippingOptions.
        val deliveryOption = product.shippingOptions.find { it.label == state.selectedDeliveryMethodLabel.label }

        // The state is read again here, after the product has been loaded.
        val paymentMethodTypes =
            completionRepository.getCompletionState().value.deliveryMethods.collectPaymentMethodTypes()

        buyingCategoryAnalytics.trackEvent(
            createEvent(
                event = CheckoutEvent.PayNowConfirmationButtonTapped,
                properties = mapOf(
                    PropertyKey.Quantity to quantity,
                    PropertyKey.CheckoutStep to 3,
                    ItemDimension.Price to product.buyNowPrice?.getRoundedAmount()?.toDouble(),
                    ItemDimension.ProductId to articleId,
                    PropertyKey.TransactionId to transactionId,
                    ItemDimension.ProductCategory to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductFormat to offerTypeLabel(product.offerType),
                    ItemDimension.ProductCondition to product.itemCondition,
                    ItemDimension.SellerId to product.seller.userId,
                    ItemDimension.ArticleStatus to articleStatusName(product.status),
                    ItemDimension.ProductTitle to product.title,
                    ItemDimension.ProductAction to "purchase",
                    PropertyKey.CheckoutOption to toDisplayName(selectedPaymentMethod?.toPaymentMethodItem(), false),
                    PropertyKey.DeliveryTypeChosen to joinShippingOptions(listOf(deliveryOption)),
                    PropertyKey.SuggestedPaymentMethod to paymentMethodTypes.joinPaymentTypes(),
                )
            )
        )
    }

    /**
     * Step 1 view of the delivery page. Like trackChangeDeliveryMethodClicked, it is not an
     * interface member.
     */
    suspend fun trackDeliveryPageViewed(articleId: String) {
        val product = productRepository.getStoredProduct(articleId, null)
        val state = completionRepository.getCompletionState().value
        val paymentMethodTypes = state.deliveryMethods.collectPaymentMethodTypes()

        // Quantity is fixed at 1 and the transaction id is sent explicitly as null on this view.
        // The checkout step is 1, the step before the payment page view.
        buyingCategoryAnalytics.trackView(
            createEvent(
                event = CheckoutEvent.CheckoutViewed,
                properties = mapOf(
                    PropertyKey.Quantity to 1,
                    PropertyKey.CheckoutStep to 1,
                    ItemDimension.Price to product.buyNowPrice?.getRoundedAmount()?.toDouble(),
                    ItemDimension.ProductId to articleId,
                    PropertyKey.TransactionId to null,
                    ItemDimension.ProductCategory to product.categories.firstOrNull()?.categoryId.orEmpty(),
                    ItemDimension.ProductFormat to offerTypeLabel(product.offerType),
                    ItemDimension.ProductCondition to product.itemCondition,
                    ItemDimension.SellerId to product.seller.userId,
                    ItemDimension.ArticleStatus to articleStatusName(product.status),
                    ItemDimension.ProductTitle to product.title,
                    ItemDimension.ProductAction to "checkout",
                    PropertyKey.DeliveryType to joinShippingOptions(product.shippingOptions),
                    PropertyKey.SuggestedPaymentMethod to paymentMethodTypes.joinPaymentTypes(),
                )
            )
        )
    }

    /**
     * Sends an EditDeliveryAddressTapped event with no properties and no screen name.
     */
    override fun flush() {
        buyingCategoryAnalytics.trackEvent(createEvent(event = CheckoutEvent.EditDeliveryAddressTapped))
    }

    /**
     * The only method that bypasses the click sink: the article id and price go to
     * AppsFlyerManager unchanged, without any product or state lookup.
     */
    override fun trackRevenue(articleId: String, price: Money) {
        appsFlyerManager.trackBinOrder(articleId, price)
    }
}

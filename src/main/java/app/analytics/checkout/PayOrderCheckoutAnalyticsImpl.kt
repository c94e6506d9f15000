/*
 * Sends checkout analytics events built from an order's stored details. trackEvent reports the
 * payment step being viewed (step 2) with product and seller dimensions, the suggested payment
 * methods and every delivery type the product offers. trackScreen reports the pay-now confirmation
 * tap (step 3) with price, quantity, the payment method currently selected in the completion state
 * and the order's chosen shipping. Both methods look the order up by id and send nothing when that
 * lookup does not succeed. flush sends a payment-method-changed event tagged with the
 * change-payment-method screen.
 */
package app.analytics.checkout

import app.analytics5.ItemDimension
import app.checkout.order.OrderRepository
import app.common2.Result2
import app.listing.format.articleStatusName
import app.listing.format.conditionName
import app.listing.format.joinShippingOptions
import app.listing.format.offerTypeLabel
import analytics.events.ClickAnalyticsSink
import ch.ricardo.checkout.common.data.order.OrderDetailsResponse
import ch.ricardo.checkout.completion.ui.paymentmethod.toDisplayName
import ch.ricardo.checkout.completion.ui.paymentmethod.toPaymentMethodItem
import ch.ricardo.shared.data.models.LegacyShippingOption
import checkout.completion.payment.CompletionInteractor
import data.product.ProductRepository

/**
 * Holds no state of its own: each call reads the repositories again, so an event reflects whatever
 * they hold at that moment.
 */
class PayOrderCheckoutAnalyticsImpl(
    private val orderRepository: OrderRepository,
    private val productRepository: ProductRepository,
    private val buyingCategoryAnalytics: ClickAnalyticsSink,
    private val completionRepository: CompletionInteractor
) : BaseCheckoutAnalytics(buyingCategoryAnalytics = buyingCategoryAnalytics),
    AnalyticsTracker {

    override suspend fun trackEvent(orderId: String) {
        val orderDetailsResult = orderRepository.getStoredOrderDetails(orderId)
        // Any result other than Success ends the call quietly, so no partial event is ever sent.
        if (orderDetailsResult !is Result2.Success) return
        val orderDetails: OrderDetailsResponse = orderDetailsResult.data

        val articleId = orderDetails.article.id
        // The product is read only for its shipping options, which give all offered delivery
        // types, unlike the single chosen type reported at step 3.
        val product = productRepository.getStoredProduct(articleId, null)
        val sellerId = orderDetails.sellerId

        // CheckoutPaymentViewedEvent = 2
        val step = 2

        // Keeps the order of the computed payment methods and sizes the list up front; for TWINT
        // then CASH the joined value becomes "2|twint|cash".
        val suggestedPaymentMethod = orderDetails.computePaymentMethods.mapTo(
            ArrayList(orderDetails.computePaymentMethods.size)
        ) {
            it.paymentType
        }

        // This step goes out as a view, while the confirmation tap in trackScreen goes out as an
        // event.
        buyingCategoryAnalytics.trackView(
            createEvent(
                event = CheckoutEvent.CheckoutPaymentViewed,
                properties = mapOf(
                    PropertyKey.CheckoutStep to step,
                    ItemDimension.ProductFormat to offerTypeLabel(orderDetails.article.offerType),
                    ItemDimension.ProductCondition to conditionName(orderDetails.article.condition),
                    ItemDimension.SellerId to sellerId,
                    ItemDimension.ProductId to orderDetails.article.id,
                    ItemDimension.ProductTitle to orderDetails.article.title,
                    ItemDimension.ProductAction to "checkout",
                    PropertyKey.SuggestedPaymentMethod to suggestedPaymentMethod.joinPaymentTypes(),
                    PropertyKey.DeliveryType to joinShippingOptions(product.shippingOptions)
                )
            )
        )
    }

    override suspend fun trackScreen(orderId: String) {
        val orderDetailsResult = orderRepository.getStoredOrderDetails(orderId)
        when (orderDetailsResult) {
            is Result2.Success -> {
                val orderDetails: OrderDetailsResponse = orderDetailsResult.data

                // PayNowConfirmationButtonTappedEvent
                val step = 3

                // Is null when no payment method has been selected yet, and that null is passed on
                // to toDisplayName below.
                val paymentMethodItem = completionRepository.getCompletionState().value.selectedPaymentMethod?.let {
                    it.toPaymentMethodItem()
                }

                // Only the chosen shipping option is reported, wrapped as a legacy option
                val shippingDetails = orderDetails.shippingDetails
                // Only the type and price are filled; the remaining fields are null or false, so
                // the one option can be formatted by the same joinShippingOptions used for the
                // product's list at step 2.
                val shippingOption = LegacyShippingOption(
                    shippingDetails.type,
                    null,
                    shippingDetails.price,
                    false,
                    null,
                    null,
                    null
                )

                buyingCategoryAnalytics.trackEvent(
                    createEvent(
                        event = CheckoutEvent.PayNowConfirmationButtonTapped,
                        properties = mapOf(
                            PropertyKey.Quantity to orderDetails.article.quantity,
                            PropertyKey.CheckoutStep to step,
                            ItemDimension.Price to orderDetails.article.price.getRoundedAmount().toDouble(),
                            ItemDimension.ProductId to orderDetails.article.id,
                            PropertyKey.TransactionId to orderId,
                            ItemDimension.ProductCategory to orderDetails.article.categoryId,
                            ItemDimension.ProductFormat to offerTypeLabel(orderDetails.article.offerType),
                            ItemDimension.ProductCondition to conditionName(orderDetails.article.condition),
                            ItemDimension.SellerId to orderDetails.sellerId,
                            ItemDimension.ArticleStatus to articleStatusName(orderDetails.article.status),
                            ItemDimension.ProductTitle to orderDetails.article.title,
                            ItemDimension.ProductAction to "purchase",
                            PropertyKey.CheckoutOption to toDisplayName(paymentMethodItem, false),
                            PropertyKey.DeliveryTypeChosen to joinShippingOptions(listOf(shippingOption)),
                            PropertyKey.SuggestedPaymentMethod to orderDetails.computePaymentMethods.mapTo(
                                ArrayList(orderDetails.computePaymentMethods.size)
                            ) { it.paymentType }.joinPaymentTypes()
                        )
                    )
                )
                Result2.Success(Unit)
            }
            is Result2.Error -> Unit
        }
    }

    /**
     * Needs no order lookup and sends one fixed event with the change-payment-method screen name.
     */
    override fun flush() {
        analytics.trackEvent(
            createEvent(CheckoutEvent.BINPaymentMethodChanged, ScreenName.ChangePaymentMethodScreen)
        )
    }
}

/*
 * Submits a buy-now order and turns the outcome into payment information, and also supplies the
 * payment step's data stream. fetch reads the current completion state, stored address and stored
 * product, requires a selected payment method, then submits the order through the completion
 * interactor. On success it refreshes the user, runs the store dialog check and assembles
 * PaymentInformation. Results reaching the end of fetch pass through mapError. The completion
 * interactor holds the shared state: onPaymentOptionSelected writes the payment method that fetch
 * later reads.
 */
package checkout.buynow

import app.analytics.checkout.BuyNowCheckoutAnalytics
import ch.ricardo.checkout.completion.ui.paymentmethod.toPaymentMethodItem
import ch.ricardo.shared.data.models.response.product.Product
import app.checkout.order.PaymentMethod as PaymentMethod2
import app.common2.Result2
import app.error3.AppError
import app.preferences.PreferencesStore
import app.shipping.mapping.toShippingAddress
import app.user.UserSession
import app.user.mapping.hasSwissAddress
import checkout.completion.payment.CompletionInteractor
import checkout.shipping2.ShippingAddressInteractor
import data.product.ProductRepository
import orders.CheckoutRepository
import app.common2.BaseInteractor
import kotlinx.coroutines.flow.Flow

internal class BuyNowPaymentStepInteractorImpl(
    checkoutRepository: CheckoutRepository,
    private val productRepository: ProductRepository,
    private val userSessionManager: UserSession,
    private val addressInteractor: ShippingAddressInteractor,
    private val preferencesManager: PreferencesStore,
    private val completionRepository: CompletionInteractor,
    private val buyNowCheckoutAnalytics: BuyNowCheckoutAnalytics
) : BaseInteractor(
    userSessionManager,
    checkoutRepository,
    completionRepository
),
    RemoteDataSource {

    /**
     * Stores the choice in the completion state, where fetch and the step data flow both read
     * selectedPaymentMethod.
     */
    override suspend fun onPaymentOptionSelected(paymentType: PaymentMethod2) {
        completionRepository.setPaymentMethod(paymentType)
    }

    override suspend fun fetch(orderRequest: OrderRequest): Result2<PaymentInformation> {

        // Takes a snapshot of the completion state, so a selection changed while this call runs is
        // not seen.
        val completionState = completionRepository.getCompletionState().value
        val address = addressInteractor.getAddressFlow().value.toShippingAddress()
        val productDetails: Product = productRepository
            .getStoredProduct(orderRequest.offerId, null)

        // Matches the selected delivery label against the product's shipping options; with no
        // match deliveryOption is null and is still passed to submitOrder.
        val deliveryOption = productDetails
            .shippingOptions
            .find { it.label == completionState.selectedDeliveryMethodLabel.label }

        // A missing payment method ends the call before any order is submitted, and this early
        // return does not go through mapError.
        val paymentMethod = completionState.selectedPaymentMethod
            ?: return Result2.Error(BuyNowPaymentError.MissingPaymentMethod)

        val createOrderResult = completionRepository.submitOrder(
            orderRequest.offerId,
            orderRequest.price,
            address,
            deliveryOption
        )

        val result: Result2<PaymentInformation> = when (createOrderResult) {
            is Result2.Success -> {
                val createOrderResponse = createOrderResult.data

                val orderInfo = orderInformation(
                    paymentMethod = paymentMethod,
                    orderId = createOrderResponse.orderId
                )

                // Reads the stored product again after the order is created; the seller, article
                // and image fields below come from this copy.
                val product = productRepository.getStoredProduct(orderRequest.offerId, null)

                // The user refresh and the store dialog check run only when order creation
                // succeeds.
                userSessionManager.refreshUser()

                preferencesManager.checkStoreDialogPrompt()

                // Pay-later and ToS acceptance always start as false here; torlazo comes from the
                // bank-transfer check.
                val paymentInformation = PaymentInformation(
                    orderId = createOrderResponse.orderId,
                    legacyOrderId = createOrderResponse.legacyOrderId,
                    sellerId = product.seller.userId,
                    price = orderRequest.price,
                    paidOrder = false,
                    articleId = product.articleId,
                    articleTitle = product.title,
                    articleImage = product.images.firstOrNull()?.transformations?.firstOrNull()?.url,
                    existingOrder = false,
                    torlazoPayment = orderInfo.isTorlazoPayment,
                    paymentMethod = paymentMethod.toPaymentMethodItem(),
                    deltaRevenue = createOrderResponse.deltaRevenueFee
                )

                Result2.Success(paymentInformation)
            }
            is Result2.Error -> createOrderResult
        }

        return result.mapError()
    }

    /**
     * Only a UserNotVerifiedError is rewritten: a known user with a Swiss address yields
     * UserNotVerifiedAttributeError, while a user without one, or no user at all, yields
     * UserNotVerifiedAttributeDependencyError. Every other result is returned unchanged.
     */
    private fun Result2<PaymentInformation>.mapError(): Result2<PaymentInformation> {
        if (this is Result2.Error && error is AppError.UserNotVerifiedError) {
            userSessionManager.getUser()?.let {
                return if (it.hasSwissAddress()) {
                    Result2.Error(UserNotVerifiedAttributeError)
                } else {
                    Result2.Error(UserNotVerifiedAttributeDependencyError)
                }
            } ?: return Result2.Error(UserNotVerifiedAttributeDependencyError)
        }
        return this
    }

    /**
     * Passes this interactor so the flow can preselect a payment option through
     * onPaymentOptionSelected.
     */
    override fun getPaymentStepData(id: String): Flow<Result2<PaymentStepData>> =
        PaymentStepDataFlow(
            completionRepository.getCompletionState(),
            this
        )

    /**
     * Only bank transfer triggers the torlazo check; every other method, including null, is
     * recorded as not torlazo without a call.
     */
    suspend fun orderInformation(paymentMethod: PaymentMethod2?, orderId: String) =
        if (paymentMethod == PaymentMethod2.BANK_TRANSFER) {
            val isTorlazoPayment = checkTorlazoPayment(orderId)
            OrderInformation(
                orderId = orderId,
                isTorlazoPayment = isTorlazoPayment
            )
        } else {
            OrderInformation(
                orderId = orderId,
                isTorlazoPayment = false
            )
        }
}

/*
 * Builds a TorvoTorDomainModel for an order from its stored details and the card configuration,
 * plus the preselected method from completion state. Payment details are also fetched, but only
 * when deeplink data is present. Success needs both required loads to succeed; otherwise the first
 * error is returned, checking the order before the configuration.
 */
package payment

import app.common2.Result
import app.common2.getOrNull
import checkout.completion.payment.CompletionInteractor
import checkout.completion.AdyenDeeplinkData
import torvotor.payment.PaymentRepository
import app.checkout.order.OrderRepository
import order.PaymentMethod
import payment.PaymentOption.CreditCard
import payment.PaymentOption.Twint

internal class TorvoTorInteractor(
    val paymentRepository: PaymentRepository,
    private val orderRepository: OrderRepository,
    private val completionRepository: CompletionInteractor
) : BenefitRenderLambda {

    /**
     * Both options are always offered, and this CreditCard carries only empty fields.
     */
    private val paymentOptions = listOf(
        Twint, CreditCard()
    )

    override suspend fun getTorvoTorModel(orderId: String, deeplinkData: AdyenDeeplinkData?): Result<TorvoTorDomainModel> {

        val orderDetails = orderRepository.getStoredOrderDetails(orderId)
        val getCreditCardConfiguration = paymentRepository.fetchCreditCardConfiguration()

        // A failed fetch becomes null rather than failing the whole model.
        val paymentDetails = deeplinkData?.let { paymentRepository.fetchPaymentDetails(orderId, it.payinId, it.redirectResult).getOrNull() }
        val selectedPaymentMethod = completionRepository.getCompletionState().value.selectedPaymentMethod

        return when {
            orderDetails is Result.Success && getCreditCardConfiguration is Result.Success -> {
                with(getCreditCardConfiguration) {
                    // Only CREDIT_CARD selects a fresh blank CreditCard; any other value,
                    // including null, selects Twint.
                    val selectedOption = when (selectedPaymentMethod) {
                        PaymentMethod.CREDIT_CARD -> CreditCard()
                        else -> Twint
                    }
                    Result.Success(TorvoTorDomainModel(orderDetails.value, paymentOptions, value, selectedOption, paymentDetails))
                }
            }
            // When both loads fail, the order error is reported because it is checked first.
            orderDetails is Result.Error -> Result.Error(orderDetails.error)
            getCreditCardConfiguration is Result.Error -> Result.Error(getCreditCardConfiguration.error)
            else -> throw IllegalStateException("This should never happen")
        }
    }
}

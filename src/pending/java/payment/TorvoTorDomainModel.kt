/*
 * Bundles order details, the offered payment options, the card configuration, the preselected
 * option and any payment details; the last two may be null.
 */
package payment

import ch.ricardo.checkout.common.data.order.OrderDetailsResponse
import torvotor.payment.CreditCardConfiguration
import torvotor.PaymentDetailsDomainModel

data class TorvoTorDomainModel(
    val orderDetailResponse: OrderDetailsResponse,
    val enabledPaymentOptions: List<PaymentOption>,
    val creditCardConfiguration: CreditCardConfiguration,
    val selectedPaymentMethod: PaymentOption?,
    val paymentDetailsDomainModel: PaymentDetailsDomainModel?
)

package ch.ricardo.data.models.response.order

import payment.PaymentOption
import zx.p_2
import zx.u_2

/**
 * Holds one payment option; its adapter requires a non-null name key.
 */
@u_2(generateAdapter = true)
data class PaymentMethodDetails(
    @p_2(name = "name") val paymentOption: PaymentOption
)

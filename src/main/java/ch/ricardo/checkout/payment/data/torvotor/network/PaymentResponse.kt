/*
 * Pairs a payment status read from the "resultCode" key with an optional redirect action from
 * "action", which defaults to null when absent.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.adyen.checkout.components.core.action.RedirectAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import torvotor.api.PaymentStatus

@JsonClass(generateAdapter = true)
data class PaymentResponse(
    @Json(name = "resultCode") val paymentStatus: PaymentStatus,
    @Json(name = "action") val redirectAction: RedirectAction? = null,
)

package ch.ricardo.data.models.response.sellerPaymentInfo

import k70.p_2
import k70.u_2

/**
 * Neither field has a default, so reading JSON with either key absent throws.
 */
@u_2(generateAdapter = true)
data class PaymentInfo(
    @p_2(name = "never_onboarded") val neverOnboarded: Boolean,
    @p_2(name = "has_iban") val hasIban: Boolean
)

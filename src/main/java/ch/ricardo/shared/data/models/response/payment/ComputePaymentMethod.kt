/*
 * Holds one decoded payment-method entry: a PaymentType read from "method" and a nested
 * TransactionMethod read from "transaction_method".
 */
package ch.ricardo.shared.data.models.response.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import payment.PaymentType

@JsonClass(
    generateAdapter = true,
)
data class ComputePaymentMethod(
    @Json(name = "method") val paymentType: PaymentType,
    @Json(name = "transaction_method") val transactionMethod: TransactionMethod,
)

/*
 * Pairs a payment method with a transaction method, read from the JSON keys "method" and
 * "transaction_method". Both are required and non-null.
 */
package ch.ricardo.checkout.common.data.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.checkout.order.PaymentMethod

@JsonClass(generateAdapter = true)
data class ComputePaymentMethod(
    @Json(name = "method") val paymentType: PaymentMethod,
    @Json(name = "transaction_method") val transactionMethod: TransactionMethod,
)

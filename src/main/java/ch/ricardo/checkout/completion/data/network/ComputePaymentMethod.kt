/*
 * Pairs a payment type with its transaction method, read from and written to the JSON keys method
 * and transaction_method.
 */
package ch.ricardo.checkout.completion.data.network

import payment.PaymentType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComputePaymentMethod(
    @Json(name = "method")
    val paymentType: PaymentType,
    @Json(name = "transaction_method")
    val transactionMethod: TransactionMethod,
)

/*
 * Pairs a required price, of the aliased money2 Currency type, with a required transaction method.
 */
package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.data.models.response.payment.TransactionMethod
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class Order(
    @Json(name = "price") val price: Money,
    @Json(name = "transaction_method") val transactionMethod: TransactionMethod
)

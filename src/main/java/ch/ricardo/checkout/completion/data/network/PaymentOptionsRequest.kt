/*
 * Carries quantity, offer id and item price as one JSON body, with articleId sent under offer_id;
 * all three are required.
 */
package ch.ricardo.checkout.completion.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class PaymentOptionsRequest(
    @Json(name = "quantity")
    val quantity: Int,
    @Json(name = "offer_id")
    val articleId: String,
    @Json(name = "item_price")
    val itemPrice: Money,
)

/*
 * Holds card data read from JSON by a generated Moshi adapter that maps snake_case keys to these
 * fields; the source id and CVC may be absent and default to null.
 */
package ch.ricardo.data.models.response.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardDetails(
    @Json(name = "source_id")
    val sourceId: String? = null,
    @Json(name = "holder_name")
    val holderName: String,
    @Json(name = "card_number")
    val cardNumber: String,
    @Json(name = "expiration_month")
    val expirationMonth: String,
    @Json(name = "expiration_year")
    val expirationYear: String,
    val cvc: String? = null,
)

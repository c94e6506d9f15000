/*
 * Models one article's id, title, main picture and total price; @Json maps the JSON keys, and the
 * CurrencyFormat qualifier selects the price adapter.
 */
package ch.ricardo.data.models.response.torlaZo

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class ArticleDetails(
    val id: String,
    val title: String,
    @Json(name = "main_picture") val imageUrl: String,
    @CurrencyFormat(AmountUnit.CENTS) @Json(name = "total_price") val price: Money
)

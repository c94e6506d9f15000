/*
 * Holds one purchased article from an order response, with its prices, shipping cost, image,
 * category, offer type and status, and maps each property to its JSON key for Moshi.
 */
package ch.ricardo.data.models.response.order

import app.article2.OfferType
import app.mapper.ArticleStatus
import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class BoughtArticle(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @CurrencyFormat(AmountUnit.FRANCS) @Json(name = "price") val price: Money,
    @Json(name = "quantity") val quantity: Int,
    @Json(name = "delivery_type") val shippingType: Int,
    @CurrencyFormat(AmountUnit.FRANCS) @Json(name = "delivery_price") val shippingPrice: Money,
    @CurrencyFormat(AmountUnit.FRANCS) @Json(name = "total_price") val totalPrice: Money,
    @Json(name = "main_picture") val imageUrl: String,
    @Json(name = "category_id") val categoryId: String,
    val condition: Int,
    @Json(name = "offer_type") val offerType: OfferType,
    val status: ArticleStatus
)

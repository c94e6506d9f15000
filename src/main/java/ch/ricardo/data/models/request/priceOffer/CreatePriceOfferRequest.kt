/*
 * Carries an article id, a price in cents and a delivery option, mapped to snake_case JSON keys by
 * a generated Moshi adapter.
 */
package ch.ricardo.data.models.request.priceOffer

import ch.ricardo.data.models.request.checkout.DeliveryOption
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePriceOfferRequest(
    @Json(name = "article_id") val articleId: String,
    @Json(name = "price_in_cents") val price: Long,
    @Json(name = "delivery") val deliveryOption: DeliveryOption,
)

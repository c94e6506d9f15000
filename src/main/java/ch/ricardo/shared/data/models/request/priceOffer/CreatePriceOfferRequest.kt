/*
 * Body for creating a price offer: the article id, the offered price written in cents via
 * CurrencyFormat, and a nested DeliveryOption under the delivery key, all required.
 */
package ch.ricardo.shared.data.models.request.priceOffer

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.request.checkout.DeliveryOption
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money
import money.AmountUnit

@JsonClass(generateAdapter = true)
data class CreatePriceOfferRequest(
    @Json(name = "article_id") val articleId: String,
    @Json(name = "price_in_cents") @param:CurrencyFormat(AmountUnit.CENTS) val price: Money,
    @Json(name = "delivery") val deliveryOption: DeliveryOption,
)

/*
 * Carries an optional minimum price, read in cents from minimum_price, and whether price offers
 * are allowed, which falls back to false when not supplied.
 */
package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import money.AmountUnit
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class PriceOfferProperties(
    @CurrencyFormat(AmountUnit.CENTS)
    @Json(name = "minimum_price")
    val minPrice: Money?,

    @Json(name = "can_receive_price_offers")
    val priceOfferAvailable: Boolean = false
)

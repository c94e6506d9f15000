/*
 * Bid payload that pairs an offer id, a Money price and a delivery option under the JSON keys
 * offer_id, price and selected_delivery; all three fields are non-null.
 */
package ch.ricardo.data.models.request.bid

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.request.checkout.DeliveryOption
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class BidRequest(@Json(name = "offer_id") val offerId: String,
                      @CurrencyFormat(format = AmountUnit.CENTS) @Json(name = "price") val currentBid: Money,
                      @Json(name = "selected_delivery") val deliveryOption: DeliveryOption,)

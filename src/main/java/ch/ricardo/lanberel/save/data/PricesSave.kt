/*
 * Holds two optional prices, each a money2.Currency aliased as Money, stored under cents-named
 * keys and tagged CurrencyFormat with AmountUnit.CENTS.
 */
package ch.ricardo.lanberel.save.data

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class PricesSave(
  @CurrencyFormat(format = AmountUnit.CENTS) @Json(name = "auction_cents") val auctionPrice: Money?,
  @CurrencyFormat(format = AmountUnit.CENTS) @Json(name = "buy_now_cents") val buyNowPrice: Money?,
)

package ch.ricardo.lanberel.save.data

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
<<<<<<< HEAD
import moshi.Json
import moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money
=======
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import moneyadapter.AmountUnit
import money2.Money
>>>>>>> names-n1

/**
 * Both amounts are tagged as whole cents, and either price may be null.
 */
@JsonClass(generateAdapter = true)
data class PricesSave(
  @CurrencyFormat(format = AmountUnit.CENTS) @Json(name = "auction_cents") val auctionPrice: Money?,
  @CurrencyFormat(format = AmountUnit.CENTS) @Json(name = "buy_now_cents") val buyNowPrice: Money?,
)

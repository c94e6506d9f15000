/*
 * Request body that pairs a product type key with a price; the price goes through the Money
 * adapter resolved for the CurrencyFormat CENTS qualifier.
 */
package ch.ricardo.lanberel.steps.fee.data

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class EstimateFeeRequest(
    @Json(name = "product_type_key")
    val productTypeKey: String,
    @Json(name = "price")
    @CurrencyFormat(format = AmountUnit.CENTS)
    val price: Money,
)

/*
 * Holds a fee estimate read from JSON: an integer rate and four Money amounts, two caps and two
 * totals. Each amount is bound to the CurrencyFormat CENTS qualifier, and every field is required.
 */
package ch.ricardo.lanberel.steps.fee.data

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class FeeDataModels(
    @Json(name = "fee_rate_pertenthousand")
    val normalFeeRatePerTenThousand: Int,
    @Json(name = "min_cap")
    @CurrencyFormat(format = AmountUnit.CENTS)
    val minCap: Money,
    @Json(name = "max_cap")
    @CurrencyFormat(format = AmountUnit.CENTS)
    val maxCap: Money,
    @Json(name = "total_fee")
    @CurrencyFormat(format = AmountUnit.CENTS)
    val totalFee: Money,
    @Json(name = "total_fee_vat")
    @CurrencyFormat(format = AmountUnit.CENTS)
    val feeVAT: Money,
)

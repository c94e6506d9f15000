/*
 * Holds the secured transaction fee breakdown: three Money amounts, each tagged CurrencyFormat
 * with AmountUnit.CENTS, plus the discount applied. All four properties are non-null and have no
 * defaults.
 */
package ch.ricardo.checkout.common.data.order

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

/**
 * Asks Moshi to use a dedicated adapter class for this type instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class SecuredTransactionFeeResponse(

    @CurrencyFormat(AmountUnit.CENTS)
    @Json(
        name = "secured_transaction_fee"
    )
    val securedTransactionFee: Money,

    @CurrencyFormat(AmountUnit.CENTS)
    @Json(
        name = "secured_transaction_fee_vat"
    )
    val securedTransactionFeeVat: Money,

    @CurrencyFormat(AmountUnit.CENTS)
    @Json(
        name = "fee_before_discount"
    )
    val feeBeforeDiscount: Money,

    @Json(
        name = "discount_applied"
    )
    val discountApplied: DiscountDetails
)

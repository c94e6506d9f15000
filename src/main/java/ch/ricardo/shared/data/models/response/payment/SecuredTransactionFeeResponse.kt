/*
 * Describes a secured-transaction fee response: the fee charged and the fee before discount, both
 * Money values tagged with a CENTS CurrencyFormat qualifier, plus the DiscountDetails that was
 * applied.
 */
package ch.ricardo.shared.data.models.response.payment

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

@JsonClass(
    generateAdapter = true,
)
data class SecuredTransactionFeeResponse(
    @param:CurrencyFormat(
        format = AmountUnit.CENTS,
    ) @param:Json(
        name = "secured_transaction_fee",
    ) val securedTransactionFee: Money,
    @param:CurrencyFormat(
        format = AmountUnit.CENTS,
    ) @param:Json(
        name = "fee_before_discount",
    ) val feeBeforeDiscount: Money,
    @param:Json(
        name = "discount_applied",
    ) val discountApplied: DiscountDetails,
)

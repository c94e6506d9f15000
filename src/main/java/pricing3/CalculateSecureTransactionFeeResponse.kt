/*
 * Serializable fee reply holding three CentsAmount values, each encoded through
 * CentsMoneySerializer, plus nested discount details under snake_case keys.
 */
package pricing3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pricing4.CentsAmount
import money.CentsMoneySerializer

/**
 * SerialName fixes each JSON key, so renaming a property here does not change the wire format,
 * only the Kotlin name.
 */
@Serializable
public data class CalculateSecureTransactionFeeResponse(
	@SerialName("secured_transaction_fee")
	@Serializable(CentsMoneySerializer::class)
	val securedTransactionFee: CentsAmount,

	@SerialName("secured_transaction_fee_vat")
	@Serializable(CentsMoneySerializer::class)
	val securedTransactionFeeVat: CentsAmount,

	@SerialName("fee_before_discount")
	@Serializable(CentsMoneySerializer::class)
	val feeBeforeDiscount: CentsAmount,

	@SerialName("discount_applied")
	val discountApplied: DiscountDetailsResponse,
)

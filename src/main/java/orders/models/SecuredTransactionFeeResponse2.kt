/*
 * Fee response with the charged fee, the pre-discount fee and optional discount details; its
 * class-level serial name, not the Kotlin name, identifies it in descriptors and polymorphic type
 * tags.
 */
package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import money.CentsMoneySerializer
import money.Money

/**
 * Both fees are required and share CentsMoneySerializer; discount_details is optional and may be
 * an explicit null.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.SecuredTransactionFeeResponse")
data class SecuredTransactionFeeResponse2(
    @SerialName("secured_transaction_fee")
    @Serializable(with = CentsMoneySerializer::class)
    val securedTransactionFee: Money,
    @SerialName("fee_before_discount")
    @Serializable(with = CentsMoneySerializer::class)
    val feeBeforeDiscount: Money,
    @SerialName("discount_details")
    val discountDetails: DiscountDetails? = null,
) {
    /**
     * Drops the 2 suffix that the generated data class toString would show, so output reads like
     * the serial name's simple class name.
     */
    override fun toString(): String =
        "SecuredTransactionFeeResponse(securedTransactionFee=$securedTransactionFee, feeBeforeDiscount=$feeBeforeDiscount, discountDetails=$discountDetails)"

}

/*
 * Converts the secured-transaction fee between the network response and the order model in both
 * directions: amounts go through the money helpers, and the discount rate is widened to Long or
 * narrowed to Int.
 */
package mapper.payment

import ch.ricardo.shared.data.models.response.payment.DiscountDetails
import ch.ricardo.shared.data.models.response.payment.SecuredTransactionFeeResponse
import money2.toCurrency
import money2.toMoney
import orders.models.DiscountDetails as DiscountDetails2
import orders.models.SecuredTransactionFeeResponse2

fun SecuredTransactionFeeResponse.toDomain(): SecuredTransactionFeeResponse2 {
    // A missing discount, or a missing rate inside it, becomes 0, so the domain model always
    // carries discount details.
    return SecuredTransactionFeeResponse2(
        securedTransactionFee = securedTransactionFee.toMoney(),
        feeBeforeDiscount = feeBeforeDiscount.toMoney(),
        discountDetails = DiscountDetails2(
            discountPertenthousand = discountApplied?.discountPerTenThousand?.toLong() ?: 0
        )
    )
}

fun SecuredTransactionFeeResponse2.toResponse(): SecuredTransactionFeeResponse {
    // toInt keeps only the low 32 bits, so a rate round-trips unchanged only within Int range;
    // null details or rate are sent as 0.
    return SecuredTransactionFeeResponse(
        securedTransactionFee = securedTransactionFee.toCurrency(),
        feeBeforeDiscount = feeBeforeDiscount.toCurrency(),
        discountApplied = DiscountDetails(
            discountPerTenThousand = discountDetails?.discountPertenthousand?.toInt()
                ?: 0
        )
    )
}

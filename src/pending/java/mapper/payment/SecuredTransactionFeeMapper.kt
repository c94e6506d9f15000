package mapper.payment

import ch.ricardo.shared.data.models.response.payment.DiscountDetails
import ch.ricardo.shared.data.models.response.payment.SecuredTransactionFeeResponse
import money2.QiMoneyConverter
import orders.models.DiscountDetails2
import orders.models.SecuredTransactionFeeResponse2

/**
 * A missing discountApplied or rate becomes 0. The rate is parts per ten thousand, so 2500 means a
 * 25% discount.
 */
fun SecuredTransactionFeeResponse.toDomain(): SecuredTransactionFeeResponse2 {
    return SecuredTransactionFeeResponse2(
        securedTransactionFee = QiMoneyConverter.toDomain(securedTransactionFee),
        feeBeforeDiscount = QiMoneyConverter.toDomain(feeBeforeDiscount),
        discountDetails = DiscountDetails2(
            discount = discountApplied?.discountPerTenThousand?.toLong() ?: 0
        )
    )
}

/**
 * Missing discount details are sent as a rate of 0 rather than omitted.
 */
fun SecuredTransactionFeeResponse2.toResponse(): SecuredTransactionFeeResponse {
    return SecuredTransactionFeeResponse(
        securedTransactionFee = QiMoneyConverter.toMoney(securedTransactionFee),
        feeBeforeDiscount = QiMoneyConverter.toMoney(feeBeforeDiscount),
        discountApplied = DiscountDetails(
            discountPerTenThousand = discountDetails?.discount?.toInt()
                ?: 0
        )
    )
}

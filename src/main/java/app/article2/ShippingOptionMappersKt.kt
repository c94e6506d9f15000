/*
 * Converts LegacyShippingOption into a checkout DeliveryOption or into the product module's
 * LegacyShippingOption2, and converts LegacyShippingOption2 back. The two model mappers mirror
 * each other field by field. Cost goes through toMoney one way and toCurrency the other, and
 * payment enums are translated constant by constant.
 */
package app.article2

import ch.ricardo.shared.data.models.LegacyDeliveryPaymentOption
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.request.checkout.DeliveryOption
import ch.ricardo.shared.data.models.LegacyPayment
import money2.toCurrency
import money2.toMoney
import product.models.LegacyDeliveryPaymentOption2
import product.models.LegacyShippingOption2
import product.models.Payment

/**
 * methodId becomes a string, cost passes unchanged, and a null packageId or label becomes an empty
 * string.
 */
fun LegacyShippingOption.toDeliveryOption() = DeliveryOption(
    methodId = methodId.toString(),
    cost = cost,
    isCumulativeShipping = isCumulativeShipping,
    packageId = packageId?.toString() ?: "",
    label = label ?: ""
)

/**
 * A null paymentOptions list stays null rather than becoming empty.
 */
fun LegacyShippingOption.toShippingOptionModel() = LegacyShippingOption2(
    methodId = methodId,
    condition = condition,
    cost = cost.toMoney(),
    isCumulativeShipping = isCumulativeShipping,
    label = label,
    packageId = packageId,
    paymentOptions = paymentOptions?.map { paymentOption ->
        LegacyDeliveryPaymentOption2(
            payment = when (paymentOption.payment) {
                // This when has no else, so a new LegacyPayment constant will not compile until it
                // is mapped here.
                LegacyPayment.DESCRIPTION -> Payment.DESCRIPTION
                LegacyPayment.BANK -> Payment.BANK
                LegacyPayment.CASH -> Payment.CASH
            }
        )
    }
)

fun LegacyShippingOption2.toLegacyShippingOption() = LegacyShippingOption(
    methodId = methodId,
    condition = condition,
    cost = cost.toCurrency(),
    isCumulativeShipping = isCumulativeShipping,
    label = label,
    packageId = packageId,
    paymentOptions = paymentOptions?.map { paymentOption ->
        LegacyDeliveryPaymentOption(
            payment = when (paymentOption.payment) {
                // This has no else either, so each Payment constant must have a legacy
                // counterpart.
                Payment.DESCRIPTION -> LegacyPayment.DESCRIPTION
                Payment.BANK -> LegacyPayment.BANK
                Payment.CASH -> LegacyPayment.CASH
            }
        )
    }
)

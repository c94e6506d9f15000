/*
 * Converts shipping options between LegacyShippingOptionArgs and LegacyShippingOption. Plain
 * fields are copied, cost switches between CurrencyParcel and its unwrapped currency, and each
 * payment option passes through the injected LegacyDeliveryPaymentOptionMapper.
 */
package app.mapping

import ch.ricardo.shared.data.models.CurrencyParcel
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.LegacyShippingOptionArgs

class LegacyShippingOptionMapperImpl(
    val paymentMapper: LegacyDeliveryPaymentOptionMapper
) : LegacyShippingOptionMapper {

    /**
     * A null paymentOptions list stays null and an empty list maps to an empty list. Cost is
     * unwrapped with getCurrency.
     */
    override fun toLegacyShippingOption(shippingOption: LegacyShippingOptionArgs): LegacyShippingOption {
        return LegacyShippingOption(
            methodId = shippingOption.methodId,
            cost = shippingOption.cost.getCurrency(),
            paymentOptions = shippingOption.paymentOptions?.map { paymentMapper.toLegacyDeliveryPaymentOption(it) },
            label = shippingOption.label,
            packageId = shippingOption.packageId,
            condition = shippingOption.condition,
            isCumulativeShipping = shippingOption.isCumulativeShipping
        )
    }

    /**
     * This is the reverse of toLegacyShippingOption. Cost is wrapped in a new CurrencyParcel, and
     * each payment option is converted back to its Args form, keeping list order and a null list.
     */
    override fun toLegacyShippingOptionArgs(shippingOption: LegacyShippingOption): LegacyShippingOptionArgs {
        return LegacyShippingOptionArgs(
            methodId = shippingOption.methodId,
            cost = CurrencyParcel(shippingOption.cost),
            paymentOptions = shippingOption.paymentOptions?.map {
                paymentMapper.toLegacyDeliveryPaymentOptionArgs(
                    it
                )
            },
            label = shippingOption.label,
            packageId = shippingOption.packageId,
            condition = shippingOption.condition,
            isCumulativeShipping = shippingOption.isCumulativeShipping
        )
    }
}

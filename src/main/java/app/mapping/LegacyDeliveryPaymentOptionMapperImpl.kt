/*
 * Converts a delivery payment option in either direction by copying its single payment field into
 * a new object of the other type.
 */
package app.mapping

import ch.ricardo.shared.data.models.LegacyDeliveryPaymentOption
import ch.ricardo.shared.data.models.LegacyDeliveryPaymentOptionArgs

class LegacyDeliveryPaymentOptionMapperImpl : LegacyDeliveryPaymentOptionMapper {

    /**
     * LegacyShippingOptionMapperImpl calls this for each entry of paymentOptions.
     */
    override fun toLegacyDeliveryPaymentOption(args: LegacyDeliveryPaymentOptionArgs): LegacyDeliveryPaymentOption {
        return LegacyDeliveryPaymentOption(payment = args.payment)
    }

    override fun toLegacyDeliveryPaymentOptionArgs(option: LegacyDeliveryPaymentOption): LegacyDeliveryPaymentOptionArgs {
        return LegacyDeliveryPaymentOptionArgs(payment = option.payment)
    }
}

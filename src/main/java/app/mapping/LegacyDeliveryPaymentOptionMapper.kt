/*
 * Declares the two-way conversion of a delivery payment option between
 * LegacyDeliveryPaymentOptionArgs and LegacyDeliveryPaymentOption.
 */
package app.mapping

import ch.ricardo.shared.data.models.LegacyDeliveryPaymentOption
import ch.ricardo.shared.data.models.LegacyDeliveryPaymentOptionArgs

interface LegacyDeliveryPaymentOptionMapper {

    fun toLegacyDeliveryPaymentOption(args: LegacyDeliveryPaymentOptionArgs): LegacyDeliveryPaymentOption

    fun toLegacyDeliveryPaymentOptionArgs(option: LegacyDeliveryPaymentOption): LegacyDeliveryPaymentOptionArgs
}

/*
 * Declares the two-way conversion of a shipping option between LegacyShippingOptionArgs and
 * LegacyShippingOption, which the bid and price offer mappers use.
 */
package app.mapping

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.LegacyShippingOptionArgs

interface LegacyShippingOptionMapper {

    fun toLegacyShippingOption(shippingOption: LegacyShippingOptionArgs): LegacyShippingOption

    fun toLegacyShippingOptionArgs(shippingOption: LegacyShippingOption): LegacyShippingOptionArgs
}

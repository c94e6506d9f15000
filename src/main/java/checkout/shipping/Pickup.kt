/*
 * Wraps a pickup shipping option as a ShippingOptionItem with the location icon; it is the only
 * item here that passes its customInfo through.
 */
package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

internal data class Pickup(
    override val title: TextModel.WithParams?,
    override val option: LegacyShippingOption,
    override val cost: TextModel,
    override val customInfo: TextModel?,
) : ShippingOptionItem(
    title = title,
    option = option,
    position = R.drawable.ic_location,
    cost = cost,
    customInfo = customInfo,
)

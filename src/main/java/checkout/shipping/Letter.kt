/*
 * Wraps a letter shipping option with its title and cost as a ShippingOptionItem, giving it the
 * email icon and no custom info.
 */
package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

internal data class Letter(
    override val title: TextModel.WithParams?,
    override val option: LegacyShippingOption,
    override val cost: TextModel,
) : ShippingOptionItem(
    title = title,
    option = option,
    position = R.drawable.ic_email,
    cost = cost,
    customInfo = null,
)

/*
 * Wraps a parcel shipping option with its title and cost as a ShippingOptionItem, giving it the
 * parcel icon and no custom info.
 */
package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

internal data class Parcel(
    override val title: TextModel.WithParams?,
    override val option: LegacyShippingOption,
    override val cost: TextModel,
) : ShippingOptionItem(
    title = title,
    option = option,
    position = R.drawable.ic_parcel,
    cost = cost,
    customInfo = null,
)

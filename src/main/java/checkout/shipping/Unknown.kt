/*
 * Wraps an unrecognised shipping option as a ShippingOptionItem, reusing the parcel icon like
 * Parcel and setting no custom info.
 */
package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

internal data class Unknown(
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

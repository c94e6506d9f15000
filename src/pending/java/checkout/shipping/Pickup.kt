package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

/**
 * The only variant that passes its subtitle through, drawn as a second line under the label, with
 * the location icon.
 */
internal data class Pickup(
    override val label: TextModel.WithParams?,
    override val shippingOption: LegacyShippingOption,
    override val cost: TextModel,
    override val subtitle: TextModel?,
) : ShippingOptionItem(
    label = label,
    shippingOption = shippingOption,
    position = R.drawable.ic_location,
    cost = cost,
    subtitle = subtitle,
)

package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

/**
 * Parcel options always show the parcel icon and never carry a subtitle.
 */
internal data class Parcel(
    override val label: TextModel.WithParams?,
    override val shippingOption: LegacyShippingOption,
    override val cost: TextModel,
) : ShippingOptionItem(
    label = label,
    shippingOption = shippingOption,
    position = R.drawable.ic_parcel,
    cost = cost,
    subtitle = null,
)

package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

/**
 * Unknown options reuse the parcel icon and have no subtitle, so they render like a parcel row.
 */
internal data class Unknown(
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

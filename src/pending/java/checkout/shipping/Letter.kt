package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

/**
 * Letter options always show the email icon and never carry a subtitle.
 */
internal data class Letter(
    override val label: TextModel.WithParams?,
    override val shippingOption: LegacyShippingOption,
    override val cost: TextModel,
) : ShippingOptionItem(
    label = label,
    shippingOption = shippingOption,
    position = R.drawable.ic_email,
    cost = cost,
    subtitle = null,
)

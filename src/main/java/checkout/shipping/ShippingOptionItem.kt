/*
 * Base for shipping option items; the nullable WithParams title is exposed as an open TextModel
 * property that subclasses can override.
 */
package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel

abstract class ShippingOptionItem(
    title: TextModel.WithParams?,
    open val option: LegacyShippingOption,
    val position: Int,
    open val cost: TextModel,
    open val customInfo: TextModel?
) {
    open val title: TextModel? = title
}

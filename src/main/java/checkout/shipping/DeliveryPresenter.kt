/*
 * Contract for a delivery-method picker that exposes a title, mapped option items, and the current
 * selection as a value and a flow, all driven by an index that selectOption sets.
 */
package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface DeliveryPresenter {
    val options: ArrayList<ShippingOptionItem>
    val title: TextModel.WithParams
    val selectedOption: LegacyShippingOption?

    val selectedOptionFlow: Flow<LegacyShippingOption?>

    val selectedIndexState: MutableStateFlow<Int>

    fun selectOption(index: Int)
}

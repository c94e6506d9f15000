/*
 * Holds a delivery-method selection. Options are mapped once, at construction, through
 * DeliveryMethodManager. A single index StateFlow drives both selectedOption and
 * selectedOptionFlow, and readers resolve the index against options.
 */
package checkout.shipping

import app.delivery.DeliveryMethodManager
import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DeliveryPresenterImpl(
    shippingOption: ArrayList<LegacyShippingOption>,
    zipCode: String,
    city: String,
    deliveryMethodManager: DeliveryMethodManager
) : DeliveryPresenter {

    /**
     * Decided by the input list size: two or more options give the choose-method title, while one
     * or zero give the plain delivery-method title.
     */
    override val title: TextModel.WithParams =
        if (shippingOption.size > 1) {
            ofStringRes(R.string.MakeAnOffer_Choose_Delivery_Method)
        } else {
            ofStringRes(R.string.Checkout_DeliveryMethod)
        }

    override val options = deliveryMethodManager.mapShippingOptions(
        zipCode = zipCode,
        city = city,
        shippingOption = shippingOption
    )
    /**
     * Starts at 0 and is never range-checked, so an empty options list or an out-of-range index
     * makes selectedOption null.
     */
    private val selectedIndex = MutableStateFlow(0)
    override val selectedIndexState: MutableStateFlow<Int> = selectedIndex

    override val selectedOption: LegacyShippingOption?
        get() = options.getOrNull(selectedIndex.value)?.option

    /**
     * Each read returns a new flow object, and all of them collect the same index state.
     */
    override val selectedOptionFlow: Flow<LegacyShippingOption?>
        get() = SelectedOptionFlow(selectedIndex, this)

    override fun selectOption(index: Int) {
        selectedIndex.value = index
    }
}

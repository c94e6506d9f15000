/*
 * Holds one snapshot of the delivery step: the chip tree, the pickup answer, the offered pickup
 * and a pending exit event. Readiness combines the chip selection with the pickup fields.
 */
package app.delivery

import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import app.ui.overlay.ListingContent
// The pickup that the options offer, which a shipping option can be offered beside.
import delivery2.DeliveryOption2.Pickup as ExpressOption
import delivery2.DeliveryOption2.Priority
import delivery2.ExtraPickupOption
import money2.Currency as Money

class DeliveryViewState(
    val group: ChipGroupModel? = null,
    val address: ExtraPickupOption? = null,
    val expressOption: ExpressOption? = null,
    val pendingResult: Consumable<ListingExitEvent>? = null
) : ListingContent {
    /**
     * Computed once when the state is built, so later setSelected calls on the chips leave it
     * unchanged.
     */
    val isExpress = selectedOption()?.deliveryOption is ExpressOption

    fun selectedOption(): SelectableOption.Option? = findSelectedOption(group?.options)

    fun isReadyToSubmit(): Boolean {

        // Since && binds tighter than ||, ready means an option is selected and either no pickup
        // is offered, the pickup itself is chosen, or the pickup row has an answer.
        return selectedOption() != null && expressOption == null ||
            (selectedOption() != null && selectedOption()?.deliveryOption is ExpressOption) ||
            (selectedOption() != null && address != null)
    }

    // Follows the selected item down through nested groups to the selected leaf option.
    private fun findSelectedOption(options: List<SelectableOption>?): SelectableOption.Option? {

        // The first chip whose isEnabled is true counts as selected; with none, or a null list,
        // the result is null.
        val selectedOption = options?.firstOrNull { it.isEnabled }

        val selectedGroup = selectedOption?.group

        return if (selectedGroup == null) {

            selectedOption as? SelectableOption.Option
        } else {

            findSelectedOption(selectedGroup.options)
        }
    }

    fun Money.toUiModel(priority: Priority?, supportsVarious: Boolean): ShippingInfoModel {

        val postType = when (priority) {
            Priority.PRIORITY_A -> PostType.A_POST
            Priority.PRIORITY_B -> PostType.B_POST
            else -> null
        }

        return ShippingInfoModel(this, postType, supportsVarious)
    }
}

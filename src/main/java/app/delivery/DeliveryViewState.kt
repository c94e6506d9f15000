package app.delivery

import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import app.ui.overlay.ListingContent
import delivery2.DeliveryOption2
import delivery2.ExtraPickupOption

/** The delivery step's content: the options the stand-in offers, the one chosen, the pickup address, the step's exit. */
class DeliveryViewState(
    val options: List<DeliveryOption2> = emptyList(),
    val selected: DeliveryOption2? = null,
    val address: ExtraPickupOption? = null,
    val pendingResult: Consumable<ListingExitEvent>? = null
) : ListingContent {
    fun isReadyToSubmit(): Boolean = selected != null

    fun copy(
        options: List<DeliveryOption2> = this.options,
        selected: DeliveryOption2? = this.selected,
        address: ExtraPickupOption? = this.address,
        pendingResult: Consumable<ListingExitEvent>? = this.pendingResult,
    ) = DeliveryViewState(options, selected, address, pendingResult)
}

package condition

import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import app.ui.overlay.ListingContent

/** The condition step's content (written from its callers): the conditions to choose from, and the step's exit. */
data class ConditionState(
    val options: List<ConditionOption> = emptyList(),
    val event: Consumable<ListingExitEvent>? = null,
) : ListingContent {
    val selection: ConditionOption? get() = options.firstOrNull { it.isSelected }
}

package ch.ricardo.ui.cockpit.jalveTor

import listdiff.calculateDiff
import jalvetor.SavedSellerListItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Observes a list of [SavedSellerListItem] and passes each change with the [JalveTorAdapter] on to [calculateDiff].
 */
class SavedSellerItemsObserver(
    initialItems: List<SavedSellerListItem>,
    private val adapter: JalveTorAdapter
) : ObservableProperty<List<SavedSellerListItem>>(initialItems) {

    /**
     * This runs after every assignment, even of an equal list, and diffs the old list against the
     * new one on the adapter.
     */
    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<SavedSellerListItem>,
        newValue: List<SavedSellerListItem>
    ) {
        calculateDiff(adapter, oldValue, newValue, SavedSellerItemsComparator)
    }
}

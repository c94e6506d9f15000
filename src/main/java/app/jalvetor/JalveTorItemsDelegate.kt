/*
 * Backs savedSellerItems. After each assignment it passes the old list, the new list and
 * SavedSellerItemComparator to the adapter's dispatchDiffUpdates, so row updates follow from the
 * difference between the two lists.
 */
package app.jalvetor

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ui.helpers.dispatchDiffUpdates

class JalveTorItemsDelegate(
    initialValue: List<JalveTorItem>,
    private val adapter: JalveTorAdapter
) : ObservableProperty<List<JalveTorItem>>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<JalveTorItem>,
        newValue: List<JalveTorItem>
    ) {
        adapter.dispatchDiffUpdates(oldValue, newValue, SavedSellerItemComparator)
    }
}

/*
 * Property delegate that keeps a CategoryAdapter in sync with its list. After each assignment it
 * diffs the old list against the new one with DiffUtil. It then sends the resulting inserts,
 * removals, moves and changes to the adapter instead of a full refresh.
 */
package app.categories2

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import app.category.Category as Category2
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ui.helpers.ListDiffCallback

class CategoriesChangeObserver(value: List<Category2>, private val adapter: CategoryAdapter) :
    ObservableProperty<List<Category2>>(value) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<Category2>,
        newValue: List<Category2>
    ) {
        val cmpByNames = { a: Category2, b: Category2 -> a.id == b.id && a.name == b.name }
        // Same as cmpByNames but also compares offersCount, so a change in count alone tells the
        // two comparers apart.
        val cmpByNamesAndCount = { a: Category2, b: Category2 ->
            a.id == b.id &&
                a.name == b.name &&
                a.offersCount == b.offersCount
        }

        val result =
            DiffUtil.calculateDiff(
                ListDiffCallback(oldValue, newValue, cmpByNames, cmpByNamesAndCount)
            )
        result.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
    }
}

/*
 * A property delegate that runs after each assignment of the list and passes the old list, the new
 * list and ItemDiffComparator to the adapter's autoNotify.
 */
package solbeRa

import adapters.autoNotify

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ItemsObservable(
    initialValue: List<OpenQuestionsItem>,
    private val adapter: OpenQuestionsAdapter,
) : ObservableProperty<List<OpenQuestionsItem>>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<OpenQuestionsItem>,
        newValue: List<OpenQuestionsItem>,
    ) {
        adapter.autoNotify(oldValue, newValue, ItemDiffComparator)
    }
}

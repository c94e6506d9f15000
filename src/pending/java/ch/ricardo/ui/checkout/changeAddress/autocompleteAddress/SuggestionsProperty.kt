/*
 * Property delegate that, after each assignment, applies the difference between the old and new
 * suggestion lists to the adapter.
 */
package ch.ricardo.ui.checkout.changeAddress.autocompleteAddress

import autocomplete.InputSuggestion
import diffing.applyDiff
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SuggestionsProperty(
    initialValue: List<InputSuggestion>,
    private val adapter: AutocompleteAddressAdapter
) : ObservableProperty<List<InputSuggestion>>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<InputSuggestion>,
        newValue: List<InputSuggestion>
    ) {
        // Two items count as the same only when both their text and input match.
        adapter.applyDiff(oldValue, newValue) { o, n -> o.text == n.text && o.input == n.input }
    }
}

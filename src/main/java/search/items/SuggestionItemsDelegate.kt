package search.items

import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The adapter's rows: a new list replaces the old one and the list redraws. */
class SuggestionItemsDelegate(
    private var items: List<SearchSuggestion>,
    private val adapter: RecyclerView.Adapter<*>,
) : ReadWriteProperty<Any?, List<SearchSuggestion>> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): List<SearchSuggestion> = items

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: List<SearchSuggestion>) {
        items = value
        adapter.notifyDataSetChanged()
    }
}

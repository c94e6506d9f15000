/*
 * Lists address suggestions and highlights the part of each row's text that goes beyond the typed
 * query. Tapping a row passes the full suggestion text to onSuggestionClicked. Assigning
 * suggestions calls updateList with the old and new lists. Two items count as the same when both
 * their text and their query are equal.
 */
package ch.ricardo.ui.product.buy.change_address.autocomplete_address

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.util.extensions.inflate
import ch.ricardo.util.extensions.setHighlightedText
import ch.ricardo.util.extensions.updateList
import com.qxl.Client.R
import kotlinx.android.synthetic.main.item_autocomplete.view.query
import kotlin.properties.Delegates

class AutocompleteAddressAdapter(
    private val onSuggestionClicked: (term: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var suggestions: List<AddressSuggestion> by Delegates.observable(emptyList()) { _, oldItems, newItems ->
        updateList(oldItems, newItems) { old, new ->
            old.text == new.text && old.query == new.query
        }
    }

    override fun getItemCount() = suggestions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SuggestionViewHolder -> {
                val currentItem = suggestions[position]

                holder.rootView.setOnClickListener {
                    onSuggestionClicked.invoke(currentItem.text)
                }

                holder.rootView.query.setHighlightedText(
                    primaryText = currentItem.text,
                    highlightedText = currentItem.text.removePrefix(currentItem.query)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is only one view type, so viewType is ignored and every row is a
        // SuggestionViewHolder.
        return SuggestionViewHolder(parent.inflate(R.layout.item_autocomplete))
    }

    inner class SuggestionViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
}

/*
 * Shows address autocomplete suggestions in a RecyclerView. Each row renders a suggestion's text
 * with its input highlighted, and a tap passes the suggestion text to the callback given in the
 * constructor. List updates go through SuggestionsProperty, which diffs the old list against the
 * new one and notifies this adapter.
 */
package ch.ricardo.ui.checkout.changeAddress.autocompleteAddress

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.util.extensions.setHighlightedSuggestion
import com.qxl.Client.R
import ui.helpers.inflate

class AutocompleteAddressAdapter(
    private val onSuggestionClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, and any new list assigned here is diffed against the previous one.
     */
    private var suggestions by SuggestionsProperty(emptyList(), this)

    override fun getItemCount(): Int = suggestions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val suggestion = suggestions[position]
            holder.view.setOnClickListener { onSuggestionClick(suggestion.text) }
            holder.view.findViewById<TextView>(R.id.query)
                .setHighlightedSuggestion(suggestion.input, suggestion.text)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_autocomplete))
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}

package search.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A tapped term suggestion: its term and category, its position and the number of rows, to the adapter's callback. */
class TermClickListener(
    private val adapter: SearchSuggestionAdapter,
    private val item: AutocompleteSuggestionViewItem,
    private val viewHolder: RecyclerView.ViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onSuggestionClicked(item.term, item.categoryId, viewHolder.bindingAdapterPosition, adapter.itemCount)
    }
}

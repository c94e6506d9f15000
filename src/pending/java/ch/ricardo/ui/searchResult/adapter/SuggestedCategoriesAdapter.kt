/*
 * Shows the suggested search categories as checkable chips in a RecyclerView and reports chip taps
 * back through the constructor callback. Assigning a new list to suggestedCategories refreshes the
 * rows, and each bind sets the chip's text, checked state and click listener from the item at that
 * position.
 */
package ch.ricardo.ui.searchResult.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.data.models.response.search.SuggestedCategory
import com.qxl.Client.R
import diffing.notifyDiffWith
import kotlin.properties.Delegates
import ui.helpers.inflate

class SuggestedCategoriesAdapter(private val onCategoryClick: (categoryName: Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A non-empty list is diffed against the old one, with items treated as unchanged only when
     * id, name and active all match; an empty list clears every row at once.
     */
    var suggestedCategories: List<SuggestedCategory> by Delegates.observable(emptyList()) { _, oldItems, newItems ->
        if (newItems.isNotEmpty()) {
            notifyDiffWith(oldItems, newItems) { oldCategory, newCategory ->
                oldCategory.id == newCategory.id && oldCategory.name == newCategory.name && oldCategory.active == newCategory.active
            }
        } else {
            notifyDataSetChanged()
        }
    }

    init {
        // Stable ids come from getItemId, so category ids must be unique within a list.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = suggestedCategories.size

    /**
     * The category id is used directly as the row id.
     */
    override fun getItemId(position: Int): Long = suggestedCategories[position].id.toLong()

    inner class CategoryViewHolder(val chipView: View) :
        RecyclerView.ViewHolder(chipView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only CategoryViewHolder is handled, which is the only holder onCreateViewHolder creates.
        when (holder) {
            is CategoryViewHolder -> {
                val item = suggestedCategories[position]

                val suggestedCategoryChip =
                    holder.chipView.findViewById<CheckedTextView>(R.id.categoryChip)

                // Long names are shortened to 15 characters plus an ellipsis
                suggestedCategoryChip.text = if (item.name.length > 18) {
                    // The cut applies only above 18 characters, so a 20-character name becomes 15
                    // characters plus "...", 18 in total, while names of 16 to 18 characters stay
                    // whole.
                    item.name.take(15) + "..."
                } else {
                    item.name
                }

                suggestedCategoryChip.isChecked = item.active

                suggestedCategoryChip.setOnClickListener {
                    // The position is read when the tap happens rather than at bind time, so it
                    // follows later moves; it can be RecyclerView.NO_POSITION if the row is being
                    // removed.
                    onCategoryClick(holder.adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return CategoryViewHolder(
            inflate(parent, R.layout.item_suggested_category_chip)
        )
    }
}

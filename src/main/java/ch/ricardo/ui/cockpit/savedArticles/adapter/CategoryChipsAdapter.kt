/*
 * Shows one checkable chip per category and reports taps to the caller instead of changing the
 * chip itself. The caller replaces the categories list, which sends out change notifications by
 * comparing entries on their id. Each bind redraws a chip's checked state from its category's
 * isSelected.
 */
package ch.ricardo.ui.cockpit.savedArticles.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.category.Category
import com.qxl.Client.R
import adapters.autoNotify as update
import kotlin.properties.Delegates
import ui.helpers.inflate

class CategoryChipsAdapter(
    private val onCategoryToggled: (position: Int, isSelected: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list passes the old and new lists to update, which treats two entries as the
     * same item when their ids match.
     */
    var categories: List<Category> by Delegates.observable(
        listOf()
    ) { _, oldValue, newValue ->
        update(oldValue, newValue) { old, new -> old.id == new.id }
    }

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun getItemId(position: Int): Long {
        return categories[position].id.toLong()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is CategoryChipViewHolder -> {
                val category = categories[position]
                holder.itemView.findViewById<CheckedTextView>(R.id.categoryChip)!!.apply {
                    // Set text, state and click listener from the model
                    text = category.name
                    isChecked = category.isSelected
                    setOnClickListener {
                        // The position is read at click time, so it follows any moves since
                        // binding. isChecked still holds the bound state, so its inverse is the
                        // requested new state.
                        onCategoryToggled(holder.adapterPosition, isChecked.not())
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = CategoryChipViewHolder(parent.inflate(R.layout.item_category_chip))

    inner class CategoryChipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/*
 * Shows a category list in a RecyclerView and passes taps to a CategoryClickHandler. Assigning a
 * new list, directly or through updateCategories, runs the diffing delegate, which then notifies
 * this adapter of row changes. Each bind compares the row's treeLevel with the first row's. That
 * comparison picks the view mode, the drilling flag passed on click and the selected styling.
 */
package app.categories2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.CategoryPairBinding
import app.callbacks2.ViewModeState
import app.category.Category as Category2
import app.common2.getThemeColor
import com.qxl.Client.R
import ui.helpers.show

class CategoryAdapter(
    private val onChildCategoryClicked: CategoryClickHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Time of the last accepted tap, shared by every row, so the 150 ms window covers the whole
     * list rather than one row.
     */
    private var lastClickTime: Long = 0

    /**
     * Each assignment runs CategoriesChangeObserver, which diffs against the previous list and
     * notifies this adapter.
     */
    var categories: List<Category2> by CategoriesChangeObserver(emptyList(), this)

    init {
        // With stable ids, RecyclerView identifies rows by getItemId rather than only by position.
        setHasStableIds(true)
    }

    fun updateCategories(updatedList: List<Category2>) {
        categories = updatedList
    }

    override fun getItemCount(): Int = categories.size

    override fun getItemId(position: Int): Long {
        // Ids must be numeric strings, since toLong throws NumberFormatException otherwise.
        return categories[position].id.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CategoryPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryViewHolder) {
            with(categories[position]) {
                val dropdownView = holder.binding.secondCategory
                dropdownView.binding.divider.show()
                dropdownView.setTitle(name)
                dropdownView.setOffersCount(offersCount)

                // The level is read from the first item, which is never the "All" entry: that
                // entry, a level above the rest, comes after the children.
                val rootLevel = categories[0].treeLevel
                // True when this row sits at a different level from the first row; for example,
                // rootLevel 3 with treeLevel 2 gives true.
                val isDrilling = rootLevel != treeLevel
                // Example: a selected row with children, rootLevel 3 and treeLevel 2, still counts
                // as the selected child, because 3 == 2 + 1.
                val isChild = isSelected && (hasNoChildren || rootLevel == treeLevel + 1)

                dropdownView.setOnClickListener {
                    // Ignores repeated taps within 150 ms
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastClickTime > 150) {
                        lastClickTime = currentTime
                        // bindingAdapterPosition is read at tap time, so it reflects moves made
                        // after this row was bound.
                        onChildCategoryClicked(this, isDrilling, holder.bindingAdapterPosition)
                    }
                }
                
                // A level-1 list uses list mode, and deeper rows at the first row's level use grid
                // mode. All other rows get no mode and leave the child indicator as it was.
                if (rootLevel == 1) {
                    dropdownView.setChildIndicatorVisible(hasNoChildren)
                    dropdownView.applyState(ViewModeState.ListViewModeState)
                } else if (!isDrilling && rootLevel > 1) {
                    dropdownView.setChildIndicatorVisible(hasNoChildren)
                    dropdownView.applyState(ViewModeState.GridViewModeState)
                } else {
                    dropdownView.applyState(ViewModeState.NoneViewModeState)
                }

                // Inside this block, name and offersCount refer to the binding's text views and
                // shadow the category's fields.
                with(dropdownView.binding) {
                    // Holders are reused, so both branches set the text colors and the checkmark
                    // visibility.
                    if (isChild) {
                        val context = dropdownView.context
                        val styledColor = getThemeColor(R.attr.colorPrimary, context)

                        selectionCheckmark.show()
                        name.setTextColor(styledColor)
                        offersCount.setTextColor(styledColor)
                        childIndicator.isInvisible = true
                    } else {
                        val context = dropdownView.context
                        val textColor: Int = getThemeColor(R.attr.textColor, context)
                        val textColorVariant: Int = getThemeColor(R.attr.textColorVariant, context)

                        name.setTextColor(textColor)
                        offersCount.setTextColor(textColorVariant)
                        selectionCheckmark.isInvisible = true
                    }
                }
            }
        }
    }

    inner class CategoryViewHolder(
        val binding: CategoryPairBinding
    ) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Builds a two-button grid/list toggle whose layout depends on a styleable spacing flag, binds
 * both image views by id, wires their clicks to listener objects built with this view, and swaps
 * their icons through setGridMode.
 */
package ch.ricardo.util.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.SelectorBinding
import clicklisteners.GridViewClickListener
import clicklisteners.ListViewClickListener
import androidx.viewbinding.ViewBindings
import com.qxl.Client.R
import databinding.GridListSelectorBinding
import databinding.GridListSelectorNoSpacingBinding
import styleables.StyleableAttrs
import viewstate.GridSelectorDefaults
import viewstate.ListSelectorDefaults
import viewutils.dpToPx

class GridListSelector(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, defaultMode) {

    companion object {
        const val defaultMode = 0
    }

    var onGridSelected: () -> Unit = GridSelectorDefaults.INSTANCE;
    var onListSelected: () -> Unit = ListSelectorDefaults.INSTANCE;
    val binding: SelectorBinding

    init {

        // Index 0 of the styleable attributes is read as the spacing flag and defaults to true
        // when the attribute is absent; the typed array is recycled right after the read.
        val attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.GridListSelector, defaultMode, 0)
        val shouldAddSpacing = attributes.getBoolean(0, true)
        attributes.recycle()

        LayoutInflater.from(context).inflate(
            when (shouldAddSpacing) {
                true -> R.layout.selector_grid_list
                else -> R.layout.selector_grid_list_no_spacing
            },
            this
        )

        // the id reported when a required child view is missing
        var missingId = R.id.listViewSelector
        // listViewSelector is looked up only when gridViewSelector exists; otherwise missingId is
        // switched, so the exception names gridViewSelector rather than listViewSelector.
        val gridViewSelector = ViewBindings.findChildViewById(this, R.id.gridViewSelector) as ImageView?
        val listViewSelector = if (gridViewSelector != null) {
            ViewBindings.findChildViewById(this, R.id.listViewSelector) as ImageView?
        } else {
            missingId = R.id.gridViewSelector
            null
        }
        if (gridViewSelector == null || listViewSelector == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }

        // The binding type follows the chosen layout, and only the spaced variant gets an 8dp left
        // padding, with the other paddings kept as they are.
        if (shouldAddSpacing) {
            binding = GridListSelectorBinding(this, gridViewSelector, listViewSelector)
            setPadding(dpToPx(8, context), paddingTop, paddingRight, paddingBottom)
        } else {
            binding = GridListSelectorNoSpacingBinding(this, gridViewSelector, listViewSelector)
        }

        listView?.setOnClickListener(ListViewClickListener(this, 10));
        gridView?.setOnClickListener(GridViewClickListener(this, 10))
    }

    /**
     * Both getters unwrap whichever binding init created, and they return null only for a
     * SelectorBinding of another type.
     */
    val gridView: ImageView?
        get() = when (val b = binding) {
            is GridListSelectorBinding -> b.gridViewSelector
            is GridListSelectorNoSpacingBinding -> b.gridViewSelector
            else -> null
        }

    val listView: ImageView?
        get() = when (val b = binding) {
            is GridListSelectorBinding -> b.listViewSelector
            is GridListSelectorNoSpacingBinding -> b.listViewSelector

            else -> null
        }

    /**
     * true shows the grid icon as selected and the list icon plain, and false does the reverse;
     * the result is Unit?, which is null when listView is null.
     */
    fun setGridMode(on: Boolean): Unit? = when (on) {
        true -> {
            gridView?.setImageResource(R.drawable.ic_view_grid_selected)
            listView?.setImageResource(R.drawable.ic_list)
        }
        false -> {
            gridView?.setImageResource(R.drawable.ic_grid)
            listView?.setImageResource(R.drawable.ic_view_list_selected)
        }
    }
}

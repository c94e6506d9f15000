/*
 * RecyclerView adapter base that holds two callbacks for switching to grid or list view, for
 * subclasses to invoke.
 */
package ui.base

import androidx.recyclerview.widget.RecyclerView

abstract class ViewModeAdapter(onGridViewSelected: () -> Unit, onListViewSelected: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var viewMode: Int = 1
    lateinit var onGridViewSelected: () -> Unit
    lateinit var onListViewSelected: () -> Unit

    init {
        this.onGridViewSelected = onGridViewSelected
        this.onListViewSelected = onListViewSelected
    }
}

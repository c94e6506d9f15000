/*
 * DiffUtil callback over two list snapshots whose identity and content checks are supplied as
 * lambdas, so any item type can be diffed without a dedicated subclass.
 */
package ui.helpers

import androidx.recyclerview.widget.DiffUtil

/** Diffs two lists with the given comparisons: the same item, and the same contents. */
class ListDiffCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>,
    private val sameItem: (T, T) -> Boolean,
    private val sameContents: (T, T) -> Boolean,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * DiffUtil asks this first, and only pairs judged the same item are then passed to
     * areContentsTheSame; positions always lie within the sizes reported above.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        sameItem(oldList[oldItemPosition], newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        sameContents(oldList[oldItemPosition], newList[newItemPosition])
}

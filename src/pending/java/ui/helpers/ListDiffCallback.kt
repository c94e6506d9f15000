/*
 * DiffUtil callback over two untyped list snapshots. It defers identity and content checks to the
 * ItemComparator and ContentComparator instances, which it reads into fields when it is created.
 */
package ui.helpers

import androidx.recyclerview.widget.DiffUtil
import app.categories2.ContentComparator
import app.categories2.ItemComparator

class ListDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>,
) : DiffUtil.Callback() {

    /**
     * Both comparators are read once per callback, while DiffUtil may call the checks many times
     * in one diff, always with positions inside the sizes reported below.
     */
    private val itemsComparator = ItemComparator.instance

    private val contentsComparator = ContentComparator.instance

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size

    /**
     * areContentsTheSame delegates to the content comparator.
     */
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
        contentsComparator.invoke(
            oldList[oldPosition],
            newList[newPosition]
        )

    /**
     * areItemsTheSame delegates to the item comparator.
     */
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
        itemsComparator.invoke(
            oldList[oldPosition],
            newList[newPosition]
        )
}

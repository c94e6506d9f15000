package ui.helpers

import androidx.recyclerview.widget.DiffUtil
import app.categories2.ContentComparator
import app.categories2.ItemComparator

/**
 * Compares items through the shared ItemComparator and ContentComparator instances.
 */
class ListDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>,
) : DiffUtil.Callback() {

    private val itemsComparator = ItemComparator.instance

    private val contentsComparator = ContentComparator.instance

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size

    /**
     * a delegates to the content comparator.
     */
    override fun a(oldPosition: Int, newPosition: Int) =
        contentsComparator.invoke(
            oldList[oldPosition],
            newList[newPosition]
        )

    /**
     * b delegates to the item comparator.
     */
    override fun b(oldPosition: Int, newPosition: Int) =
        itemsComparator.invoke(
            oldList[oldPosition],
            newList[newPosition]
        )
}

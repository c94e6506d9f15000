/*
 * Click callback that, when invoked, reports the item's id, its position and the length of items
 * to the handler.
 */
package app.categories

import home.events.RootCategoryUiModel
import home.events.SearchCategoryHandler

class ItemClickAction(
    private val callback: SearchCategoryHandler,
    private val item: RootCategoryUiModel,
    private val index: Int,
    private val items: List<RootCategoryUiModel>,
) : () -> Unit {
    override fun invoke() {
        callback(item.id, index, items.size)
    }
}

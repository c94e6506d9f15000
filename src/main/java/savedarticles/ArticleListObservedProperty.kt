/*
 * Holds the adapter's list entries as a delegated property. After each assignment it passes the
 * old list, the new list and the shared comparator to the adapter's diff dispatch.
 */
package savedarticles

import app.feed.ArticleListItem
import ui.helpers.dispatchDiffUpdates
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ArticleListObservedProperty(
    value: List<ArticleListItem>,
    val viewModel: SavedArticlesAdapter,
) : ObservableProperty<List<ArticleListItem>>(value) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<ArticleListItem>,
        newValue: List<ArticleListItem>
    ) {
        // This runs after the new list is already stored, so the diff sees both lists.
        viewModel.dispatchDiffUpdates(oldValue, newValue, ArticleItemComparator.instance)
    }
}

package savedarticles

import app.feed.ArticleListItem
import listdiff.dispatchDiffUpdates
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ArticleListObservedProperty(
    value: List<ArticleListItem>,
    val viewModel: SavedArticlesAdapter,
) : ObservableProperty<List<ArticleListItem>>(value) {
    /**
     * Runs after every assignment, even of an identical list, and diffs old against new so the
     * adapter receives only the resulting updates.
     */
    override fun afterChange(
        property: KProperty<*>,
        oldValue: List<ArticleListItem>,
        newValue: List<ArticleListItem>
    ) {
        dispatchDiffUpdates(viewModel, oldValue, newValue, ArticleItemComparator.instance)
    }
}

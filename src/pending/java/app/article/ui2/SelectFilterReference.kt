/*
 * Handles a filter selection from the saved-articles list: reports it to analytics according to
 * the filter type, then applies it to the view model's filter state.
 */
package app.article.ui2

import ch.ricardo.article.saved.model.ApplyFilter

/** Behaves like a reference to [SavedArticleViewModel.selectFilter]. */
class SelectFilterReference(
    private val viewModel: SavedArticleViewModel
) : (Int, ApplyFilter) -> Unit {

    override fun invoke(index: Int, category: ApplyFilter) {
        val analytics = viewModel.savedArticleAnalytics
        // TitleWithMenu and Title are tracked by different events; any other ApplyFilter is not
        // tracked.
        if (category is ApplyFilter.TitleWithMenu) {
            analytics.trackCategoryChip(index, category.value)
        } else if (category is ApplyFilter.Title) {
            analytics.trackWatchlistArticle(index, category.value)
        }

        // Updating filter state, retried until no concurrent update interfered
        val selectedFilterFlow = viewModel.savedState
        val atomicUpdate = selectedFilterFlow
        var done = false
        while (!done) {
            val currentState: FilterState? = atomicUpdate.value
            val newState: FilterState? =
                currentState?.let { filter ->
                    val onEnabled = { enabled: FilterState.Enabled -> enabled.withFilter(category) }
                    val onDisabled = { disabled: FilterState.Disabled -> disabled.withFilter(category) }
                    when (filter) {
                        is FilterState.Enabled -> onEnabled(filter)
                        is FilterState.Disabled -> onDisabled(filter)
                    }
                }
            // compareAndSet fails if savedState changed after it was read, and the loop then
            // rebuilds newState from the fresh value; a null state maps to null and succeeds at
            // once.
            done = atomicUpdate.compareAndSet(currentState, newState)
        }
    }
}

/*
 * Coroutine body that empties the view model's filters before fetching, so the fetch runs with no
 * filters.
 */
package app.similar

import kotlinx.coroutines.CoroutineScope

private class ResetFiltersLambda(val viewModel: SimilarArticlesResultViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.filters.clear()
        viewModel.fetchResults()
    }
}

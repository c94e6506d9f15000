/*
 * Screen state for similar results: loading, loaded with articles and filters, or an error that
 * wraps a view event. LoadedState is open so it can be subclassed.
 */
package app.similar

import app.base.compose.ViewEvent

sealed class SimilarResultsState {

    data object Loading : SimilarResultsState()

    open class LoadedState(
        open val similarArticles: List<SimilarArticleState>,
        open val filterState: FilterState,
    ) : SimilarResultsState()

    data class Error(val error: ViewEvent) : SimilarResultsState()
}

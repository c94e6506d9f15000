/*
 * Navigation events for similar results. One carries search filters, one carries an article id,
 * and one carries an article id with three optional filter strings.
 */
package app.similar

import ch.ricardo.shared.data.search.SearchFilters

sealed class SimilarResultEvent {

    data class NavigateToSRP(val filters: SearchFilters) : SimilarResultEvent()

    data class NavigateToPDP(val articleId: String) : SimilarResultEvent()

    data class NavigateToResultScreen(
        val articleId: String,
        val nearMeFilter: String?,
        val priceFilter: String?,
        val sizeFilter: String?,
    ) : SimilarResultEvent()
}

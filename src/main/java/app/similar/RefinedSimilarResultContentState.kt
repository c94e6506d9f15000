/*
 * Holds a loaded similar-results state that also keeps the input article and an optional event.
 * Because it is not a data class, equals, hashCode and toString are written by hand, and equals
 * compares the input, the article list, the filter state and the event in turn.
 */
package app.similar

import app.base.compose.Consumable

class RefinedSimilarResultContentState(
    val input: SimilarArticleState,
    override val similarArticles: List<SimilarArticleState>,
    override val filterState: FilterState,
    val event: Consumable<SimilarResultEvent>?,
) : SimilarResultsState.LoadedState(similarArticles, filterState) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefinedSimilarResultContentState) return false

        if (input != other.input) return false
        if (similarArticles != other.similarArticles) return false
        if (filterState != other.filterState) return false
        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the four parts together with the usual multiply-by-31 scheme, and a null event
        // adds 0.
        var result = input.hashCode()
        result = 31 * result + similarArticles.hashCode()
        result = 31 * result + filterState.filters.hashCode()
        result = 31 * result + (event?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "RefinedSimilarResultContentState(input=$input, similarArticles=$similarArticles, filterState=$filterState, event=$event)"
}

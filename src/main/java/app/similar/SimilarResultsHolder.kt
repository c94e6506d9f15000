/*
 * Open holder that pairs a list of similar article states with their filter state.
 */
package app.similar

open class SimilarResultsHolder(
    open val similarArticles: List<SimilarArticleState>,
    open val filterState: FilterState,
)

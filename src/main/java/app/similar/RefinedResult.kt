/*
 * Pairs a selected article with the similar articles and filter state it hands to its base holder.
 */
package app.similar

data class RefinedResult(
    val selectedArticle: SimilarArticleState,
    override val similarArticles: ArrayList<SimilarArticleState>,
    override val filterState: FilterState
) : SimilarResultsHolder(similarArticles, filterState)

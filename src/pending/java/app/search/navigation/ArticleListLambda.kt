/*
 * Builds the search-result grid content from the view state. One call hands the scope the result
 * count, a shared span lookup, content-type and item lambdas. A footer lambda follows only when
 * showFooter is set. The spacer item from SearchResultComposables always comes last.
 */
package app.search.navigation

import articles.ArticleItemLambda
import ch.ricardo.ui.searchResult.SearchResultFragment
import grid.SpanLambda
import lists.ContentTypeLambda
import androidx.compose.runtime.internal.composableLambdaInstance

class ArticleListLambda(
    private val viewState: SearchResultContentState,
    private val showFooter: Boolean,
    private val fragment: SearchResultFragment,
    private val showLoading: Boolean
) : Function1<t1.p0_2, Unit> {
    override fun invoke(scope: t1.p0_2) {
        val searchResults = viewState.searchResults
        val spanLookup = GridSpanLookup()
        val size = searchResults.size
        val span = ItemSpanLambda(spanLookup, searchResults)
        val contentType = ContentTypeLambda(searchResults, 1)
        // The item lambda receives both the view state and the fragment, so item content can reach
        // the fragment as well as the results list.
        val itemContent = ArticleItemLambda(1, viewState, fragment, searchResults)
        scope.d(size, null, span, contentType, composableLambdaInstance(1229287273, true, itemContent))
        if (showFooter) {
            // The footer spans the whole row when there are no results.
            val footerSpan = if (viewState.searchResults.isEmpty()) 4 else 1
            // showLoading goes only to the footer; the result items do not receive it.
            val footerContent = FooterItemLambda(viewState, showLoading)
            t1.p0_2.f(scope, footerSpan, null, null, composableLambdaInstance(919538188, true, footerContent), 14)
        }
        // Passed regardless of showFooter or an empty result list, so the spacer always follows
        // whatever came before it.
        t1.p0_2.c(scope, SpanLambda(2), SearchResultComposables.spacerItem, 5)
    }
}

/*
 * Loads article results for the last term suggestion and appends them below the suggestions
 * already shown. invoke copies the incoming suggestions into a mutable list and takes the term of
 * the final AutocompleteSuggestionViewItem. It then collects the repository's search flow into
 * ArticleSuggestionsCollector. The collector appends a header, the articles and a footer, reports
 * an analytics event and publishes the grown list to the view state.
 */
package search.state

import kotlinx.coroutines.flow.FlowCollector
import search.items.ArticleSuggestionFooter
import search.items.ArticleSuggestionHeader
import search.items.ArticleSuggestionViewItem
import search.items.AutocompleteSuggestionViewItem
import search.items.SearchSuggestion
import search2.SearchResultModel
import analytics2.AdEventSink
import app.analytics.search.SearchAnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics5.ScreenCategory
import app.analytics5.Activity2
import app.analytics5.HitKind

class FetchArticleSuggestionsCoroutine(private val items: List<SearchSuggestion>, private val viewModel: SearchViewModel, private val query: String) {

    suspend fun invoke() {
       // A mutable copy, so the collector can append without changing the list passed in.
       val sugestionList = items.toMutableList()
        // Precondition: the last item must be an AutocompleteSuggestionViewItem, or the cast
        // throws; the query coroutine launches this only after checking that.
        val suggestion = items.last() as AutocompleteSuggestionViewItem
        val term = suggestion.term
        viewModel.searchRepository.search(term)
            .collect(ArticleSuggestionsCollector(viewModel, sugestionList, query, term))
    }

    class ArticleSuggestionsCollector(private val viewModel: SearchViewModel, private val suggestionsList: MutableList<SearchSuggestion>, private val query: String, private val term: String): FlowCollector<SearchResultModel> {
        override suspend fun emit(
            value: SearchResultModel
        ) {
            // Stored before the analytics call so the event carries the id of this result.
            viewModel.searchUniqueId = value.searchUniqueId
            suggestionsList.add(ArticleSuggestionHeader(query, term))
            val articles = value.articles
            // Index is each article's 0-based position in this result, so three articles get 0, 1
            // and 2.
            suggestionsList.addAll(articles.mapIndexed { index, article ->
                ArticleSuggestionViewItem(
                    article,
                    index
                )
            })
            suggestionsList.add(ArticleSuggestionFooter(term))
            // NumberItems reports totalCount, not the number of articles listed; ProductIdInList
            // joins ids with the default ", " separator, so ids 7 and 9 give "7, 9".
            AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
                viewModel.analyticsManager,
                HitKind.EventHit,
                SearchAnalyticsEvent.SuggestedProductsViewed,
                Activity2.BrowsingActivity,
                AnalyticsInteraction.SearchBarInteraction,
                ScreenCategory.SearchSuggestions,
                intValue =
                linkedMapOf(
                    AnalyticsParameter.NumberItems to value.totalCount
                ),
                metricData =
                linkedMapOf(
                    AnalyticsParameter.SearchTerm to term,
                    AnalyticsParameter.SearchUniqueId to viewModel.searchUniqueId,
                    AnalyticsParameter.ProductIdInList to articles.joinToString { it.id }
                )
            )
            viewModel.viewStates.value =
                viewModel.viewStates.value?.withSuggestions(suggestionsList)

        }

    }
}

/*
 * Turns autocomplete results for a query into suggestion items and publishes them. Each flow
 * emission builds a fresh list with term suggestions first and seller suggestions after, and
 * reports one analytics event for each non-empty group. It then replaces the view state's
 * suggestions. When the list ends with a term suggestion, it launches
 * FetchArticleSuggestionsCoroutine to append articles for that term.
 */
package search.state

import app.analytics.search.SearchAnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ScreenCategory
import ch.ricardo.shared.data.models.response.search.AutocompleteResult
import kotlinx.coroutines.flow.FlowCollector
import search.items.AutocompleteSuggestionViewItem
import search.items.SearchSuggestion
import search.items.SellerSuggestionViewItem
import analytics2.AdEventSink

class FetchSuggestionsForQueryCoroutine(private val viewModel: SearchViewModel, private val query: String
    ) {

        suspend fun invoke() {
            viewModel
                .searchRepository
                .autocomplete(query)
                .collect(SuggestionsCollector(viewModel, query))
        }

    class SuggestionsCollector(private val viewModel: SearchViewModel, private val query: String) : FlowCollector<AutocompleteResult> {



            override suspend fun emit(value: AutocompleteResult) {
                // Built anew for every emission, so a later result replaces the earlier
                // suggestions instead of adding to them.
                val items = mutableListOf<SearchSuggestion>()
                if (value.termSuggestions.isNotEmpty()) {
                    val suggestionItems =
                        value.termSuggestions.map {
                            AutocompleteSuggestionViewItem(
                                query = query,
                                term = it.term,
                                categoryName = it.categoryName,
                                categoryId = it.categoryId,
                                count = it.count
                            )
                        }
                    items.addAll(suggestionItems)
                    AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
                        viewModel.analyticsManager,
                        HitKind.EventHit,
                        SearchAnalyticsEvent.SuggestedTermsViewed,
                        Activity2.BrowsingActivity,
                        AnalyticsInteraction.SearchBarInteraction,
                        ScreenCategory.SearchSuggestions,
                        metricData =
                        linkedMapOf(
                                AnalyticsParameter.SearchTerm to query
                        )
                    )
                }
                // Seller items are added after the term items, which decides what ends up last in
                // the list.
                if (value.sellerSuggestions.isNotEmpty()) {
                    val sellerResults =
                        value.sellerSuggestions.map {
                            SellerSuggestionViewItem(
                                it.sellerId,
                                it.nickname,
                                it.totalCount,
                                it.profilePictureUrl
                            )
                        }
                    items.addAll(sellerResults)
                    // The Nickname parameter is set to the typed query, the same value that is
                    // sent as SearchTerm for term suggestions.
                    AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
                        viewModel.analyticsManager,
                        HitKind.EventHit,
                        SearchAnalyticsEvent.SuggestedSellersViewed,
                        Activity2.BrowsingActivity,
                        AnalyticsInteraction.SearchBarInteraction,
                        ScreenCategory.SearchSuggestions,
                        metricData =
                        linkedMapOf(
                                AnalyticsParameter.Nickname to query
                        )
                        )
                }
                // Published before the article fetch starts, so suggestions appear without waiting
                // for articles; if no view state exists yet, the value stays null.
                viewModel.viewStates.value =
                    viewModel.viewStates.value?.withSuggestions(items)
                 // The last item is a term suggestion only when there are term suggestions and no
                 // seller suggestions: three terms and no sellers fetch articles for the third
                 // term, while any seller stops the fetch.
                 if (items.isNotEmpty() && items.last() is AutocompleteSuggestionViewItem) {
                            // The article fetch gets its own launch whose job is not kept in
                            // searchJob, and it receives this list, which it copies before
                            // appending.
                            viewModel.launchSafely(null) {
                                FetchArticleSuggestionsCoroutine(items, viewModel, query).invoke()
                            }
                        }
            }

        }
        }

/*
 * Handles three-argument UI events for two fragments, chosen by kind. Kind 0 runs when a suggested
 * product is tapped on the search screen: it reports an analytics hit, then posts navigation to
 * that product's details and clears pendingNavigation. Any other kind runs when a filter is picked
 * on the results screen: it records the selection, builds the navigation action matching the
 * filter model's subtype and sends it unless the subtype is unsupported.
 */
package search.state

import app.analytics.search.SearchAnalyticsEvent
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics5.Activity2
import app.analytics5.HitKind
import app.analytics5.ItemDimension
import app.analytics5.ScreenCategory
import app.article2.ArticleModel
import app.binding.SearchScreenBinding
import app.search.navigation.NavigateToCategorySelection
import app.search.navigation.NavigateToLocationFilter
import app.search.navigation.NavigateToMultiSelection
import app.search.navigation.NavigateToRangeFilter
import app.search.navigation.NavigateToSingleSelection
import app.search.navigation.NavigationAction
import ch.ricardo.ui.filters.FilterUiModel
import ch.ricardo.ui.search.SearchFragment
import ch.ricardo.ui.searchResult.SearchResultFragment
import ui.base.BindingBaseFragment

class SearchTripleHandler(
    private val owner: BindingBaseFragment<*>,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> {
                // Arguments arrive untyped and are taken as article, position and item count, in
                // that order.
                val (article, position, itemCount) = Triple(arg0, arg1, arg2) as Triple<ArticleModel, Int, Int>
                with(owner as SearchFragment) {
                    with(getSearchViewModel()) {
                        // Position and item count go into the event parameters as received, with
                        // no offset; the current query, the promo flag as text, the view model's
                        // category value and the article's id, category and seller go into the
                        // item parameters.
                        analyticsManager.reportEventWithDefaults(
                            event = HitKind.EventHit,
                            name = SearchAnalyticsEvent.SuggestedProductsTapped,
                            activity = Activity2.BrowsingActivity,
                            interaction = AnalyticsInteraction.SearchBarInteraction,
                            screenCategory = ScreenCategory.SearchSuggestionsScreen,
                            parameters = mapOf(
                                AnalyticsParameter.Position2 to position,
                                AnalyticsParameter.NumberItems to itemCount
                            ),
                            itemParameters = mapOf(
                                AnalyticsParameter.SearchTerm to currentQuery,
                                AnalyticsParameter.IsPromo to article.isPromoOffer.toString(),
                                AnalyticsParameter.SearchUniqueId to category,
                                ItemDimension.ProductId to article.id,
                                ItemDimension.ProductCategory to article.categoryId,
                                ItemDimension.SellerId to article.sellerId
                            )
                        )
                        // The analytics hit is sent before navigation is posted.
                        navigationEvents.post(NavigateToProductDetails(article.id))
                        pendingNavigation = null
                    }
                }
            }

            else -> {
                val (filterType, apiFieldName, uiModel) = Triple(
                    arg0,
                    arg1,
                    arg2
                ) as Triple<Int, String, FilterUiModel>
                with(owner as SearchResultFragment) {
                    with(viewModel) {
                        // Null when the binding is gone or the field has no text; that null query
                        // is passed on unchanged to the actions that take one.
                        val query = (binding as SearchScreenBinding?)?.searchEditText?.text?.toString()
                        // Tracking happens for every selection, including unsupported filters that
                        // lead nowhere.
                        searchResultAnalytics.trackFilterSelected(filterType, apiFieldName)
                        val navigation: NavigationAction? = when (uiModel) {
                            is FilterUiModel.SingleSelect -> {
                                // Single selection is the only destination that receives neither
                                // the current filters nor the query.
                                NavigateToSingleSelection(uiModel)
                            }

                            is FilterUiModel.MultiSelect -> {
                                // Filters are read from the search state at selection time, so the
                                // destination starts from the state's filters as they are now.
                                val filters = getSearchState().filters
                                NavigateToMultiSelection(filters, uiModel, query)
                            }

                            is FilterUiModel.Category -> {
                                // Category navigation also carries the model's selected category
                                // id ahead of the filters.
                                val categoryId = uiModel.selectedCategoryId
                                val filters = getSearchState().filters
                                NavigateToCategorySelection(categoryId, filters, query)
                            }

                            is FilterUiModel.Range -> {
                                val filters = getSearchState().filters
                                NavigateToRangeFilter(filters, uiModel, query)
                            }

                            is FilterUiModel.Location -> {
                                val filters = getSearchState().filters
                                NavigateToLocationFilter(filters, uiModel, query)
                            }

                            is FilterUiModel.Unsupported -> null
                        }
                        // An unsupported filter yields null, so nothing is sent.
                        if (navigation != null) {
                            filterNavigationEvents.send(navigation)
                        }
                    }
                }
            }
        }
    }
}

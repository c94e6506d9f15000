/*
 * Collects the navigation actions that the search result fragment's view model emits and turns
 * each one into a navigation-controller move, a fragment result or a login flow. Actions are
 * collected only while the fragment's lifecycle is at least started, so they are handled only
 * while the screen is visible. Most branches build an argument object from the action's fields and
 * navigate from the search result destination. The back branches pop the back stack directly.
 */
package app.search.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.categories.CategoriesInternalArgs
import ch.ricardo.ui.categories.CategoriesUserOrigin
import ch.ricardo.ui.filters.FiltersInternalArgs
import ch.ricardo.ui.filters.location.LocationFilterArgs
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionArgs
import ch.ricardo.ui.filters.option.single.SingleSelectOptionArgs
import ch.ricardo.ui.filters.range.RangeFilterArgs
import ch.ricardo.ui.product.UserProductOrigin
import ch.ricardo.ui.search.SearchInternalArgs
import ch.ricardo.ui.searchResult.SearchResultFragment
import ch.ricardo.ui.web.WebViewInternalArgs
import com.qxl.Client.R
import app.common2.Result2
import app.navigation.args.ShowProductDetailsArgs
import app.navigation.args.ShowWebViewArgs
import app.navigation.args.ShowSearchArgs as searchDirections
import app.navigation4.navigateFromDestination

/**
 * Handles navigation events emitted by the SearchResultViewModel.
 */
internal class SearchResultNavigationCollector(
    private val fragment: SearchResultFragment
) {
    /**
     * Must be called from a coroutine and suspends while collecting; when the lifecycle drops
     * below started, collection of the upstream flow is cancelled, and it restarts once the
     * lifecycle is started again.
     */
    suspend fun run() {
        fragment.viewModel.actions.flowWithLifecycle(fragment.lifecycle).collect { action ->
            when (action) {
                is NavigateToLogin -> {
                    // Login suspends until the session layer reports a result; only a Success runs
                    // the action's optional follow-up callback, and any other result is ignored.
                    val result = fragment.sessionDomain.login(fragment.requireActivity())
                    when (result) {
                        is Result2.Success -> action.action?.invoke()
                        else -> Unit
                    }
                    // This returns from the lambda for the current action only; collection goes on
                    // with the next action.
                    return@collect
                }

                is NavigateToPublicProfile -> {
                    val url = "https://www.marketplace.example" +
                        fragment.getString(R.string.PublicProfile_PostfixURL) +
                        action.username
                    val title = fragment.getString(R.string.Account_profile)
                    val args = WebViewInternalArgs(url, title)
                    fragment.navigateFromDestination(R.id.searchResultFragment, ShowWebViewArgs(args, null, false))
                }

                is NavigateToFilters -> {
                    // The current text of the search field is passed along, or null when the field
                    // has no text, together with the filters carried by the action.
                    val internalArgs = FiltersInternalArgs(
                        fragment.binding.search.text?.toString(),
                        action.filters
                    )
                    fragment.navigateFromDestination(R.id.searchResultFragment, ShowFiltersFragment(internalArgs))
                }

                is GoBack -> {
                    // The result is set before leaving, so the screen below, listening on this
                    // request key, receives the updated filters under the bundle key once it is
                    // started.
                    val args = bundleOf("SRP_FILTER_UPDATE_BUNDLE_KEY" to action.filters)
                    fragment.setFragmentResult("SRP_FILTER_UPDATE_REQUEST_KEY", args)
                    fragment.findNavController().navigateUp()
                }

                // The two navigateUp calls pop two destinations: the search result screen and the
                // one directly below it.
                NavigateToHomeScreen -> {
                    fragment.findNavController().navigateUp()
                    fragment.findNavController().navigateUp()
                }

                // Handled the same way as the home-screen branch, so two destinations are popped.
                NavigateBackToSavedSearches -> {
                    fragment.findNavController().navigateUp()
                    fragment.findNavController().navigateUp()
                }

                is NavigateToSingleSelection -> {
                    val args = SingleSelectOptionArgs(action.filter)
                    fragment.navigateFromDestination(R.id.searchResultFragment, EditSingleSelectionOption(args))
                }

                is NavigateToMultiSelection -> {
                    val args = MultiSelectOptionArgs(action.uiModel, action.filters, action.query)
                    fragment.navigateFromDestination(R.id.searchResultFragment, EditMultiSelectionOption(args))
                }

                is NavigateToCategorySelection -> {
                    val args = CategoriesInternalArgs(action.categoryId, action.query, action.filters)
                    fragment.navigateFromDestination(
                        R.id.searchResultFragment,
                        EditCategory(CategoriesUserOrigin.Filters, args)
                    )
                }

                is NavigateToRangeFilter -> {
                    val args = RangeFilterArgs(action.filters, action.uiModel, action.query)
                    fragment.navigateFromDestination(R.id.searchResultFragment, EditRangeFilter(args))
                }

                is NavigateToLocationFilter -> {
                    val args = LocationFilterArgs(action.filters, action.uiModel, action.query)
                    fragment.navigateFromDestination(R.id.searchResultFragment, EditLocationFilter(args))
                }

                is NavigateToArticleSRP -> {
                    // Only similarToArticleId is set, from the action's article id; every other
                    // filter field keeps its default.
                    val filters = SearchFilters(similarToArticleId = action.articleId)
                    val internalArgs = SearchInternalArgs(filters = filters)
                    fragment.navigateFromDestination(
                        R.id.searchResultFragment,
                        searchDirections(searchInternalArgs = internalArgs)
                    )
                }

                is NavigateToProductDetailsPage -> {
                    // The product page is opened with its origin marked as Other and null for the
                    // last argument.
                    val args = ShowProductDetailsArgs(action.articleId, UserProductOrigin.Other, null)
                    fragment.navigateFromDestination(R.id.searchResultFragment, args)
                }
            }
        }
    }
}

/*
 * Shows the user's saved searches in a Compose view inside a view binding, and swaps that view for
 * an error view when loading fails. Each resume asks the view model to refresh. The composable
 * collects the view model's state on each recomposition. A pending navigation event is turned into
 * a navigation call from the cockpit destination. Otherwise the screen shows either the list
 * content with its click handlers or the error, which goes to handleError. List scroll position
 * and per-item state are kept on the view model so they outlive the Compose view.
 */
package ch.ricardo.ui.cockpit.savedSearches

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import ui.base.BindingBaseFragment
import ch.ricardo.ui.product.UserProductOrigin
import ch.ricardo.ui.searchResult.SearchResultOrigin
import app.navigation.args.ShowProductDetailsArgs
import search.state.ShowSearchResultsDirections
import ch.ricardo.shared.data.search.SearchFilters
import com.qxl.Client.R
import app.binding.ErrorComposeBinding
import bankpayment.DeleteSearchHandler
import app.navigation4.navigateToIfCurrent
import app.navigation4.navigateIfCurrentWithOptions
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import app.savedsearches.ArticleClickListener
import app.savedsearches.EmailAlertToggleListener
import app.savedsearches.NavigateToProductDetailsPage
import app.savedsearches.NavigateToSearchResult
import app.savedsearches.SavedSearchesContent
import app.savedsearches.SavedSearchesViewModel
import app.savedsearches.onBookmarkClicked
import app.savedsearches.SearchRunListener
import app.theme.AppTheme
import app.ranges.rememberScrollState
import app.base.compose.BaseViewModel
import ui.helpers.hide
import ui.helpers.show
import app.wishlist.OnArticleWishlistChanged
import app.wishlist.ArticleWishlistViewModel
import app.theme.ProvideTheme

class SavedSearchesFragment : BindingBaseFragment<ErrorComposeBinding>(), AndroidScopeComponent {

    override fun getLayoutResId() = R.layout.fragment_saved_searches
    /**
     * Koin scope tied to this fragment's lifecycle, required by AndroidScopeComponent.
     */
    override val scope: Scope by fragmentScope()

    private val navController: NavController by lazy { findNavController() }

    /**
     * Owned by the activity, so fragments of the same activity share this instance instead of
     * getting a fresh one.
     */
    private val searchViewModel by viewModel<ArticleWishlistViewModel>(ownerProducer = { requireActivity() })
    /**
     * Scoped to this fragment, unlike the wishlist view model above.
     */
    internal val savedSearchesViewModel by viewModel<SavedSearchesViewModel>()

    override fun isAccountScreen() = true
    override fun getViewModel(): BaseViewModel = savedSearchesViewModel

    /**
     * Runs only while a binding exists; once the view is gone the call does nothing.
     */
    override fun onErrorViewReady() {
        binding?.let {
            it.composeView.hide()
            it.errorView.show()
        }
    }

    /**
     * Refreshing on every resume, not just on creation, means returning to this screen reloads the
     * list.
     */
    override fun onResume() {
        super.onResume()
        savedSearchesViewModel.refreshSavedSearches()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding?.composeView?.setContent {
            ProvideTheme {
                val viewState by savedSearchesViewModel.viewState.collectAsState()
                // Keyed on the view model, so the observer is registered once per entry into
                // composition rather than on every recomposition; it is bound to
                // viewLifecycleOwner, so it stops with the view.
                LaunchedEffect(savedSearchesViewModel) {
                    searchViewModel.events.observe(viewLifecycleOwner) {
                        when (it) {
                            is OnArticleWishlistChanged -> Unit
                            else -> Unit
                        }
                    }
                }
                // A pending navigation is handled instead of rendering the list.
                val navigation = viewState.navigationEvent?.consume()
                if (navigation != null) {
                    when (navigation) {
                        is NavigateToSearchResult -> navController.navigateIfCurrentWithOptions(
                            R.id.cockpitFragment,
                            R.id.searchResultFragment,
                            ShowSearchResultsDirections(navigation.query, navigation.searchId, SearchResultOrigin.SavedSearches, navigation.filters).arguments,
                        )
                        is NavigateToProductDetailsPage -> navController.navigateToIfCurrent(
                            R.id.cockpitFragment,
                            ShowProductDetailsArgs(navigation.articleId, UserProductOrigin.Other, null),
                        )
                    }
                } else {
                    // Only reached when no navigation was taken from this state.
                    when (val error = viewState.error) {
                        null -> {
                            // Undoes onErrorViewReady so that a later successful state brings the
                            // list back after an error.
                            binding?.let {
                                it.errorView.hide()
                                it.composeView.show()
                            }
                            val handleArticleClick = ArticleClickListener(this@SavedSearchesFragment)
                            // The trailing Unit makes the lambda return Unit instead of whatever
                            // launch returns.
                            val addArticleToWishlist = { article: app.article2.ArticleModel -> savedSearchesViewModel.launch { savedSearchesViewModel.onBookmarkClicked(article) }; Unit }
                            val deleteSavedSearch = DeleteSearchHandler(this@SavedSearchesFragment, 2)
                            val toggleSearchRun = SearchRunListener(this@SavedSearchesFragment)
                            val toggleEmailNotification = EmailAlertToggleListener(this@SavedSearchesFragment)
                            // Writes a copy of this composition's state with a new navigation
                            // event. The state change triggers recomposition, and the navigation
                            // branch above then opens search results. For example, clicking
                            // article "42" navigates with filters whose only set field is
                            // similarToArticleId = "42", and the other two event arguments are
                            // null.
                            val emitUiEvent = { articleId: String -> savedSearchesViewModel.viewState.value = viewState.copy(navigationEvent = app.base.compose.Consumable(NavigateToSearchResult(null, SearchFilters(similarToArticleId = articleId), null))) }
                            // Starts from the view model's saved pageInfo and writes every change
                            // back, so the scroll position survives recreation of the Compose
                            // view.
                            val scrollState = rememberScrollState(savedSearchesViewModel.pageInfo) {
                                savedSearchesViewModel.pageInfo = it
                            }
                            SavedSearchesContent(
                                viewState = viewState,
                                onArticleClick = handleArticleClick,
                                onBookmarkClick = addArticleToWishlist,
                                onDeleteSearchClicked = deleteSavedSearch,
                                onMoreResultsClick = toggleSearchRun,
                                onEmailChipClicked = toggleEmailNotification,
                                onSearchClicked = emitUiEvent,
                                listState = scrollState,
                                searchScreenItemStateCache = savedSearchesViewModel.searchScreenItemStateCache,
                                onLoadSearchScreenItemState = savedSearchesViewModel::saveScrollState,
                            )
                        }
                        else -> handleError(error)
                    }
                }
            }
        }
    }

    /**
     * Inflates the binding whose composeView and errorView are toggled above.
     */
    override fun createBinding(layoutInflater: LayoutInflater) = ErrorComposeBinding.inflate(layoutInflater)
}

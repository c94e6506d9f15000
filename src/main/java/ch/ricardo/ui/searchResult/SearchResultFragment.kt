/*
 * Shows the search results for the query passed in the navigation arguments, using a view binding
 * whose Compose hosts draw the save-search button, the article list and an animated filter bar.
 * State flows from SearchResultViewModel into those composables through collectAsState, and user
 * actions go back to the view model as calls or posted and emitted events. In onViewCreated,
 * wishlist changes are relayed both ways between the view model and an activity-scoped view model,
 * and a navigation collector runs in the view lifecycle scope. Filter choices made on other
 * screens arrive through fragment result listeners. The first load either opens a saved search or
 * fetches refinements, depending on where the user came from.
 */
package ch.ricardo.ui.searchResult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import ui.base.BindingBaseFragment
import components.ArticleList
import databinding.FragmentSearchResultBinding
import extensions.doOnApplyWindowInsets
import ui.helpers.gone
import ui.helpers.visible
import app.filters2.FilterCallbacks
import app.search.SaveSearchButton
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.search.navigation.ApplyRefinement
import results.FilterItemsState
import app.search.navigation.NavigateToHomeScreen
import app.search.navigation.NavigateToFilters
import ch.ricardo.shared.data.search.SearchFilters
import app.search.navigation.SearchResultContentState
import app.search.navigation.SearchResultFragmentArgs
import app.base.compose.BaseViewModel
import app.wishlist.ArticleWishlistViewModel
import app.search.navigation.ArticleTrackingAction
import app.search.navigation.ArticleLoadAction
import app.search.navigation.SearchResultNavigationCollector
import auth.session.SessionDomain
import org.koin.android.ext.android.inject

class SearchResultFragment() : BindingBaseFragment<FragmentSearchResultBinding>() {

    override fun showsOfflineCow() = true

    private val navArgs: SearchResultFragmentArgs by navArgs()
    /**
     * Koin builds the view model with the navigation arguments as its parameter, so navArgs must
     * be readable the first time viewModel is accessed.
     */
    val viewModel: SearchResultViewModel by viewModel { parametersOf(navArgs) }

    /**
     * Scoped to the activity, so its events are shared with other fragments of the same activity;
     * onViewCreated relays wishlist changes through it.
     */
    private val filterViewModel: ArticleWishlistViewModel by activityViewModel()

    /** Signs the user in when an action needs it (saving the search). */
    val sessionDomain: SessionDomain by inject()

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    val isRegisteredWithSpotify: Boolean
        get() = true

    override fun createBinding(inflater: LayoutInflater) = FragmentSearchResultBinding.inflate(inflater)

    @Composable
    fun FilterItemsContent(uiState: FilterItemsState, onEvent: () -> Unit) {
        // The offset lambdas receive the bar's measured height, so the bar slides in from just
        // below its place and leaves the same way whenever showFilter changes.
        AnimatedVisibility(
            visible = uiState.showFilter,
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it })
        ) {
            SearchFilterBar(uiState = uiState, onEvent = onEvent)
        }
    }

    @Composable
    fun SearchResultContent(
        uiState: SearchResultContentState,
        view: View,
        loadMoreEnabled: Boolean,
        showWishlist: Boolean,
    ) {
        val scrollState = uiState.verticalScrollState
        val saveScrollState: (Int, Int) -> Unit = { index, offset -> viewModel.saveScrollState(index, offset) }

        // Restores the saved list position and stores it again once the list leaves the composition
        val listState = rememberLazyListState(scrollState.position, scrollState.offset)
        // With a constant key, recomposition never restarts the effect, so the position is written
        // only on dispose and not on every scroll.
        DisposableEffect(null) {
            onDispose {
                saveScrollState(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
            }
        }

        // Runs again each time the first visible index changes and hands the index to the view
        // model, which decides whether to load another page; with loadMoreEnabled false, scrolling
        // loads nothing.
        LaunchedEffect(listState.firstVisibleItemIndex) {
            if (loadMoreEnabled) {
                viewModel.onListScrolled(listState.firstVisibleItemIndex, uiState)
            }
        }

        ArticleList(uiState.searchResults, view, listState) {
            // Item loads and tracking are wrapped in action objects built with this fragment and
            // invoked at once.
            searchResultItems(uiState, loadMoreEnabled, viewModel, showWishlist, { ArticleLoadAction(this@SearchResultFragment, it)() }) { article, position ->
                ArticleTrackingAction(this@SearchResultFragment, article, position)()
            }
        }
    }

    /** Over the results: the button that saves the search (or follows the seller), showing whether it is saved. */
    @Composable
    fun TopViewContent() {
        val contentState by viewModel.contentState.collectAsState()
        SaveSearchButton(contentState.bookmarkState.saved, onClick = viewModel::onSaveSearchClicked)
    }

   /**
    * When the view model's flag is set, it is cleared first so the branch runs once, then a
    * refinement with the current search string is posted, data filters are emptied, paging is
    * reset and refinements are fetched again; otherwise the user is sent to the home screen.
    */
   fun initNavigationInteraction() {

        when (viewModel.isFilterShowSearchResult) {
            true -> {
                viewModel.isFilterShowSearchResult = false
                viewModel.refinementEvents.post(ApplyRefinement(viewModel.filterUiState.searchString))
                viewModel.updateDataFilters(emptyList())
                viewModel.pagination.reset()
                viewModel.fetchSearchResultRefinements()
            }
            false -> viewModel.navigationEvents.post(NavigateToHomeScreen)
        }

    }

    /**
     * Hides the error view and shows the results list again.
     */
    fun hideError(){
        binding.apply {
            errorView.gone()
            searchResultsList.visible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        filterViewModel.events.observe(viewLifecycleOwner) {
            viewModel.onWishlistUpdated(it)
        }

        viewLifecycleOwner.lifecycleScope.launch { SearchResultNavigationCollector(this@SearchResultFragment).run() }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.articlesInWishlist.collect {
                // Setting the shared value also notifies the observer above, so these changes
                // reach onWishlistUpdated as well.
                filterViewModel.events.value = it
            }
        }

        // The request and bundle keys must match the ones used by the screen that sends the
        // filters; the non-null assertion throws if the bundle holds no SearchFilters.
        setFragmentResultListener("FILTER_UPDATE_REQUEST_KEY") { _, bundle ->

            viewModel.searchArticle?.cancel()
            viewModel.updateFilters { bundle.getParcelable<SearchFilters>("FILTER_UPDATE_BUNDLE_KEY")!! }
        }

        binding.apply {
            backButton.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            // A null query shows an empty search field.
            val searchString: String = navArgs.query ?: ""

            search.setText(searchString)

            // Tapping the search field clears the data filters.
            search.setOnClickListener{
                viewModel.updateDataFilters(emptyList())
            }

            searchResultTopView.setContent {
                TopViewContent()
            }

            searchResultsList.setContent {
                val contentState by viewModel.contentState.collectAsState()
                // The app bar view is passed in as the view the article list works with.
                SearchResultContent(contentState, appBar, contentState.loadMoreEnabled, contentState.showWishlist)
            }

            searchFAB.setContent {
                val filterItemsState by viewModel.filterItemsState.collectAsState()
                // Tapping the bar emits a navigation action that carries the current search
                // filters.
                FilterItemsContent(filterItemsState) { viewModel.actions.tryEmit(NavigateToFilters(viewModel.filterUiState.searchFilters)) }
            }
        }

        // Maps each filter result kind to its view model handler, in the order the FilterCallbacks
        // constructor takes them.
        FilterCallbacks(
                viewModel::onSingleSelectOptionSelected,
                viewModel::onMultiSelectOptionSelected,
                viewModel::onRangeFilterSelected,
                viewModel::onLocationFilterSelected,
                viewModel::onCategorySelected
        ).registerResultListeners(this)

        val args = viewModel.args
        // The saved search is loaded only when the user came from a saved-search notification and
        // no results are loaded yet; when results are already loaded, refinements are fetched
        // instead.
        if ( args.userOrigin == SearchResultOrigin.SavedSearchNotification && viewModel.searchResultLoaded.not()){
            viewModel.searchArticle?.cancel()
            // Any earlier search job is cancelled first, so only this one runs; launchSearch gets
            // a pre-execute step and then the loader for the saved search id.
            viewModel.searchArticle =  viewModel.launchSearch(
                {
                    viewModel.searchResultOnPreExecute()
                },
                {
                    viewModel.loadSavedSearch(args.searchId)
                }
            )
        }else{
            viewModel.fetchSearchResultRefinements()
        }


        // Applies the window insets to the fragment's root view.
        activity?.doOnApplyWindowInsets(view)
    }

}

/*
 * Hosts the search suggestions screen: the view model's states feed the suggestion adapter,
 * typing, taps and editor actions become view model calls, and the navigations the view model
 * emits are routed to the results screen, the product page or back. On first creation onCreate
 * turns the navigation arguments into filters, a query and a pending action. onViewCreated then
 * either emits that action at once, or shows the keyboard and loads recent searches. The pending
 * navigation left on the view model is what onBackPressed emits again, so these steps depend on
 * that order.
 */
package ch.ricardo.ui.search

import analytics2.AdEventSink
import app.analytics5.Activity2
import android.view.inputmethod.InputMethodManager
import app.analytics5.HitKind
import app.analytics5.ScreenCategory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionInflater
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.searchResult.SearchResultOrigin
import ch.ricardo.util.ui.OverscrollLinearLayoutManager
import com.qxl.Client.R
import com.qxl.Client.databinding.FragmentSearchBinding
import layout.LayoutListenerHolder
import app.navigation4.navigateFromDestination
import app.navigation4.canNavigateUp
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.analytics.search.SearchAnalyticsEvent
import search.items.SearchSuggestionAdapter
import search.state.GoBack as GoBackNavigation
import search.state.NavigateToProductDetailsPage
import app.navigation.args.ShowProductDetailsArgs
import ch.ricardo.ui.product.UserProductOrigin
import search.state.FetchRecentSearchResultsCoroutine
import search.state.SearchChipCallback
import search.state.SearchQueryCallback
import search.state.SuggestionSelectedCallback
import app.base.compose.launchWithDefaultHandler
import ui.helpers.hideKeyboard
import search.state.NavigateToSavedSearchResult
import search.state.NavigateToSearchResult
import search.state.NavigateToSearchResultFromHome
import search.state.NavigateToSearchResultsFromDeeplink
import search.state.SearchEffect
import search.state.SearchFragmentArgs
import search.state.SearchQueryWatcher
import search.state.SearchViewModel
import search.state.SearchViewState
import search.state.ShowKeyboard as ShowKeyboardEffect
import search.state.ShowSearchResultsDirections
import app.analytics4.AnalyticsInteraction
import app.analytics4.AnalyticsParameter
import app.analytics5.ItemDimension
import ui.base.BindingBaseFragment
import ui.helpers.DrawableClickListener
import ui.helpers.EditorActionListener
import ui.helpers.setResultListener

class SearchFragment : BindingBaseFragment<FragmentSearchBinding>() {

    /**
     * Obtained through Koin; its navigations, states, effects and pending fields are the state
     * that every callback here reads and writes.
     */
    val searchViewModel: SearchViewModel by viewModel()
    /**
     * Created with the fragment rather than with its view, so it outlives each view, and
     * onDestroyView detaches it from the list. The callback objects each receive this fragment.
     */
    private val adapter = SearchSuggestionAdapter(
        onRecentSearchClicked = SearchQueryCallback(this),
        onSuggestionClicked = SuggestionSelectedCallback(this),
        onSellerSuggestionClicked = SearchChipCallback(this, 0),
        // a suggested article: reported, then its product page (SearchTripleHandler's kind 0)
        onArticleClicked = { article, position, itemCount ->
            with(searchViewModel) {
                // Reported before navigating. The tapped position and the suggestion count go in
                // as numbers: position 2 of 5 items gives Position 2 and NumberItems 5. The query,
                // the promo flag and the article, category and seller ids go in as text.
                AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
                    analyticsManager, HitKind.EventHit, SearchAnalyticsEvent.SuggestedProductsTapped, Activity2.BrowsingActivity,
                    AnalyticsInteraction.SearchBarInteraction, ScreenCategory.SearchSuggestions,
                    intValue = mapOf(AnalyticsParameter.Position to position, AnalyticsParameter.NumberItems to itemCount),
                    metricData = mapOf(
                        AnalyticsParameter.SearchTerm to currentQuery,
                        AnalyticsParameter.IsPromo to article.isPromoOffer.toString(),
                        AnalyticsParameter.SearchUniqueId to searchUniqueId,
                        ItemDimension.ProductId to article.id,
                        ItemDimension.ProductCategory to article.categoryId,
                        ItemDimension.SellerId to article.sellerId
                    )
                )
                navigations.value = NavigateToProductDetailsPage(article.id)
                // Clearing the pending navigation makes a later back press emit GoBack instead of
                // repeating the navigation prepared for this screen.
                pendingNavigation = null
            }
        },
        // the article's AI entry: results of articles similar to it (BookmarkDispatchLambda's kind 1)
        onAIClicked = { articleId ->
            searchViewModel.navigations.value = NavigateToSearchResult(filters = SearchFilters(similarToArticleId = articleId))
        },
        // "show all" of the article suggestions: the search for the term (SearchCallback's kind 0)
        onShowAllClicked = { searchViewModel.onQueryChanged(it) },
    )

    /**
     * Lazily reads this fragment's navigation arguments; only onCreate reads them, and at most one
     * of the four argument kinds is used.
     */
    private val viewModelDelegate = navArgs<SearchFragmentArgs>()

    private var layoutTracker: LayoutListenerHolder? = null

    /**
     * Back is turned into a navigation rather than handled here. With no pending navigation,
     * GoBack is emitted. Otherwise the pending navigation is emitted again, and the observer set
     * up in onViewCreated carries it out once more.
     */
    override fun onBackPressed() {
        when (val pendingAction = searchViewModel.pendingNavigation) {
            null -> searchViewModel.navigations.value = GoBackNavigation
            else -> searchViewModel.navigations.value = pendingAction
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(android.R.transition.move)

        // Arguments are applied only on first creation, not when the fragment is restored from
        // saved state. The branches are checked in order and only the first non-null kind applies,
        // so internal arguments win over deep link, category and saved search ones.
        if (savedInstanceState == null) when {
            // Example: query "lamp" with no filters gives empty SearchFilters, currentQuery "lamp"
            // and a NavigateToSearchResult with origin SavedSearches. Without a query, results
            // open from home with only the filters.
            viewModelDelegate.value.searchInternalArgs != null -> {
                val args = viewModelDelegate.value.searchInternalArgs!!
                searchViewModel.currentFilters = args.filters ?: SearchFilters()
                args.query?.let { searchViewModel.currentQuery = it }
                args.query?.run {
                    searchViewModel.pendingAction = NavigateToSearchResult(
                        query = this,
                        searchId = args.searchId,
                        filters = searchViewModel.currentFilters,
                        userOrigin = SearchResultOrigin.SavedSearches
                    )
                }
                // Covers the other case of the query check above, so exactly one pending action is
                // set for internal arguments.
                if (args.query == null) {
                    searchViewModel.pendingAction = NavigateToSearchResultFromHome(
                        filters = searchViewModel.currentFilters
                    )
                }
            }
            // A deep link's query may be null and is passed on as it is, while absent filters
            // become empty ones.
            viewModelDelegate.value.searchDeeplinkArgs != null -> {
                val arg = viewModelDelegate.value.searchDeeplinkArgs!!
                arg.query?.let { searchViewModel.currentQuery = it }
                searchViewModel.currentFilters = arg.filters ?: SearchFilters()
                searchViewModel.pendingAction = NavigateToSearchResultsFromDeeplink(
                    query = arg.query,
                    filters = searchViewModel.currentFilters
                )
            }
            // Category arguments replace any filters with one that holds only the category, and
            // they carry no query.
            viewModelDelegate.value.searchCategoriesArgs != null -> {
                val args = viewModelDelegate.value.searchCategoriesArgs
                searchViewModel.currentFilters = SearchFilters(categoryId = args!!.categoryId)
                searchViewModel.pendingAction = NavigateToSearchResult(
                    filters = searchViewModel.currentFilters,
                    userOrigin = SearchResultOrigin.CategoryTree
                )
            }
            // Saved search arguments set only the pending action; the filters and query on the
            // view model are left unchanged.
            viewModelDelegate.value.savedSearchArgs != null -> {
                val args = viewModelDelegate.value.savedSearchArgs
                searchViewModel.pendingAction = NavigateToSavedSearchResult(savedSearchId = args!!.savedSearchId)
            }
        }
    }

    override fun onDestroyView() {
        overscrollLayoutManager = null
        // Unsetting the adapter stops the list from keeping a reference to the fragment-owned
        // adapter after the view is gone.
        binding.searchItemsList.adapter = null
        // Detach the global layout listener and drop the references to the tracked view
        layoutTracker?.run {
            view?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            view = null
            onHeightChanged = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // States and effects are observed with the view's lifecycle, so each new view registers
        // its own observers and none outlive it.
        searchViewModel.viewStates.observe(viewLifecycleOwner, ::onViewStateChanged)
        searchViewModel.effects.observe(
            viewLifecycleOwner,
            ::onEffect
        )
        // Filters posted under this request key by another screen replace the current filters on
        // the view model.
        setResultListener<SearchFilters>(
            requestKey = "SRP_FILTER_UPDATE_REQUEST_KEY",
            bundleKey = "SRP_FILTER_UPDATE_BUNDLE_KEY",
            action = { searchViewModel.currentFilters = it }
        )

        binding.run {

            search.addTextChangedListener(SearchQueryWatcher(this@SearchFragment))
            // Of the two touch actions, the first submits the field's current text as a query and
            // the second empties the field.
            search.setOnTouchListener(
                DrawableClickListener(
                    search,
                    { searchViewModel.onQueryChanged(search.text.toString()) },
                    { search.text?.clear() }
                )
            )
            // The editor action submits the query stored on the view model, not the text read from
            // the field here.
            search.setOnEditorActionListener(
                EditorActionListener(3) {
                    searchViewModel.onQueryChanged(searchViewModel.currentQuery)
                }
            )
            // Kept in a field so that onDestroyView can release it together with the view.
            overscrollLayoutManager = OverscrollLinearLayoutManager(context)
            overscrollLayoutManager?.run {
                // a swipe down past the list's top closes the keyboard (SearchSwipeDownAction's kind 0)
                overscrollListener = {
                    hideKeyboard()
                }
            }
            searchItemsList.layoutManager = overscrollLayoutManager
            searchItemsList.adapter = adapter
            // Without an item animator, each new suggestion list is shown at once rather than
            // animating the changed rows.
            searchItemsList.itemAnimator = null
            // The on-screen back button goes through the same pending-navigation logic as the
            // system back.
            backButton.setOnClickListener {
                onBackPressed()
            }
            // Registered before the pending action is emitted at the end of this method, so that
            // navigation reaches an observer. Navigation types not listed below are ignored.
            searchViewModel.navigations.observe(viewLifecycleOwner) {
                when (it) {
                    is NavigateToSearchResult -> openSearch(
                        query = it.query,
                        searchId = it.searchId,
                        origin = it.userOrigin,
                        filters = it.filters
                    )
                    // the other navigations as SearchEventHandler's kind 0 carries them out: results from home, a link or
                    // a saved search's notification, back, and (an article number typed, or a suggested article) the
                    // product page
                    is NavigateToSearchResultFromHome -> openSearch(origin = it.userOrigin, filters = it.filters)
                    is NavigateToSearchResultsFromDeeplink ->
                        openSearch(query = it.query, origin = it.userOrigin, filters = it.filters)
                    is NavigateToSavedSearchResult ->
                        openSearch(searchId = it.savedSearchId, origin = SearchResultOrigin.SavedSearchNotification)
                    is GoBackNavigation -> canNavigateUp()
                    is NavigateToProductDetailsPage -> navigateFromDestination(
                        R.id.searchFragment,
                        ShowProductDetailsArgs(it.articleId, UserProductOrigin.Other, null)
                    )
                    else -> Unit
                }
            }
        }
        // The screen view is reported on every view creation, even when a pending action navigates
        // away straight after.
        AdEventSink.AdEventSinkDefaults.reportEventWithDefaults(
            searchViewModel.analyticsManager,
            HitKind.ScreenviewHit,
            SearchAnalyticsEvent.SearchSuggestionsScreenViewed,
            Activity2.BrowsingActivity,
            AnalyticsInteraction.SearchBarInteraction,
            ScreenCategory.SearchSuggestions
        )
        // A navigation prepared in onCreate runs first; otherwise the suggestions screen is shown
        when (val action = searchViewModel.pendingAction) {
            null -> {
                // With nothing pending, the keyboard is requested and an empty suggestion list is
                // shown with the current query, before anything is loaded.
                searchViewModel.effects.value = ShowKeyboardEffect
                searchViewModel.viewStates.value = (
                    SearchViewState(
                        searchSuggestions = emptyList(),
                        currentQuery = searchViewModel.currentQuery,
                        areSuggestionsVisible = true
                    )
                )
                // An empty query loads the recent searches, and any running search job is
                // cancelled first so that only this fetch remains.
                if (searchViewModel.currentQuery.isEmpty()) {
                    searchViewModel.currentQuery = ""
                    searchViewModel.searchJob?.cancel()
                    searchViewModel.launchWithDefaultHandler {
                        FetchRecentSearchResultsCoroutine(searchViewModel).invoke()
                    }
                } else {
                    // A non-empty query keeps the state set above and only resets pendingQuery.
                    searchViewModel.pendingQuery = ""
                }
            }
            else -> {
                // The action is kept as pendingNavigation for onBackPressed and emitted through
                // navigations. It is then cleared as pendingAction so that a later view does not
                // emit it again.
                searchViewModel.pendingNavigation = action
                searchViewModel.navigations.value = action
                searchViewModel.pendingAction = null
            }
        }
    }

    override fun getViewModel() = searchViewModel

    override fun createBinding(layoutInflater: LayoutInflater): FragmentSearchBinding =
        FragmentSearchBinding.inflate(layoutInflater)

    override fun isAccountScreen() = true

    /**
     * Only the suggestions of each state reach the adapter; the other state fields are not read
     * here.
     */
    private fun onViewStateChanged(viewState: SearchViewState) {
        val searchSuggestions = viewState.searchSuggestions
        adapter.suggestionItems = searchSuggestions
    }

    /**
     * ShowKeyboard is the only effect handled. The soft keyboard is requested for the search field
     * through the input method service, with no flags.
     */
    private fun onEffect(effect: SearchEffect) {
        if (effect == ShowKeyboardEffect) {
            (requireActivity().getSystemService("input_method") as InputMethodManager).showSoftInput(binding.search, 0)
        }
    }

    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var overscrollLayoutManager: OverscrollLinearLayoutManager? = null

    /**
     * Opens the results screen from the search destination. Only the origin is required and the
     * rest default to null; for example, a saved search notification passes only a search id.
     */
    fun openSearch(
        query: String? = null,
        searchId: String? = null,
        origin: SearchResultOrigin,
        filters: SearchFilters? = null
    ) = navigateFromDestination(
        R.id.searchFragment,
        ShowSearchResultsDirections(query, searchId, origin, filters)
    )
}

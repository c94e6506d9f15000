/*
 * Runs a search for a results screen and turns each returned page into list rows: a header or
 * no-result row, the articles, banner-ad slots, and an optional refinement block. All of it is
 * published through one state flow, and two derived flows mirror that flow. A search starts in
 * resetSearchJob, which cancels running loads, fetches the first page, applies the result's ids
 * and saved state, builds the rows and then loads filter suggestions. Scrolling near the end
 * appends further pages through loadNextPage. Filter changes rewrite the shared search params and
 * restart the search. Saving a search or seller checks the session first, and a failure puts the
 * bookmark state back.
 */
package ch.ricardo.ui.searchResult

import analytics2.AddApptrSdk
import analytics2.AppsFlyerManager
import analytics2.BeagleNativeManager
import androidx.lifecycle.viewModelScope
import ch.ricardo.base.DisplayMode
import app.base.compose.ViewEvent
import app.categories.data.CategoriesStore
import app.core.livedata.SingleEventLiveData
import app.featureflags.FeatureFlags
import app.filter3.RefinementUiModel
import app.listing.format.displayModeName
import app.preferences.PreferencesStore
import app.promo.BookmarkInteractor
import app.promo.FilterMapper
import app.ranges.ScrollState
import app.search.navigation.BannerAd
import app.search.navigation.BookmarkState
import app.search.navigation.FilterState
import app.search.navigation.ListItem
import app.search.navigation.LoadingItem
import app.search.navigation.NavigateToLogin
import app.search.navigation.NavigationAction
import app.search.navigation.NoResult
import app.search.navigation.RefinementHeader
import app.search.navigation.SearchAction
import app.search.navigation.SearchHeader
import app.search.navigation.SearchResultAction
import app.search.navigation.SearchResultContentState
import app.search.navigation.SearchResultArticle
import app.search.navigation.SearchResultDomain
import app.search.navigation.SearchResultFragmentArgs
import app.search.navigation.SearchResultLoadingState
import app.search.navigation.SearchResultParams
import app.search.navigation.Seller
import app.search.navigation.updateRecentSearchesDb
import app.ui.overlay.ViewState
import app.user.UserSession
import app.wishlist.OnArticleWishlistChanged
import app.wishlist.WishlistEvent
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterType
import com.qxl.Client.R
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import mapping.toListItem
import results.FilterItemsState
import search.RecentSearchesRepository
import search.analytics.SearchSavedEvent
import search.analytics.SearchTracker
import search2.RefinementModel
import search2.RefinementType
import search2.SearchResultModel
import ui.base.DisplayModeViewModel

/**
 * Takes display-mode handling from DisplayModeViewModel, which receives the dispatcher and the
 * preferences store; getDisplayMode and updateDisplayMode are the calls used here.
 */
class SearchResultViewModel(
    dispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val searchResultDomain: SearchResultDomain,
    val recentSearchesRepository: RecentSearchesRepository,
    val categoriesRepository: CategoriesStore,
    val beagleNativeManager: BeagleNativeManager,
    val remoteConfigManager: FeatureFlags,
    val bookmarkInteractor: BookmarkInteractor,
    val filtersManager: FilterMapper,
    val userSessionManager: UserSession,
    val searchResultAnalytics: SearchTracker,
    val preferencesManager: PreferencesStore,
    val appsFlyerManager: AppsFlyerManager,
    val adsManager: AddApptrSdk,
    val args: SearchResultFragmentArgs
) : DisplayModeViewModel(dispatcher, preferencesManager) {

    /**
     * Set by applyResult to the result's totalCount and sent as numberItems when a completed
     * search is tracked, so it holds the hit count, not a page number.
     */
    var pageIndex: Int = 0
    /**
     * The params that searches read and write unless searchState returns refined params. Its
     * query, filters and ids are changed in place and the object is never replaced.
     */
    private val baseState = SearchResultParams()
    /**
     * Set by buildResultItems whenever a result carries a refinement; its refinedParams become
     * searchState only while fromSavedState is true.
     */
    private var refinementState: RefinementUiModel? = null
    /**
     * The first-page search. resetSearchJob cancels it before launching the next one, so an
     * earlier search cannot publish rows after a newer one starts.
     */
    private var searchJob: Job? = null
    /**
     * When true, searchState returns the last refinement's params instead of baseState, and init
     * leaves the query from args unused.
     */
    private var fromSavedState = false
    /**
     * Read only in init, where true keeps the query from args out of the search params.
     */
    private var fromDeepLink = false
    private var suggestionsPending = false


    /**
     * Read from the feature flags the first time an ad is placed after an existing banner, then
     * kept for the view model's lifetime.
     */
    val adInsertOffset by lazy { remoteConfigManager.searchAdsOffset() }
    /**
     * The spare buffer slot lets onBlocked use the non-suspending tryEmit; if that slot is already
     * full, tryEmit returns false and the action is not delivered.
     */
    internal val actions = MutableSharedFlow<NavigationAction>(extraBufferCapacity = 1)

    /** A running article click, cancelled when another article is clicked. */
    var clickJob: Job? = null

    /**
     * Holds the loading and content halves of the screen; isGrid starts from the stored display
     * mode, and the list starts empty at scroll position 0.
     */
    val uiStateFlow = MutableStateFlow(
        ViewState<SearchResultLoadingState, SearchResultContentState, ViewEvent>(
            SearchResultLoadingState(),
            SearchResultContentState(
                filterState = FilterState(),
                bookmarkState = BookmarkState(false, false),
                isGrid = getDisplayMode() == DisplayMode.GRID,
                searchResults = emptyList(),
                verticalScrollState = ScrollState(0, 0)
            )
        )
    )

    /**
     * The filters of the last applied result, set by applyResult. saveSearch saves these instead
     * of the live filters, and falls back to empty filters before any result has arrived.
     */
    var pendingFilters: SearchFilters? = null

    /**
     * At construction fromSavedState is false, so both writes land in baseState: a null query
     * becomes an empty string and null filters become a new SearchFilters.
     */
    init {
        if (!fromSavedState && !fromDeepLink) {
            searchState.query = args.query ?: ""
        }
        searchState.filters = args.filters ?: SearchFilters()
    }

    /**
     * Wraps the blocked action in a login navigation so it can run after sign-in;
     * onSaveSearchClicked passes itself so the click is repeated.
     */
    override fun onBlocked(pendingAction: suspend () -> Unit) {
        actions.tryEmit(NavigateToLogin(pendingAction))
    }

    /**
     * Each start reruns the first-page search from the current params and discards any pages
     * loaded so far.
     */
    override fun onStart() {
        resetSearchJob()
    }

    /**
     * Inserts the placeholder into the caller's list right away; the banner request later swaps
     * it, matched by reference, in the published list.
     */
    suspend fun insertAdPlaceholder(items: MutableList<ListItem>) {
        // Place the ad after the last banner ad, if any, or after the first 8 items.
        val lastAdIndex = items.indexOfLast { it is BannerAd }
        val insertIndex = if (lastAdIndex < 0) 8 else adInsertOffset + lastAdIndex + 1
        // Equal size is allowed, so the slot may be the very end. Example: with no banner the slot
        // is 8, so a list of 8 items gets the ad appended and a list of 7 gets none. With a banner
        // at index 20 and an offset of 10, the slot is 31 and needs at least 31 items.
        if (!remoteConfigManager.shouldDisplayAds || items.size < insertIndex) {
            return
        }
        val placeholder = BannerAd(null)
        items.add(insertIndex, placeholder)
        // Null when no category filter is set; it is looked up before the request so the request
        // receives a finished path.
        val categoryPath = buildCategoryPath()
        withContext(dispatcher) {
            // A served ad takes the placeholder's place; without one the slot stays empty.
            adsManager.requestBanner(preferencesManager.getCurrentLanguage(), categoryPath, { adView ->
                updateItems(state.searchResults.map { if (it === placeholder) BannerAd(adView) else it })
            }, { error -> Logger.warn("Search ad not loaded: $error") })
        }
    }

    /**
     * Walks from the filtered category up through its parents, one repository lookup per step, and
     * keeps the slugs of categories at tree level 2 or lower. Example: a level-3 "Sneakers" under
     * level-2 "Shoes" under level-1 "Fashion" gives "fashion/shoes". A category with no parent
     * returns its own slug whatever its level.
     */
    suspend fun buildCategoryPath(): String? {
        val categoryId = searchState.filters.categoryId ?: return null
        var category = categoriesRepository.getCategoryById(categoryId)
        if (category.parentId.isNullOrEmpty()) {
            return category.name.toSlug()
        }
        // Only categories of the two topmost levels are part of the path.
        val segments = ArrayList<String>()
        if (category.treeLevel <= 2) {
            segments.add(category.name.toSlug())
        }
        // Each pass moves one level up; the loop ends at the first category whose parentId is null
        // or empty.
        while (true) {
            val parentId = category.parentId
            if (parentId.isNullOrEmpty()) {
                break
            }
            category = categoriesRepository.getCategoryById(parentId)
            if (category.treeLevel <= 2) {
                segments.add(category.name.toSlug())
            }
        }
        // Segments were collected from the leaf upward, so reversing puts the top level first.
        return segments.reversed().joinToString("/")
    }


    /**
     * Every read and write of query, filters and ids goes through this getter, so an assignment
     * such as searchState.filters = … changes whichever params object it returns at that moment.
     */
    val searchState: SearchResultParams
        get() = when {
            fromSavedState -> refinementState?.refinedParams ?: baseState
            else -> baseState
        }

    val state: SearchResultContentState
        get() = uiStateFlow.value.content

    val items: List<ListItem>
        get() = state.searchResults


    /**
     * Null and empty values count the same in both checks.
     */
    fun hasSellerNickname() = !searchState.filters.sellerNickname.isNullOrEmpty()
    fun hasSimilarArticle() = !searchState.filters.similarToArticleId.isNullOrEmpty()

    /**
     * Launches the search and then writes the recent-search entry; resetSearchJob only starts the
     * search job, so the write does not wait for results.
     */
    fun startSearchLoad() {
        viewModelScope.launch(dispatcher) {
            resetSearchJob()

            updateRecentSearchesDb(this@SearchResultViewModel)
        }
    }

    /**
     * Example: "Mode & Accessoires" in French becomes "mode et accessoires" and then
     * "mode-et-accessoires". Languages other than fr, it and en join with "und".
     */
    private fun String.toSlug(): String {
        val lang = preferencesManager.getCurrentLanguage()
        val nonAsciiChars = "[^\\p{ASCII}]"
        val connector = when (lang) {
            "fr" -> "et"
            "it" -> "e"
            "en" -> "and"
            else -> "und"
        }
        // NFKD splits accented letters into a base letter and a combining mark; the mark is
        // removed as non-ASCII, so "Télé" becomes "tele". The eszett has no decomposition, hence
        // the explicit replacement.
        return Normalizer.normalize(this, Normalizer.Form.NFKD)
            .replace("&", connector)
            .replace("\u00df", "ss") // respect the eszett.
            .lowercase(Locale.ROOT)
            .replace(nonAsciiChars.toRegex(), "")
            .split("[^a-z0-9]+".toRegex())
            .filter { it.isNotEmpty() }
            .joinToString("-")
    }

    /**
     * Row order is: header or NoResult at index 0, the articles with an ad slot, then the
     * refinement header, refinement articles and a trailing loading row. The ad is placed before
     * the header is added, so slot 8 counts articles only and moves to index 9 once the header
     * goes in. An empty page gets no ad, since 0 < 8.
     */
    private suspend fun SearchResultModel.buildResultItems(categoryName: String?): List<ListItem> {
        val items = articles.map { it.toListItem(verticalDisplay = this.verticalDisplay, searchUniqueId = searchUniqueId) }
        val resultItems = ArrayList<ListItem>()
        resultItems += items
        insertAdPlaceholder(resultItems)

        // canSaveSearch uses the same test as isNoResultsState minus the NoResult check; an empty
        // page is not tracked.
        if (items.isEmpty()) {
            val noResultModel = NoResult(
                searchQuery = searchState.query,
                isSSRP = hasSellerNickname(),
                canSaveSearch = !hasSellerNickname() && !hasSimilarArticle() && (!searchState.filters.isEmpty() || searchState.query.isNotEmpty())
            )
            resultItems.add(0, noResultModel)
        } else {
            // The seller is attached only when a nickname is set; its picture comes from the
            // result and may be null.
            val searchHeader = SearchHeader(
                totalResults = totalCount,
                categoryName = categoryName,
                seller = Seller(
                    searchState.filters.sellerNickname ?: "",
                    seller?.profilePictureUrl
                ).takeIf { hasSellerNickname() }
            )
            resultItems.add(0, searchHeader)
            beagleNativeManager.trackSearch(
                query = searchState.query,
                filters = searchState.filters
            )

            // pageIndex already holds this result's totalCount, because resetSearchJob runs
            // applyResult before building the rows.
            searchResultAnalytics.trackSearchCompleted(
                numberItems = pageIndex,
                searchId = searchState.searchId ?: "",
                query = searchState.query,
                searchUniqueId = searchState.searchUniqueId,
                displayMode = displayModeName(getDisplayMode())
            )
        }

        // Each refinement type picks a plural string counted by refinement.totalCount, and the
        // same title is kept in refinementState.
        refinement?.let { refinement ->
            val refinementItems = refinement.articles.map {
                it.toListItem(isUnsold = refinement.type == RefinementType.UNSOLD, searchUniqueId = searchUniqueId)
            }
            val newValue = refinement.newValue
            val headerTitle = when (refinement.type) {
                RefinementType.SPELLCHECK -> stringProvider.getPluralString(
                    arrayOf<Any>(newValue ?: "", searchState.query),
                    R.plurals.SearchResults_Refinement_ChangeSearchSentence_Title,
                    refinement.totalCount
                )

                RefinementType.REDUCE_SENTENCE -> {
                    val reducedQuery = newValue ?: ""
                    // The second argument is the part of the query that was dropped. Example:
                    // query "red leather sofa" reduced to "leather sofa" gives "red", matched
                    // case-insensitively and trimmed.
                    stringProvider.getPluralString(
                        arrayOf<Any>(reducedQuery, searchState.query.replace(reducedQuery, "", ignoreCase = true).trim()),
                        R.plurals.SearchResults_Refinement_ChangeSearchSentence_Title,
                        refinement.totalCount
                    )
                }

                RefinementType.REMOVE_FILTERS -> {
                    val sellerNickname = searchState.filters.sellerNickname
                    // Unlike hasSellerNickname, this test is != null, so an empty nickname still
                    // selects the seller string.
                    if (sellerNickname != null) {
                        stringProvider.getPluralString(
                            arrayOf<Any>(searchState.query, sellerNickname),
                            R.plurals.SellerSearchResults_Refinement_DropFilters_Title,
                            refinement.totalCount
                        )
                    } else {
                        stringProvider.getPluralString(
                            arrayOf<Any>(searchState.query),
                            R.plurals.SearchResults_Refinement_DropFilters_Title,
                            refinement.totalCount
                        )
                    }
                }

                // categoryName is null when no category filter is set, and then shows as an empty
                // string.
                RefinementType.DROP_CATEGORY -> stringProvider.getPluralString(
                    arrayOf<Any>(searchState.query, categoryName ?: ""),
                    R.plurals.SearchResults_Refinement_DropCategory_Title,
                    refinement.totalCount
                )

                // A seller search has a separate title for an empty query; a search without a
                // nickname uses the general unsold title.
                RefinementType.UNSOLD -> {
                    val sellerNickname = searchState.filters.sellerNickname
                    if (sellerNickname != null) {
                        if (searchState.query.isNotEmpty()) {
                            stringProvider.getPluralString(
                                arrayOf<Any>(searchState.query, sellerNickname),
                                R.plurals.SellerSearchResults_Refinement_Unsold_Title,
                                refinement.totalCount
                            )
                        } else {
                            stringProvider.getPluralString(
                                arrayOf<Any>(sellerNickname),
                                R.plurals.SellerSearchResults_Refinement_Unsold_TitleEmptyQuery,
                                refinement.totalCount
                            )
                        }
                    } else {
                        stringProvider.getPluralString(
                            arrayOf<Any>(searchState.query),
                            R.plurals.SearchResults_Refinement_Unsold_Title,
                            refinement.totalCount
                        )
                    }
                }
            }
            // More than 16 refinement hits adds a loading row: 17 does, 16 does not.
            // refinementState is stored even when no refinement rows are shown.
            val showLoading = refinement.totalCount > 16
            refinementState = RefinementUiModel(headerTitle, getSearchStateWithAppliedRefinement(refinement), showLoading)

            if (refinementItems.isNotEmpty()) {
                resultItems.add(RefinementHeader(headerTitle, showLoading))
                resultItems.addAll(refinementItems)
                if (showLoading) {
                    resultItems.add(LoadingItem)
                }
            }
        }


        return resultItems
    }

    /**
     * Null entries from the mapper are dropped; the result becomes the filter state published
     * after the rows.
     */
    private suspend fun loadSuggestions(): FilterState {
        val filterItems = filtersManager.getFilters(
            filters = searchState.filters,
            attributeFilters = searchState.attributes,
            articleFilter = searchState.articleFilter,
            isBasicSearch = false
        ).filterNotNull()

        return FilterState(filterItems)
    }

    /**
     * Cancels the first-page search and any page load, then resets the domain's paging before
     * fetching page one at offset 0 (only the flow's first value). applyResult runs before the
     * rows are built, because the header tracking reads pageIndex. Suggestions load last, so the
     * list appears before the chips. Failures go to handleException.
     */
    private fun resetSearchJob() {
        searchJob?.cancel()
        nextPageJob?.cancel()
        searchResultDomain.reset()
        searchJob = launchSafely({ error -> handleException(error) }) {
            val searchResult = searchResultDomain.search(searchState.query, searchState.filters, remoteConfigManager.searchResultsPageSize, 0).first()
            applyResult(searchResult)
            val categoryName = searchState.filters.categoryId?.let {
                categoriesRepository.getCategoryById(it).name
            }
            updateItems(searchResult.buildResultItems(categoryName))
            val filterState = loadSuggestions()
            uiStateFlow.update { it.copy(content = state.copy(filterState = filterState)) }
        }
    }

    /**
     * The new filters are assigned before the search restarts. A NumberFormatException from the
     * builder leaves the filters unchanged and starts no search; any other exception is not caught
     * here.
     */
    fun updateFilters(filtersFunc: () -> SearchFilters) {
        try {
            searchState.filters = filtersFunc()
            resetSearchJob()
        } catch (e: NumberFormatException) {
            handleException(e)
        }
    }


    /**
     * Stores the id returned by the interactor, so a later click can unsave it; a failure here
     * leaves onWishList unchanged.
     */
    suspend fun saveSearch() {
        val query = searchState.query
        val filters = pendingFilters ?: SearchFilters()
        bookmarkInteractor.saveSearch(query, filters).run {
            searchState.searchId = this.searchId
            updateSavedState(true)
            searchResultAnalytics.trackSearchSaved(displayModeName(getDisplayMode()), searchState.searchUniqueId)
        }
    }

    /**
     * Returns without a call when no nickname is set; onSaveSearchClicked reaches it only when a
     * nickname is present.
     */
    suspend fun saveSeller() {
        val seller = searchState.filters.sellerNickname ?: return
        bookmarkInteractor.saveSeller(seller).run {
            searchState.searchId = this.searchId
            updateSavedState(true)
            searchState.filters.sellerNickname?.let { sellerNickname ->
                searchResultAnalytics.trackSellerNickname(
                    SearchSavedEvent.AddedToJalveTor,
                    sellerNickname,
                    displayModeName(getDisplayMode())
                )
            }
        }
    }

    /**
     * The searchId stays in the params after removal.
     */
    suspend fun unsaveSearch(searchId: String) {
        bookmarkInteractor.updateSavedSearch(searchId).run {
            updateSavedState(false)
            searchResultAnalytics.trackLabelAction(SearchSavedEvent.RemovedFromSavedSearch, displayModeName(getDisplayMode()))
        }
    }

    suspend fun unsaveSeller(searchId: String) {
        bookmarkInteractor.deleteSeller(searchId).run {
            updateSavedState(false)
            searchState.filters.sellerNickname?.let { sellerNickname ->
                searchResultAnalytics.trackSellerNickname(
                    SearchSavedEvent.RemovedFromJalveTor,
                    sellerNickname,
                    displayModeName(getDisplayMode())
                )
            }
        }
    }

    /**
     * Saves the search (a seller's results follow the seller) when it isn't saved, else removes it; a signed-out
     * user is sent to the login first. A failure puts the saved state back.
     */
    fun onSaveSearchClicked() {
        // updateSavedState runs only after an interactor call succeeds, so on failure onWishList
        // still holds its earlier value, and re-publishing it restores the shown state.
        launchSafely({ error ->
            updateSavedState(searchState.onWishList)
            handleException(error)
        }) {
            if (!userSessionManager.isLoggedIn()) {
                onBlocked { onSaveSearchClicked() }
                return@launchSafely
            }
            val searchId = searchState.searchId
            // Removal needs both the saved flag and a known id; a saved flag with a null id falls
            // through to saving.
            if (searchState.onWishList && searchId != null) {
                if (hasSellerNickname()) unsaveSeller(searchId) else unsaveSearch(searchId)
            } else {
                if (hasSellerNickname()) saveSeller() else saveSearch()
            }
        }
    }

    /**
     * Publishes the flag together with isNoResultsState as the bookmark state's second value, and
     * clears suggestionsPending.
     */
    fun updateSavedState(saved: Boolean) {
        searchState.onWishList = saved
        val isSaved = searchState.onWishList
        uiStateFlow.update {
            it.copy(
                content = state.copy(
                    bookmarkState = state.bookmarkState.copy(isSaved, isNoResultsState())
                )
            )
        }
        suggestionsPending = false
    }

    /**
     * loadMoreEnabled is read from the domain on each update, so it follows the pages fetched so
     * far.
     */
    fun updateItems(items: List<ListItem>) {
        uiStateFlow.update {
            it.copy(content = state.copy(searchResults = items, loadMoreEnabled = searchResultDomain.canLoadMore()))
        }
    }

    /**
     * True when the search could be saved (no seller, no similar-article filter, and a query or
     * filters) and the list has no NoResult row.
     */
    fun isNoResultsState(): Boolean {
        return !hasSellerNickname() && !hasSimilarArticle() && (!searchState.filters.isEmpty() || searchState.query.isNotEmpty()) && items.none { it is NoResult }
    }

    // Track Component Analytics
    fun trackSuggestionChipClick(categoryId: String? = null, attributeId: String? = null) {
        // A click with neither id is logged but still tracked.
        if (categoryId.isNullOrEmpty() && attributeId.isNullOrEmpty()) {
            Logger.warn("Suggestion chip click event was sent with no category nor attribute id")
        }
        searchResultAnalytics.trackSuggestionChipClicked(categoryId, attributeId)
    }

    /**
     * Returns the params a refinement would search with: a new query for the two sentence types,
     * empty filters, or the category removed. UNSOLD and any other type return searchState itself.
     */
    private fun getSearchStateWithAppliedRefinement(refinement: RefinementModel): SearchResultParams {
        return when (refinement.type) {
            RefinementType.SPELLCHECK, RefinementType.REDUCE_SENTENCE -> searchState.copy(query = refinement.newValue ?: "")
            RefinementType.REMOVE_FILTERS -> searchState.copy(filters = SearchFilters())
            RefinementType.DROP_CATEGORY -> searchState.copy(filters = searchState.filters.dropCategory())
            else -> searchState
        }
    }

    /** The query and filters that the screen's search bar and its lookups read. */
    data class FilterUiState(val searchString: String, val searchFilters: SearchFilters)

    /** Set when the filters screen asks for the results again; the next navigation applies the refinement. */
    var isFilterShowSearchResult: Boolean = false

    /** True once a result has been shown, so a recreated view doesn't load a saved search again. */
    var searchResultLoaded: Boolean = false

    val refinementEvents = SingleEventLiveData<SearchAction>()

    internal val navigationEvents = SingleEventLiveData<NavigationAction>()

    /** Wishlist changes made on this screen, for the other screens sharing the activity's wishlist state. */
    val articlesInWishlist = MutableSharedFlow<WishlistEvent>(extraBufferCapacity = 1)

    /**
     * Cancelled by resetSearchJob so a page from an old search cannot be appended to a new one;
     * onListScrolled starts it only when it is not active.
     */
    private var nextPageJob: Job? = null

    /**
     * A new snapshot of the current query and filters on each read.
     */
    val filterUiState: FilterUiState
        get() = FilterUiState(searchState.query, searchState.filters)

    val pagination: SearchResultDomain
        get() = searchResultDomain

    /** The running search, cancelled before another one replaces it. */
    var searchArticle: Job?
        get() = searchJob
        set(value) {
            searchJob = value
        }

    /**
     * Shared eagerly in viewModelScope, so it holds the latest content from construction on, with
     * or without collectors.
     */
    val contentState: StateFlow<SearchResultContentState> =
        uiStateFlow.map { it.content }.stateIn(viewModelScope, SharingStarted.Eagerly, uiStateFlow.value.content)

    /**
     * The results flag is true for any row, a NoResult row included.
     */
    val filterItemsState: StateFlow<FilterItemsState> =
        uiStateFlow.map { FilterItemsState(it.content.searchResults.isNotEmpty(), it.content.filterState, it.content.bookmarkState) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, FilterItemsState())

    val filterActions = SearchResultAction(0, this)

    fun fetchSearchResultRefinements() = startSearchLoad()

    /**
     * Only the first filter is kept, and an empty list clears it; the search is not rerun.
     */
    fun updateDataFilters(dataFilters: List<app.filter3.ArticleFilterUiModel>) {
        searchState.articleFilter = dataFilters.firstOrNull()
    }

    /** The list or grid switch: the choice is kept for later searches and the results follow it. */
    fun saveDisplayMode(isGrid: Boolean) {
        updateDisplayMode(isGrid)
        uiStateFlow.update { it.copy(content = it.content.copy(isGrid = isGrid)) }
    }

    /**
     * Only records the position in the content; no load is triggered.
     */
    fun saveScrollState(index: Int, offset: Int) {
        uiStateFlow.update { it.copy(content = it.content.copy(verticalScrollState = ScrollState(index, offset))) }
    }

    /**
     * Fetches the next page once the list is scrolled to within half a page of its end, while more articles remain;
     * one page request at a time.
     */
    fun onListScrolled(firstVisibleItemIndex: Int, uiState: SearchResultContentState) {
        if (nextPageJob?.isActive == true || !searchResultDomain.canLoadMore()) return
        // firstVisibleItemIndex counts the list's rows (two articles to a row in the grid).
        if (firstVisibleItemIndex < uiState.rows().size - remoteConfigManager.searchResultsPageSize / 2) return
        nextPageJob = launchSafely({ error -> handleException(error) }) { loadNextPage() }
    }

    /** Appends the next page after the articles loaded so far (before any refinement rows). */
    suspend fun loadNextPage() {
        // The offset counts only article rows before any refinement header. Example: a header, 40
        // articles and an ad give offset 40. The new page uses its own ids, gets its ad placed
        // after the last banner, and the refinement rows are appended again after it.
        val current = items
        val main = current.takeWhile { it !is RefinementHeader }
        val loadedArticles = main.count { it is SearchResultArticle }
        val result = searchResultDomain.search(searchState.query, searchState.filters, remoteConfigManager.searchResultsPageSize, loadedArticles).first()
        val newItems = ArrayList<ListItem>(main)
        newItems += result.articles.map { it.toListItem(verticalDisplay = result.verticalDisplay, searchUniqueId = result.searchUniqueId) }
        insertAdPlaceholder(newItems)
        newItems += current.drop(main.size)
        updateItems(newItems)
    }

    /** A result's heart: saves the article to the watchlist or removes it (a signed-out user signs in first). */
    suspend fun handleArticleBookmarkClick(article: app.article2.ArticleModel) = app.search.navigation.ArticleBookmarkClickJob(this, article)()

    /**
     * Events other than article wishlist changes are ignored, and failures go to no handler.
     */
    fun onWishlistUpdated(event: WishlistEvent) {
        if (event !is OnArticleWishlistChanged) return
        launchSafely(null) { app.search.navigation.WishlistValueChangeJob(this@SearchResultViewModel, event.articleId, event.onWishlist)() }
    }

    /**
     * A sorting choice sets the sort value; any other single choice goes through list selection as
     * a one-item list. Both restart the search through updateFilters.
     */
    fun onSingleSelectOptionSelected(filterType: FilterType, selectedOptionKey: String) = updateFilters {
        if (filterType is FilterType.Sorting) {
            FilterMapper.applySortingValue(searchState.filters, filterType, selectedOptionKey)
        } else {
            FilterMapper.applyListSelection(searchState.filters, filterType, listOf(selectedOptionKey))
        }
    }

    fun onMultiSelectOptionSelected(filterType: FilterType, selectedOptionKeys: List<String>) = updateFilters {
        FilterMapper.applyListSelection(searchState.filters, filterType, selectedOptionKeys)
    }

    fun onRangeFilterSelected(filterType: FilterType, minValue: Double?, maxValue: Double?) = updateFilters {
        FilterMapper.applyRangeSelection(searchState.filters, filterType, minValue, maxValue)
    }

    fun onLocationFilterSelected(region: String?, kmRadius: String?) = updateFilters {
        searchState.filters.setLocation(region, kmRadius)
    }

    fun onCategorySelected(category: String?) = updateFilters {
        searchState.filters.setCategory(category)
    }

    /**
     * onPreExecute runs inside the coroutine just before the block, and failures in either go to
     * handleException.
     */
    fun launchSearch(onPreExecute: () -> Unit, block: suspend () -> Unit): Job = launchSafely({ error -> handleException(error) }) {
        onPreExecute()
        block()
    }

    fun searchResultOnPreExecute() {
        // Keeps the other loading fields and sets only topBarLoading; a null loading state is
        // first replaced by a default one.
        uiStateFlow.update { it.copy(loading = (it.loading ?: SearchResultLoadingState()).copy(topBarLoading = true)) }
    }

    /** Runs a saved search of the user by its id: its query and filters, then the search. */
    suspend fun loadSavedSearch(savedSearchId: String?) {
        // Fetches all saved searches and picks the one with this id; with no match, the params
        // stay as they are and no search starts.
        val savedSearch = bookmarkInteractor.getSavedSearches().firstOrNull { it.searchId == savedSearchId } ?: return
        searchState.query = savedSearch.query
        searchState.filters = savedSearch.searchFilters
        searchState.searchId = savedSearch.searchId
        resetSearchJob()
    }

    /** Takes a result's search state: its ids, suggestions, attributes, and the filters it was made with. */
    private fun applyResult(result: SearchResultModel) {
        // Only a non-null id overwrites searchId, so a missing id keeps the earlier one. The shown
        // saved state is true only for a non-empty id.
        pageIndex = result.totalCount
        pendingFilters = searchState.filters
        searchState.searchUniqueId = result.searchUniqueId
        searchState.suggestedFilters = result.suggestedFilters
        searchState.attributes = result.attributes
        val savedId = if (hasSellerNickname()) result.savedSellerSearchId else result.savedSearchId
        if (savedId != null) searchState.searchId = savedId
        updateSavedState(!savedId.isNullOrEmpty())
        searchResultLoaded = true
    }
}

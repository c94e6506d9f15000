package ch.ricardo.ui.searchResult

import analytics2.AddApptrSdk
import analytics2.AppsFlyerManager
import analytics2.BeagleNativeManager
import androidx.lifecycle.viewModelScope
import ch.ricardo.base.DisplayMode
import app.categories.data.CategoriesStore
import app.featureflags.FeatureFlags
import app.filter3.RefinementUiModel
import app.filter3.SuggestedFilterUiModel
import app.listing.format.displayModeName
import app.preferences.PreferencesStore
import app.promo.BookmarkInteractor
import app.promo.FilterMapper
import app.ranges.ScrollState
import app.search.navigation.BannerAd
import app.search.navigation.BookmarkState
import app.search.navigation.FilterState
import app.search.navigation.LoadingItem
import app.search.navigation.NavigateToLogin
import app.search.navigation.NoResult
import app.search.navigation.RefinementHeader
import app.search.navigation.SearchHeader
import app.search.navigation.SearchResultContentState
import app.search.navigation.SearchResultDomain
import app.search.navigation.SearchResultFragmentArgs
import app.search.navigation.SearchResultItem
import app.search.navigation.SearchResultLoadingState
import app.search.navigation.SearchResultParams
import app.search.navigation.Seller
import app.ui.overlay.ViewState
import app.user.UserSession
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterType
import com.qxl.Client.R
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import mapping.toListItem
import search.RecentSearchesRepository
import search.analytics.SearchSavedEvent
import search.analytics.SearchTracker
import search2.RefinementModel
import search2.RefinementType
import search2.SearchResultModel
import ui.base.DisplayModeViewModel

class SearchResultViewModel(
    val dispatcher: CoroutineDispatcher,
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

    var pageIndex: Int = 0
    private val baseState = SearchResultParams()
    private var refinementState: RefinementUiModel? = null
    private var searchJob: Job? = null
    private var fromSavedState = false
    private var fromDeepLink = false
    private var suggestionsPending = false


    /**
     * Read once, on first use, then kept for the lifetime of the view model.
     */
    val adInsertOffset by lazy { remoteConfigManager.searchAdsOffset() }
    val actions = MutableSharedFlow<NavigateToLogin>()

    val uiStateFlow = MutableStateFlow(
        ViewState(
            SearchResultLoadingState(),
            SearchResultContentState(
                filters = FilterState(),
                bookmarkState = BookmarkState(false, false),
                gridMode = displayMode == DisplayMode.GRID,
                searchResults = emptyList(),
                scrollState = ScrollState(0, 0)
            )
        )
    )

    var pendingFilters: SearchFilters? = null

    init {
        // Without a restored or deep-link state, the query comes from the arguments. Filters
        // always come from the arguments, or are empty when none are given.
        if (!fromSavedState && !fromDeepLink) {
            searchState.query = args.query ?: ""
        }
        searchState.filters = args.filters ?: SearchFilters()
    }

    override fun onBlocked(pendingAction: suspend () -> Unit) {
        actions.tryEmit(NavigateToLogin(pendingAction))
    }

    override fun onStart() {
        resetSearchJob()
    }

    suspend fun insertAdPlaceholder(items: ArrayList<SearchResultItem>) {
        // Place the ad after the last banner ad, if any, or after the first 8 items.
        val lastAdIndex = items.indexOfLast { it is BannerAd }
        // With no banner the ad goes at index 8; after a banner at index 12 with an offset of 10
        // it goes at 10 + 12 + 1 = 23.
        val insertIndex = if (lastAdIndex < 0) 8 else adInsertOffset + lastAdIndex + 1
        // A list shorter than the insert index gets no ad, so the add below stays in bounds; a
        // list exactly that long gets the ad appended at its end.
        if (!remoteConfigManager.shouldDisplayAds() || items.size < insertIndex) {
            return
        }
        items.add(insertIndex, BannerAd(null))
        val categoryPath = buildCategoryPath()
        withContext(dispatcher) {
            adsManager.loadSearchAd(categoryPath)
        }
    }

    /**
     * Builds a root-first path from slugs of the category's ancestors at level 2 or above. A
     * level-3 category under a level-2 one under a root gives "root-slug/level2-slug".
     */
    suspend fun buildCategoryPath(): String? {
        val categoryId = searchState.filters.categoryId ?: return null
        var category = categoriesRepository.getCategoryById(categoryId)
        if (category.parentId.isNullOrEmpty()) {
            return category.name.toSlug()
        }
        // Only categories of the two topmost levels are part of the path.
        val segments = ArrayList<String>()
        if (category.level <= 2) {
            segments.add(category.name.toSlug())
        }
        // Ends only when a category with a null or empty parentId is reached.
        while (true) {
            val parentId = category.parentId
            if (parentId.isNullOrEmpty()) {
                break
            }
            category = categoriesRepository.getCategoryById(parentId)
            if (category.level <= 2) {
                segments.add(category.name.toSlug())
            }
        }
        // Names were collected from the leaf upwards, so they are reversed to put the root first.
        return segments.reversed().joinToString("/")
    }


    /**
     * With fromSavedState set, the refined state is used when a refinement exists. Otherwise the
     * base state is used.
     */
    val searchState: SearchResultParams
        get() = when {
            fromSavedState -> refinementState?.newState ?: baseState
            else -> baseState
        }

    val state: SearchResultContentState
        get() = uiStateFlow.value.content

    val items: List<SearchResultItem>
        get() = state.searchResults


    fun hasSellerNickname() = !searchState.filters.sellerNickname.isNullOrEmpty()
    fun hasSimilarArticle() = !searchState.filters.similarToArticleId.isNullOrEmpty()

    fun startSearchLoad() {
        viewModelScope.launch(dispatcher) {
            resetSearchJob()

            searchResultDomain.saveSearch(searchState) {

            }
        }
    }

    private fun String.toSlug(): String {
        val lang = preferencesManager.getCurrentLanguage()
        val nonAsciiChars = "[^\\p{ASCII}]"
        // Any language other than these three, German included, uses "und".
        val connector = when (lang) {
            "fr" -> "et"
            "it" -> "e"
            "en" -> "and"
            else -> "und"
        }
        // NFKD splits accented letters into a base letter and combining marks, and the marks are
        // then dropped as non-ASCII, so "Café" becomes "cafe". The eszett does not decompose and
        // is mapped by hand. "Haus & Garten" in German gives "haus-und-garten".
        return Normalizer.normalize(this, Normalizer.Form.NFKD)
            .replace("&", connector)
            .replace("\u00df", "ss") // respect the eszett.
            .lowercase(Locale.ROOT)
            .replace(nonAsciiChars.toRegex(), "")
            .split("[^a-z0-9]+".toRegex())
            .filter { it.isNotEmpty() }
            .joinToString("-")
    }

    private suspend fun SearchResultModel.buildResultItems(categoryName: String?): List<SearchResultItem> {
        val items = articles.map { it.toListItem(verticalDisplay = this.verticalDisplay, searchUniqueId = searchUniqueId) }
        val resultItems = ArrayList<SearchResultItem>()
        resultItems += items
        // The ad is placed before the header or NoResult item goes in at index 0. That shifts it
        // one place, so it still follows the first 8 articles. With no articles the list is empty
        // and no ad is added.
        insertAdPlaceholder(resultItems)

        if (items.isEmpty()) {
            val noResultModel = NoResult(
                query = searchState.query,
                hasSellerNickname = hasSellerNickname(),
                showButton = !hasSellerNickname() && !hasSimilarArticle() && (!searchState.filters.isEmpty() || searchState.query.isNotEmpty())
            )
            resultItems.add(0, noResultModel)
        } else {
            val searchHeader = SearchHeader(
                totalCount = totalCount,
                category = categoryName,
                seller = Seller(
                    searchState.filters.sellerNickname ?: "",
                    seller?.profilePictureUrl
                ).takeIf { hasSellerNickname() }
            )
            resultItems.add(0, searchHeader)
            // Search tracking is sent only when the search returned articles.
            beagleNativeManager.trackSearch(
                query = searchState.query,
                filters = searchState.filters
            )

            searchResultAnalytics.trackSearchCompleted(
                pageIndex = pageIndex,
                searchId = searchState.searchId ?: "",
                query = searchState.query,
                searchUniqueId = searchState.searchUniqueId,
                displayMode = displayMode.displayModeName()
            )
        }

        // Refinement rows always come after the main results and the ad.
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
                    stringProvider.getPluralString(
                        arrayOf<Any>(reducedQuery, searchState.query.replace(reducedQuery, "", ignoreCase = true).trim()),
                        R.plurals.SearchResults_Refinement_ChangeSearchSentence_Title,
                        refinement.totalCount
                    )
                }

                RefinementType.REMOVE_FILTERS -> {
                    val sellerNickname = searchState.filters.sellerNickname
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

                RefinementType.DROP_CATEGORY -> stringProvider.getPluralString(
                    arrayOf<Any>(searchState.query, categoryName ?: ""),
                    R.plurals.SearchResults_Refinement_DropCategory_Title,
                    pageIndex
                )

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
            // More than 16 refinement hits show a loading row after the refinement articles.
            val showLoading = refinement.totalCount > 16
            // The refinement state is stored even when the refinement has no articles. Only the
            // header and list rows depend on refinementItems.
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

    private suspend fun loadSuggestions(): FilterState {
        val filterItems = filtersManager.getFilters(
            currentFilters = searchState.filters,
            attributes = searchState.attributes,
            articleFilter = searchState.articleFilter
        )

        // Filter model suggestions "chips"
        val suggestions = searchState.suggestedFilters.map {
            SuggestedFilterUiModel(
                filterType = when (it.type) {
                    "CATEGORY" -> FilterType.Category
                    "ATTRIBUTE_VALUE" -> FilterType.Attribute(attributeId = it.key)
                    else -> null
                },
                filterName = it.name,
                filterValue = it.value
            )
        }

        return FilterState(filterItems, suggestions)
    }

    /**
     * Cancelling first lets only the newest search write results into the state.
     */
    private fun resetSearchJob() {
        searchJob?.cancel()
        searchJob = launchRequest({ error -> handleException(error) }) {
            val searchResult = searchResultDomain.search(searchState)
            val categoryName = searchState.filters.categoryId?.let {
                categoriesRepository.getCategoryById(it).name
            }
            // Results are published before the filters load, so the list can show before the chips
            // are updated.
            updateItems(searchResult.buildResultItems(categoryName))
            val filterState = loadSuggestions()
            uiStateFlow.update { it.copy(content = state.copy(filters = filterState)) }
        }
    }

    /**
     * If filtersFunc throws, the filters stay unchanged and no new search starts.
     */
    fun updateFilters(filtersFunc: () -> SearchFilters) {
        try {
            searchState.filters = filtersFunc()
            resetSearchJob()
        } catch (e: NumberFormatException) {
            handleException(e)
        }
    }


    suspend fun saveSearch() {
        val query = searchState.query
        val filters = pendingFilters ?: SearchFilters()
        // This saves the query with pendingFilters, not with the filters of the current search.
        // Empty filters are used when none are pending.
        bookmarkInteractor.saveSearch(query, filters).run {
            searchState.searchId = this.searchId
            updateSavedState(true)
            searchResultAnalytics.trackSearchSaved(displayMode.displayModeName(), searchState.searchUniqueId)
        }
    }

    suspend fun saveSeller() {
        // Does nothing when no seller nickname is set.
        val seller = searchState.filters.sellerNickname ?: return
        bookmarkInteractor.saveSeller(seller).run {
            searchState.searchId = this.searchId
            updateSavedState(true)
            searchState.filters.sellerNickname?.let { sellerNickname ->
                searchResultAnalytics.trackSellerNickname(
                    SearchSavedEvent.AddedToJalveTor,
                    sellerNickname,
                    displayMode.displayModeName()
                )
            }
        }
    }

    suspend fun unsaveSearch(searchId: String) {
        bookmarkInteractor.deleteSeller(searchId).run {
            updateSavedState(false)
            searchResultAnalytics.trackLabelAction(SearchSavedEvent.RemovedFromSavedSearch, displayMode.displayModeName())
        }
    }

    suspend fun unsaveSeller(searchId: String) {
        bookmarkInteractor.updateSavedSearch(searchId).run {
            updateSavedState(false)
            searchState.filters.sellerNickname?.let { sellerNickname ->
                searchResultAnalytics.trackSellerNickname(
                    SearchSavedEvent.RemovedFromJalveTor,
                    sellerNickname,
                    displayMode.displayModeName()
                )
            }
        }
    }

    fun updateSavedState(saved: Boolean) {
        searchState.onWishList = saved
        val isSaved = searchState.onWishList
        uiStateFlow.update {
            // The second bookmark flag is recomputed from isNoResultsState on every change of the
            // saved flag.
            it.copy(
                content = state.copy(
                    bookmarkState = state.bookmarkState.copy(isSaved, isNoResultsState())
                )
            )
        }
        suggestionsPending = false
    }

    fun updateItems(items: List<SearchResultItem>) {
        uiStateFlow.update {
            it.copy(content = state.copy(searchResults = items))
        }
    }

    fun isNoResultsState(): Boolean {
        // This repeats the showButton condition of the NoResult row, and adds that the list holds
        // no NoResult item.
        return !hasSellerNickname() && !hasSimilarArticle() && (!searchState.filters.isEmpty() || searchState.query.isNotEmpty()) && items.none { it is NoResult }
    }

    // Track Component Analytics
    fun trackSuggestionChipClick(categoryId: String? = null, attributeId: String? = null) {
        // The click is still tracked after the warning, with both ids possibly null or empty.
        if (categoryId.isNullOrEmpty() && attributeId.isNullOrEmpty()) {
            Logger.warn("Suggestion chip click event was sent with no category nor attribute id")
        }
        searchResultAnalytics.trackSuggestionChipClicked(categoryId, attributeId)
    }

    private fun getSearchStateWithAppliedRefinement(refinement: RefinementModel): SearchResultParams {
        // UNSOLD and any other type keep the current search state unchanged.
        return when (refinement.type) {
            // A missing new value becomes an empty query.
            RefinementType.SPELLCHECK, RefinementType.REDUCE_SENTENCE -> searchState.copy(query = refinement.newValue ?: "")
            RefinementType.REMOVE_FILTERS -> searchState.copy(filters = SearchFilters())
            RefinementType.DROP_CATEGORY -> searchState.copy(filters = searchState.filters.dropCategory())
            else -> searchState
        }
    }
}

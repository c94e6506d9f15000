/*
 * Holds the state of the search filters screen: query, filters, saved-search id and mode, origin
 * and zip code. It sends screen updates as single-shot events on uiEvents and navigationEvents.
 * Most changes end in updateResultsButton, which runs a one-item search to get the match count for
 * the results button. Other calls change a saved search through the bookmark interactor, fill the
 * zip code from the device location, or look up a category name before sending a SearchEvent. Work
 * runs in launchSafely blocks, and some calls pass their own error handler.
 */
package ch.ricardo.ui.searchResult.filters

import categories.CategoriesRepository
import ch.ricardo.base.BaseViewModel
import ch.ricardo.data.search.SearchFilters
import com.google.android.gms.common.api.ResolvableApiException
import com.qxl.Client.R
import filterevents.FiltersUiEvent
import filterevents.HideLoading
import filterevents.NavigationEvent
import filterevents.ResolveLocationSettings
import filterevents.ResultCountEvent
import filterevents.SaveButtonHidden
import filterevents.SaveButtonVisible
import filterevents.SavedSearchChanged
import filterevents.SearchEvent
import filterevents.ShowLoading
import filterevents.ZipCodeChanged
import kotlinx.coroutines.CoroutineDispatcher
import app.core.livedata.SingleEventLiveData as EventLiveData
import ch.ricardo.data.location.LocationRepository
import searchdata.SearchInteractor
import tracking.AnalyticsManager
import app.promo.BookmarkInteractor
import tracking.TrackingAction
import tracking.TrackingCategory
import tracking.TrackingEvent
import tracking.TrackingKey
import tracking.TrackingLocation
import tracking.TrackingPage

class FiltersViewModel(
    dispatcher: CoroutineDispatcher,
    private val locationRepository: LocationRepository,
    private val searchInteractor: SearchInteractor,
    private val bookmarkInteractor: BookmarkInteractor,
    private val categoriesRepository: CategoriesRepository,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(dispatcher) {
    val uiEvents = EventLiveData<FiltersUiEvent>()
    val navigationEvents = EventLiveData<NavigationEvent>()

    var savedSearchId: String = ""
    var query: String? = null
    var filters: SearchFilters = SearchFilters()
    var isSavedSearchMode: Boolean = false
    var userOrigin: FiltersUserOrigin? = null
    var isLocationPending: Boolean = false
    var zipCode: String? = null

    /**
     * Starts at -1, meaning no count yet. This value is posted again if a count request throws.
     */
    private var resultCount: Int = -1
    private var categoryName: String? = null

    fun emitSearchEvent(category: String?) {
        uiEvents.emit(
            SearchEvent(
                query,
                category,
                filters,
                buttonTextRes
            )
        )
        // Every search event is followed by a fresh result count for the current query and
        // filters.
        updateResultsButton()
    }

    fun updateSaveButtonState() {
        // Saved-search mode never changes the save button's visibility.
        if (!isSavedSearchMode) {
            val event = when {
                filters.isEmpty() -> {
                    SaveButtonHidden
                }
                userOrigin == FiltersUserOrigin.SSRP -> {
                    // From SSRP, a filter set that holds only the seller nickname counts as
                    // unchanged. Saving shows only once something beyond the nickname is set.
                    val loadedFilters = SearchFilters(sellerNickname = filters.sellerNickname)
                    if (filters != loadedFilters) {
                        SaveButtonVisible
                    } else {
                        SaveButtonHidden
                    }
                }
                else -> SaveButtonVisible
            }
            uiEvents.post(event)
        }
    }

    private val buttonTextRes: Int
        get() = if (isSavedSearchMode) {
            // The results button reads "Save" while editing a saved search, otherwise it uses a
            // plural "show items" string formatted with the count.
            R.string.Common_Save
        } else {
            R.plurals.Filters_ShowItems
        }

    fun setQuery(newQuery: String?) {
        this.query = newQuery
        updateResultsButton()
    }

    fun trackAnalyticsEvent(event: TrackingEvent, query: String?) {
        analyticsManager.trackEvent(
            TrackingCategory.Search,
            event,
            TrackingAction.Filter,
            TrackingLocation.Filters,
            TrackingPage.SearchResults,
            params = when {
                // A null query sends no extra tracking parameters.
                query == null -> emptyMap()
                else -> mutableMapOf(TrackingKey.Query to query)
            }
        )
    }

    private fun updateResultsButton() {
        // If the count request throws, the last known count, possibly -1, is posted before the
        // exception is handled, so the button leaves its loading state.
        launchSafely({
            uiEvents.post(
                ResultCountEvent(
                    resultCount,
                    buttonTextRes
                )
            )
            handleException(it)
        }) {
            uiEvents.post(ShowLoading)
            // limit = 1 keeps the request small, since only the total count is used. A null query
            // is searched as an empty string.
            searchInteractor.search(
                query = query.orEmpty(),
                limit = 1,
                filters = filters
            ).let {
                // A response that carries an error shows 0 results rather than a stale count.
                resultCount = if (it.error != null) 0 else it.count
                uiEvents.post(
                    ResultCountEvent(
                        resultCount,
                        buttonTextRes
                    )
                )
            }
        }
    }

    fun editSavedSearch() {
        launchSafely {
            val response = bookmarkInteractor.updateSavedSearch(
                savedSearchId,
                query ?: "",
                filters
            )
            // An empty id in the response is taken as a failed update, and the stored
            // savedSearchId is then kept.
            if (response.id.isNotEmpty()) {
                savedSearchId = response.id
                uiEvents.post(SavedSearchChanged)
            } else {
                showError(R.string.Search_Save_WithError)
            }
        }
    }

    fun onCategoryFilterChange(categoryId: String?) {
        launchSafely {
            // The stored name is only passed on, so what a null categoryId yields depends on the
            // repository.
            categoryName = categoriesRepository.getCategoryName(categoryId)
            emitSearchEvent(categoryName)
        }
    }

    fun onLocationPermissionGranted() {
        launchSafely({
            uiEvents.post(HideLoading)
            // A ResolvableApiException leads to navigation so the user can turn on location
            // settings. Other errors go to the common handler.
            if (it is ResolvableApiException) {
                navigationEvents.post(ResolveLocationSettings(it))
            } else {
                handleException(it)
            }
        }) {
            // Non-digits are dropped, so a location zip "CH-8001" becomes "8001".
            val zip = locationRepository.getZipCode().filter { it.isDigit() }
            // The distance is reset to "0" whenever the zip code comes from the device location.
            filters = filters.copy(
                zipCode = zip,
                zipCodeDistance = "0"
            )
            uiEvents.post(
                ZipCodeChanged(
                    zip, filters.isZipCodeValid(zip), "0"
                )
            )
            // The new zip code changes the filters, so the result count is requested again.
            updateResultsButton()
        }
    }

    fun onRemoveSearchClicked() {
        launchSafely {
            // SavedSearchChanged is posted only when removal reports success; a false result
            // changes nothing on screen.
            if (bookmarkInteractor.removeSavedSearch(savedSearchId)) {
                uiEvents.post(SavedSearchChanged)
            }
        }
    }
}

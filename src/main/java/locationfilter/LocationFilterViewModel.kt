/*
 * Holds the location filter screen's state and turns zip code and range choices into a live result
 * count. The initial zip code and range come from the args, and init parses them into viewState.
 * Later changes replace the content through viewState.update copies. updateSearchResults compares
 * the content with those initial values, cancels any running search and collects a new one whose
 * count drives the call-to-action. The location path raises a permission flag, and a grant fills
 * in the zip code and calls updateSearchResults again.
 */
package locationfilter

import app.tracking.events.FilterAnalytics
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterUiModel
import ch.ricardo.ui.filters.location.LocationFilterArgs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ch.ricardo.data.location.LocationRepository
import search.SearchRepository
import app.search.results.SearchResultsAction
import app.base.compose.BaseComposeViewModel
import app.base.compose.launchWithDefaultHandler
import app.ui.overlay.ViewState
import zipcode.ZipCodeRanges
import com.qxl.Client.R
import com.google.android.gms.common.api.ResolvableApiException

// compiled from: LocationFilterViewModel.kt
internal class LocationFilterViewModel(
    dispatcher: CoroutineDispatcher,
    public val locationRepository: LocationRepository,
    public val searchRepository: SearchRepository,
    public val filtersAnalytics: FilterAnalytics,
    public val args: LocationFilterArgs,
) : BaseComposeViewModel<Any, LocationFilterContentState>(dispatcher) {
    /**
     * Only the latest search runs, because updateSearchResults cancels this job before it decides
     * whether to start another.
     */
    public final var searchJob: Job? = null
    public final val location: FilterUiModel.Location = args.uiModel
    /**
     * This is the initial zip code from the args; updateSearchResults treats content that matches
     * it and selectedRange as unchanged.
     */
    public final var zipCode: String? = location.zipCode
    /**
     * Each search that starts replaces this with its zip code and range, so later searches build
     * on the last-used filters.
     */
    public final var searchFilters: SearchFilters = args.searchFilters
    public final val events: MutableSharedFlow<LocationFilterEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    /**
     * This is null when the args' range matches no filterValue, for example "15".
     */
    public final val selectedRange: LocationRange? =
        LocationRange.values().toList().firstOrNull { it.filterValue == location.range }

    init {
        val parsed = LocationFilterViewModel.parseZipCode(this.zipCode)

        // It starts with every range offered and the CTA at Reset, so no search runs until the
        // state changes.
        viewState = MutableStateFlow(
            ViewState(
                content = LocationFilterContentState(
                    zipCodeState = parsed,
                    ranges = LocationRange.values().toList(),
                    selectedRange = selectedRange,
                    ctaState = SearchResultsAction.Reset,
                    shouldCheckLocationPermission = false
                )
            )
        )
    }

    public final fun contentState(): LocationFilterContentState =
        viewState.value.content as LocationFilterContentState

    public final fun requestLocationPermission() {
        viewState.update { current ->
            current.copy(content = contentState().copy(shouldCheckLocationPermission = true))
        }
    }

    public final fun updateSearchResults() {
        val currentContent = contentState()
        // Cancelling first keeps a stale search from overwriting the CTA, even when no new search
        // starts.
        searchJob?.cancel()

        // Example: the screen opened with 8001 and TEN and the content is back to 8001 and TEN, so
        // the CTA resets instead of searching.
        val zipCodeValue = currentContent.zipCodeState.zipCode
        val currentRange = currentContent.selectedRange

        // Reset CTA state if zip/range unchanged or the zip code is invalid
        if ((zipCode.orEmpty() == zipCodeValue.orEmpty() && selectedRange == currentRange) ||
            currentContent.zipCodeState is ZipCodeState.Invalid
        ) {
            viewState.update { current ->
                current.copy(content = contentState().copy(ctaState = SearchResultsAction.Reset))
            }
            return
        }

        // Only proceed if state is valid for search trigger
        val zipValid = currentContent.zipCodeState is ZipCodeState.Valid && currentContent.selectedRange != null
        // NotSet still searches, with zip code and range cleared from the filters. Valid with no
        // range selected does nothing.
        val zipNotSet = currentContent.zipCodeState is ZipCodeState.NotSet

        if (!zipValid && !zipNotSet) return

        // contentState() is read again inside the coroutine, so the filters come from the state
        // when the coroutine runs.
        searchJob = launchWithDefaultHandler {
            searchFilters = searchFilters.copy(
                zipCode = (contentState().zipCodeState as? ZipCodeState.Valid)?.zipCode,
                range = if (contentState().zipCodeState is ZipCodeState.Valid)
                    contentState().selectedRange?.filterValue else null
            )

            // Retry is shown while the search runs, and each emitted result replaces it with that
            // result's total count.
            viewState.update { current ->
                current.copy(content = contentState().copy(ctaState = SearchResultsAction.Retry))
            }

            // Collect search results
            searchRepository.search(args.query.orEmpty(), filters = searchFilters)
                .collect { searchResult ->
                    viewState.update { current ->
                        current.copy(
                            content = contentState().copy(
                                ctaState = SearchResultsAction.ShowResults(searchResult.totalCount)
                            )
                        )
                    }
                }
        }
    }

    // The members its fragment calls (written from their calls)
    val contentStateFlow get() = viewState

    /** "My location": the screen asks for the location permission (PermissionFlow) while the state says so. */
    fun onLocationRequested() = requestLocationPermission()

    /** The location could not be found: the check ends and the user is told. */
    fun onLocationError() {
        viewState.update { it.copy(content = contentState().copy(shouldCheckLocationPermission = false)) }
        showStringResource(R.string.Filters_Location_Permission_Denied)
    }

    /** A resolvable error (the device's location off) asks the user to turn it on (NavigateToLocationSettings); others go to [onError]. */
    fun launchWithHandler(onError: () -> Unit, block: suspend () -> Unit) =
        launchSafely({ if (it is ResolvableApiException) events.tryEmit(NavigateToLocationSettings(it)) else onError() }) { block() }

    /**
     * Reads the device's zip code into this model's state and reruns the search.
     */
    suspend fun onLocationPermissionGrantedSuspend() = OnLocationPermissionGrantedSuspend(this)()

    /** The answer of the location settings' resolution (NavigateToLocationSettings): on, the zip code is looked up again. */
    fun onLocationPermissionResult(granted: Boolean) {
        // A failure while fetching goes through launchWithHandler: location-off errors open
        // settings, and the rest end as onLocationError.
        if (granted) launchWithHandler(::onLocationError) { onLocationPermissionGrantedSuspend() } else onLocationError()
    }

    companion object {
        /**
         * Example: "8001" is Valid only if some ZipCodeRanges range contains 8001, "80a1" fails
         * toIntOrNull and is Invalid, and null or "" is NotSet.
         */
        fun parseZipCode(zipCode: String?): ZipCodeState {
            if (zipCode.isNullOrEmpty()) return ZipCodeState.NotSet()

            val zipInt = zipCode.toIntOrNull()
            val isValid = zipInt != null && ZipCodeRanges.ranges.any { range ->
                range.contains(zipInt)
            }

            return if (isValid) ZipCodeState.Valid(zipCode) else ZipCodeState.Invalid(zipCode)
        }
    }
}

/*
 * Shows the location filter screen and turns its callbacks into updates of the view model's
 * content state. Almost every edit copies contentState(), writes it into contentStateFlow, then
 * calls updateSearchResults. The top bar offers a clear action, and the call-to-action emits
 * GoBack with a result, or with null when the zip code and range don't form a usable pair.
 * Permission and location requests come back through the result launcher created in ObserveEvents.
 */
package ch.ricardo.ui.filters.location

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import app.base.compose.BaseComposeFragment
import app.base.compose.BaseComposeViewModel
import ch.ricardo.ui.filters.FilterType
import com.qxl.Client.R
import filtercomponents.FilterTopBarAction as ClearAction
import ui.filters.FilterTopBar.show as FilterTopBar
import ui.filters.CtaComponents.ctaContent
import kotlinx.coroutines.flow.update
import locationfilter.GoBack
import locationfilter.LocationFilterFragmentArgs
import locationfilter.LocationFilterViewModel
import locationfilter.LocationRange
import locationfilter.ZipCodeState
import locationFilter.LocationFilter
import app.common2.Action
import app.common2.ActionType
import app.common2.Message
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.compose.material.ScaffoldState as ContentHolder

internal class LocationFilterFragment() : BaseComposeFragment<LocationFilterViewModel>() {
    private val viewModelProvider = navArgs<LocationFilterFragmentArgs>()
    /**
     * Koin builds the view model lazily, with the navigation arguments as its parameter, so the
     * arguments are read on first access.
     */
    private val viewModelLazy = viewModel<LocationFilterViewModel> { parametersOf(viewModelProvider.value) }

    @Composable
    override fun screen(modifier: Modifier, navController: NavController, viewModel: LocationFilterViewModel, scaffoldState: ContentHolder) {
        Content(modifier, navController, viewModel, scaffoldState)
    }

    @Composable
    override fun overlay() {
        val viewState by getViewModel().contentStateFlow.collectAsState()

        // The back button emits GoBack(null), so no result is handed back.
        FilterTopBar(
            stringResource(id = R.string.Filters_Section_Location),
            filterAction = if (viewState.content.zipCodeState is ZipCodeState.ZipCodeValid) ClearAction.Clear else ClearAction.None,
            onBackClicked = {
                getViewModel().events.tryEmit(GoBack(null))
            },
            onAction = {
                getViewModel().contentStateFlow.update {
                    // Clearing sets the zip code to not set and removes the range before
                    // refreshing the results, so a later GoBack passes no location.
                    it.copy(
                        content = getViewModel().contentState().copy(
                            zipCodeState = ZipCodeState.ZipCodeNotSet(),
                            selectedRange = null,
                        ),
                    )
                }
                getViewModel().updateSearchResults()
            },
        )
    }

    @Composable
    override fun content() {
        val viewState by getViewModel().contentStateFlow.collectAsState()
        // For example, a valid zip code with no range gives GoBack(null). A zip code that isn't
        // set gives a result with both fields null. Any other zip code state also gives
        // GoBack(null).
        ctaContent(viewState.content.ctaState) {
            // Only a valid zip code with a range, or no zip code at all, is handed back.
            getViewModel().events.tryEmit(
                GoBack(
                    when {
                        (
                            (getViewModel().contentState().zipCodeState is ZipCodeState.ZipCodeValid && getViewModel().contentState().selectedRange != null)
                                || getViewModel().contentState().zipCodeState is ZipCodeState.ZipCodeNotSet
                            ) -> LocationFilterResultArgs(
                            zipCode = if (getViewModel().contentState().zipCodeState is ZipCodeState.ZipCodeValid) {
                                (getViewModel().contentState().zipCodeState as ZipCodeState.ZipCodeValid).zipCode
                            } else {
                                null
                            },
                            range = if (getViewModel().contentState().zipCodeState is ZipCodeState.ZipCodeValid) {
                                // The range's filterValue is sent only together with a valid zip
                                // code, and it can still be null if no range is selected.
                                getViewModel().contentState().selectedRange?.filterValue
                            } else {
                                null
                            },
                        )
                        else -> null
                    },
                ),
            )
        }
    }

    override fun isFiltersScreen() = true

    /**
     * Returns the same lazily created instance that getViewModel uses.
     */
    override fun createViewModel() = getViewModel()

    fun getViewModel() = viewModelLazy.value

    override fun onCreated() {
        // Logs a screen view using the Location filter type's name each time onCreated runs.
        getViewModel().filtersAnalytics.trackSelectFilterScreenViewed(FilterType.Location.typeName)
    }

    @Composable
    fun Content(modifier: Modifier, navController: NavController, viewModel: LocationFilterViewModel, scaffoldState: ContentHolder) {
        // Sets up the launcher and the event subscription before the screen is drawn.
        ObserveEvents()

        val viewState by viewModel.contentStateFlow.collectAsState()

        LocationFilter(
            modifier = modifier,
            viewState = viewState.content,
            onLocationRequested = { viewModel.onLocationRequested() },
            onLocationPermissionDenied = { didAcceptLocationPermission ->
                viewModel.contentStateFlow.update {
                    // The permission check flag is turned off in both branches below, before any
                    // message is shown.
                    it.copy(content = viewModel.contentState().copy(shouldCheckLocationPermission = false))
                }

                if (didAcceptLocationPermission) {
                    // When the callback's flag is true, a message with a Settings action is sent.
                    // Otherwise a plain string resource is shown.
                    viewModel.messageChannel.tryEmit(
                        Message(
                            text = viewModel.stringProvider.getString(R.string.Filters_Location_Permission_Message),
                            action = Action(
                                viewModel.stringProvider.getString(R.string.Common_Settings),
                                ActionType.Settings,
                            ),
                        ),
                    )
                } else {
                    viewModel.showStringResource(R.string.Filters_Location_Permission_Denied)
                }
            },
            onLocationPermissionGranted = {
                viewModel.launchWithHandler({ viewModel.onLocationError() }) {
                    // onLocationError is passed as the handler argument of launchWithHandler, and
                    // the suspend grant handling runs as its block.
                    viewModel.onLocationPermissionGrantedSuspend()
                }
            },
            onZipCodeValueChanged = {
                if (it.length <= 4) {
                    // The length check counts raw input, including non-digits, and longer input is
                    // ignored without any state change. For example, "80a1" passes the check and
                    // is parsed as "801".
                    val zipCodeState = LocationFilterViewModel.parseZipCode(
                        it.filter { char ->
                            char.isDigit()
                        },
                    )
                    // The parsed state replaces the zip code even when it isn't valid, and the
                    // results are refreshed either way.
                    viewModel.contentStateFlow.update { state ->
                        state.copy(
                            content = viewModel.contentState().copy(
                                zipCodeState = zipCodeState,
                                selectedRange = when {
                                    // The first valid zip code with no range chosen defaults to
                                    // LocationRange.TWENTY. An existing range is kept, even when
                                    // the zip code turns invalid.
                                    viewModel.contentState().selectedRange == null && zipCodeState is ZipCodeState.ZipCodeValid -> LocationRange.TWENTY
                                    else -> viewModel.contentState().selectedRange
                                },
                            ),
                        )
                    }
                    viewModel.updateSearchResults()
                }
            },
            onRangeSelectedChanged = { range ->
                if (range != viewModel.contentState().selectedRange) {
                    // Updates happen only when the range actually changes, so selecting the
                    // current range again doesn't refresh the results.
                    viewModel.contentStateFlow.update {
                        it.copy(content = viewModel.contentState().copy(selectedRange = range))
                    }
                    viewModel.updateSearchResults()
                }
            },
        )
    }

    @Composable
    private fun ObserveEvents() {
        // The activity result is reduced to a boolean, true only for RESULT_OK, and passed to the
        // view model.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            getViewModel().onLocationPermissionResult(result.resultCode == android.app.Activity.RESULT_OK)
        }
        // Launches the permission request whenever the view model asks for one.
        LaunchedEffect(getViewModel()) {
            // Keyed on the view model instance, so the subscription restarts only if that instance
            // changes, and it runs in the effect's coroutine scope.
            SubscribeToNavigationCollector(this@LocationFilterFragment, launcher).subscribe(this)
        }
    }
}

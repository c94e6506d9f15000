/*
 * Shows the filters screen in Compose and sends each filter tap to the matching editor screen. A
 * tap records an analytics event and emits a navigation event on viewModel.viewEvents. The
 * collector in subscribeToNavigation turns each event into a navigation action that carries the
 * current query and search filters. Editor results return through the FilterCallbacks listeners
 * registered in onCreated, which update the view model. The content slot shows the call-to-action
 * button, and the overlay slot shows a top bar whose Clear action appears only when search filters
 * are set.
 */
package ch.ricardo.ui.filters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import org.koin.androidx.scope.fragmentScope
import app.base.compose.BaseComposeFragment
import app.base.compose.BaseComposeViewModel
import androidx.compose.material.ScaffoldState
import ch.ricardo.ui.categories.CategoriesInternalArgs
import ch.ricardo.ui.categories.CategoriesUserOrigin
import ch.ricardo.ui.filters.location.LocationFilterArgs
import ch.ricardo.ui.filters.option.multi.MultiSelectOptionArgs
import ch.ricardo.ui.filters.option.single.SingleSelectOptionArgs
import ch.ricardo.ui.filters.range.RangeFilterArgs
import com.qxl.Client.R
import ui.filters.FilterTopBar.show as FilterTopBar
import filtercomponents.FilterTopBarAction
import ui.filters.CtaComponents.ctaContent
import app.filters2.DefaultFiltersNavigation
import app.search.navigation.EditCategory as EditCategoryAction
import app.search.navigation.EditLocationFilter as EditLocationFilterAction
import app.search.navigation.EditMultiSelectionOption as EditMultiSelectionOptionAction
import app.search.navigation.EditRangeFilter as EditRangeFilterAction
import app.search.navigation.EditSingleSelectionOption as EditSingleSelectionOptionAction
import app.filters2.FilterCallbacks
import app.filters2.FiltersFragmentArgs
import app.filters2.NavigateToChangeCategory
import app.ui.filters.FiltersContent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation4.navigateToIfCurrent
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.search.results.SearchResultsAction

class FiltersFragment : BaseComposeFragment<FiltersViewModel>(), AndroidScopeComponent {
    override val scope by fragmentScope()
    /**
     * Koin builds the view model with the filtersInternalArgs taken from the navigation arguments.
     */
    val viewModel: FiltersViewModel by viewModel { parametersOf(viewModelDelegate.filtersInternalArgs) }
    /**
     * Injected lazily, so the value is first resolved inside the navigation collector and not when
     * the fragment is created.
     */
    private val navigatorLazy: Lazy<FiltersProtoBuilder> = inject()
    private val viewModelDelegate: FiltersFragmentArgs by navArgs()

    /**
     * Returning true tells the base class that this fragment is the filters screen.
     */
    override fun isFiltersScreen(): Boolean = true

    @Composable
    override fun screen(
        modifier: Modifier,
        navController: NavController,
        viewModel: FiltersViewModel,
        scaffoldState: ScaffoldState,
    ) {
        renderScreen(modifier, navController, viewModel as FiltersViewModel, scaffoldState)
    }

    @Composable
    private fun renderScreen(
        modifier: Modifier,
        navController: NavController,
        viewModel: FiltersViewModel,
        scaffoldState: ScaffoldState,
    ) {
        // Both effects are keyed on viewModel, so recomposition does not restart them; they
        // restart only for a new view model instance.
        observeEffects()
        subscribeToNavigation(navController)
        // Reading viewState through collectAsState makes this composable recompose on every new
        // state.
        val viewState = viewModel.viewState.collectAsState().value
        val filtersViewState = viewState.content
        // The flag is true only when ctaState is Retry. The lambda runs on each filter tap and
        // receives the filter name, its UI model and its position.
        FiltersContent(
            modifier,
            filtersViewState.filters,
            filtersViewState.ctaState == SearchResultsAction.Retry,
        ) { name, data, position ->
            val viewEvents = viewModel.viewEvents
            val analytics = viewModel.filtersAnalytics
            // Analytics are recorded before any event is emitted and for every filter type, so a
            // tap on an Unsupported filter is still tracked even though it emits nothing.
            analytics.trackFilterInteracted(position, name)
            when (data) {
                is FilterUiModel.SingleSelect -> viewEvents.tryEmit(NavigateToChangeSingleSelectionOption(data))
                is FilterUiModel.MultiSelect -> {
                    // Every editor except single select gets the query and the search filters as
                    // they stand at tap time. For example, a range tap sends the range model,
                    // args.query and currentState().searchFilters, while a single-select tap sends
                    // only its model.
                    val query = viewModel.args.query
                    val filters = viewModel.currentState().searchFilters
                    viewEvents.tryEmit(NavigateToChangeMultiSelectionOption(data, query, filters))
                }

                is FilterUiModel.Category -> {
                    val selectedCategoryId = data.selectedCategoryId
                    val query = viewModel.args.query
                    val filters = viewModel.currentState().searchFilters
                    viewEvents.tryEmit(NavigateToChangeCategory(selectedCategoryId, query, filters))
                }
                is FilterUiModel.Range -> {
                    val query = viewModel.args.query
                    val filters = viewModel.currentState().searchFilters
                    viewEvents.tryEmit(NavigateToChangeRangeFilter(data, query, filters))
                }
                is FilterUiModel.Location -> {
                    val query = viewModel.args.query
                    val filters = viewModel.currentState().searchFilters
                    viewEvents.tryEmit(NavigateToChangeLocationFilter(data, query, filters))
                }
                is FilterUiModel.Unsupported -> {}
            }
        }
    }

    @Composable
    private fun observeEffects() {
        // Collects the view model's one-off events in a coroutine tied to this composition; the
        // coroutine is cancelled when the composable leaves.
        LaunchedEffect(viewModel) { SubscribeToEventsCoroutine(this, this@FiltersFragment).subscribe() }
    }

    /**
     * Gives the base class the same Koin-provided instance instead of creating another one.
     */
    override fun createViewModel(): FiltersViewModel = viewModel

    @Composable
    override fun content() {
        val filtersViewState =
            viewModel.viewState.collectAsState().value.content
        // The button reflects ctaState, and a click goes straight to onCtaClicked.
        ctaContent(filtersViewState.ctaState, viewModel::onCtaClicked)
    }

    @Composable
    override fun overlay() {
        val filtersViewState =
            viewModel.viewState.collectAsState().value.content
        // For example, with no search filters the bar shows no action; with one or more it shows
        // Clear, which is routed to onActionClicked.
        FilterTopBar(
            stringResource(R.string.Filters_Title),
            true,
            if (filtersViewState.searchFilters.isEmpty()) {
                FilterTopBarAction.None
            } else {
                FilterTopBarAction.Clear
            },
            viewModel::onBackClicked,
            viewModel::onActionClicked,
        )
    }

    override fun onCreated() {
        // Each editor's result comes back through these listeners. A category result is applied by
        // setting the category on the current search filters inside updateFilters.
        FilterCallbacks(
            viewModel::onSingleSelectOptionSelected,
            viewModel::onMultiSelectOptionSelected,
            viewModel::onRangeFilterSelected,
            viewModel::onLocationFilterSelected,
            { category -> viewModel.updateFilters { viewModel.currentState().searchFilters.setCategory(category) } },
        ).registerResultListeners(this)

        // Sent from onCreated rather than from composition, so recompositions do not repeat the
        // screen-viewed event.
        viewModel.filtersAnalytics.trackFiltersScreenViewed()
    }

    @Composable
    private fun subscribeToNavigation(navController: NavController) {
        LaunchedEffect(viewModel) {
            // Handles each event emitted by the filter taps; the collection lives in the
            // LaunchedEffect scope and ends when that scope is cancelled.
            viewModel.viewEvents.onEach { navigation ->
                // the navigator is resolved and the fragment must be attached before navigating
                val navigator = navigatorLazy.value
                val context = requireContext()
                when (navigation) {
                    is DefaultFiltersNavigation -> {
                        // The default navigation leaves the screen by popping up one level.
                        navController.navigateUp()
                    }
                    is NavigateToChangeSingleSelectionOption -> {
                        // Each editor action is passed R.id.filtersFragment together with args
                        // built from the event's fields.
                        navController.navigateToIfCurrent(
                            R.id.filtersFragment,
                            EditSingleSelectionOptionAction(SingleSelectOptionArgs(navigation.uiModel)),
                        )
                    }
                    is NavigateToChangeMultiSelectionOption -> {
                        navController.navigateToIfCurrent(
                            R.id.filtersFragment,
                            EditMultiSelectionOptionAction(
                                MultiSelectOptionArgs(
                                    navigation.uiModel,
                                    navigation.filters,
                                    navigation.query,
                                ),
                            ),
                        )
                    }
                    is NavigateToChangeCategory -> {
                        // The category editor is told the user came from Filters, and it receives
                        // the selected category id, the query and the filters.
                        navController.navigateToIfCurrent(
                            R.id.filtersFragment,
                            EditCategoryAction(
                                CategoriesUserOrigin.Filters,
                                CategoriesInternalArgs(
                                    navigation.categoryId,
                                    navigation.query,
                                    navigation.filters,
                                ),
                            ),
                        )
                    }
                    is NavigateToChangeRangeFilter -> {
                        // Range and location args take filters first, then the UI model, then the
                        // query; multi-select args take the UI model first.
                        navController.navigateToIfCurrent(
                            R.id.filtersFragment,
                            EditRangeFilterAction(
                                RangeFilterArgs(
                                    navigation.filters,
                                    navigation.uiModel,
                                    navigation.query,
                                ),
                            ),
                        )
                    }
                    is NavigateToChangeLocationFilter -> {
                        navController.navigateToIfCurrent(
                            R.id.filtersFragment,
                            EditLocationFilterAction(
                                LocationFilterArgs(
                                    navigation.filters,
                                    navigation.uiModel,
                                    navigation.query,
                                ),
                            ),
                        )
                    }
                }
            }.launchIn(this)
        }
    }
}

/*
 * Shows a range filter screen with a slider and two bound text fields, backed by a
 * RangeFilterViewModel built by Koin from the navigation arguments. Each composable reads
 * viewModel.viewState. Slider drags only rewrite that state, and onRangeChanged runs only on an
 * apply or a clear. The CTA emits RangeFilterGoBack carrying the current text field values, and
 * back emits it with null. ObserveEffects keeps a navigation subscriber running while the screen
 * is composed.
 */
package ch.ricardo.ui.filters.range

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.compose.BaseComposeFragment
import app.base.compose.BaseComposeViewModel
import ui.filters.CtaComponents.ctaContent as CtaContent
import ui.filters.FilterTopBar.show as FilterTopBar
import androidx.navigation.fragment.findNavController as findNav
import rangefilter.SubscribeToNavigationCoroutine
import rangefilter.TextValueChangedJob
import filtercomponents.FilterTopBarAction as TopBarAction
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rangefilter.RangeFilterFragmentArgs
import rangefilter.RangeFilterGoBack
import rangefilter.RangeFilterViewModel
import rangeslider.RangeFilterContent

class RangeFilterFragment : BaseComposeFragment<RangeFilterViewModel>() {

    /**
     * The parametersOf lambda runs only on first access, so viewModelDelegate, although declared
     * below, is set up by then.
     */
    val viewModel by viewModel<RangeFilterViewModel> { parametersOf(viewModelDelegate.rangeFilterArgs) }
    private val viewModelDelegate: RangeFilterFragmentArgs by navArgs()

    @Composable
    override fun screen(
        modifier: Modifier,
        navController: NavController,
        viewModel: RangeFilterViewModel,
        scaffoldState: ScaffoldState
    ) {
        Content(modifier, navController, viewModel, scaffoldState)
    }

    @Composable
    fun Content(
        modifier: Modifier,
        @Suppress("UNUSED_PARAMETER") navController: NavController,
        viewModel: RangeFilterViewModel,
        @Suppress("UNUSED_PARAMETER") scaffoldState: ScaffoldState
    ) {
        // Starts collecting navigation effects for as long as this composable stays composed.
        ObserveEffects()
        val state by viewModel.viewState.collectAsState()
        RangeFilterContent(
            modifier = modifier,
            viewState = state.content,
            onSliderChanged = { range ->
                // Only a bound whose slider end moved takes a new value.
                val newMinBound = if (range.start != viewModel.currentState().sliderRange.start) {
                    viewModel.minBound().copy(
                        value = viewModel.scale.toValue(range.start)
                    )
                } else {
                    viewModel.minBound().copy()
                }
                val newMaxBound = if (range.endInclusive != viewModel.currentState().sliderRange.endInclusive) {
                    viewModel.maxBound().copy(
                        value = viewModel.scale.toValue(range.endInclusive)
                    )
                } else {
                    viewModel.maxBound().copy()
                }
                viewModel.viewState.update {
                    it.copy(
                        content = viewModel.currentState().copy(
                            minTextFieldState = newMinBound,
                            maxTextFieldState = newMaxBound,
                            sliderRange = range
                        )
                    )
                }
            },
            onTextValueChanged = { value, type ->
                viewModel.launch {
                    // Each edit starts its own job in the view model's scope, because the callback
                    // itself is not a coroutine.
                    TextValueChangedJob(value, viewModel, type).run()
                }
            },
            onApplySliderChanged = {
                viewModel.onRangeChanged(viewModel.currentState().sliderRange)
            },
        )
    }

    override fun isFiltersScreen(): Boolean =  true

    override fun createViewModel() = viewModel

    @Composable
    override fun content() {
        val state by viewModel.viewState.collectAsState()
        // Builds the result from the text field values rather than from the slider positions.
        CtaContent(state.content.ctaState) {
            val currentState = viewModel.currentState()
            val resultArgs = RangeFilterResultArgs(
                filterType = viewModel.range.type,
                rangeSelection = currentState.run { minTextFieldState.value to maxTextFieldState.value }
            )
            // tryEmit is needed because the click handler cannot suspend, and its Boolean result
            // is ignored.
            viewModel.effects.tryEmit(
                RangeFilterGoBack(
                    resultArgs
                )
            )
        }
    }

    @Composable
    override fun overlay() {
        val state by viewModel.viewState.collectAsState()
        // Clear appears once either bound has a value, so (5.0, null) shows Clear and (null, null)
        // shows None.
        val topBarAction = if ((state.content.minTextFieldState.value to state.content.maxTextFieldState.value) != (null to null)) {
            TopBarAction.Clear
        } else {
            TopBarAction.None
        }

        FilterTopBar(
            title = state.content.screenTitle,
            filterAction = topBarAction,
            onBackClicked = {
                viewModel.effects.tryEmit(RangeFilterGoBack(null))
            }
        ) {
            // Clears only the values and keeps the rest of each bound's fields, and it runs before
            // onRangeChanged so that call sees the cleared state.
            viewModel.viewState.update {
                it.copy(
                    content = viewModel.currentState().copy(
                        minTextFieldState = viewModel.minBound().copy(value = null),
                        maxTextFieldState = viewModel.maxBound().copy(value = null),
                    )
                )
            }
            // Passes 0f..1f to onRangeChanged after the values are cleared.
            viewModel.onRangeChanged(0f..1f)
        }
    }

    override fun onCreated() {
        // Logs the screen view with the string form of the state's filter type each time onCreated
        // runs.
        viewModel.filtersAnalytics.trackSelectFilterScreenViewed(viewModel.currentState().filterType.toString())
    }

    @Composable
    fun ObserveEffects() {
        // Keyed on viewModel, so the coroutine is cancelled when ObserveEffects leaves composition
        // and restarts if the view model instance changes.
        LaunchedEffect(viewModel) {
            // The subscriber is built for this fragment and then invoked with the effect's
            // CoroutineScope.
            SubscribeToNavigationCoroutine(this@RangeFilterFragment)(this)
        }
    }
}

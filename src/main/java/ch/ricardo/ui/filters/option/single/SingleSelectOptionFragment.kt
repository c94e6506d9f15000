/*
 * Shows a single-select filter screen in Compose and returns the picked option to the previous
 * screen. Koin builds the view model lazily from the navigation argument, and the base fragment
 * gets that same instance through createViewModel. The top bar and the option list both read the
 * view model's viewState and cast its content to SingleSelectOptionContentState. A tap on an
 * option first stores the value in that state and then emits GoBack carrying
 * SingleSelectOptionResultArgs. The top bar's back button emits GoBack with no result. Navigation
 * events are consumed by a coroutine that Screen starts through observeNavigation.
 */
package ch.ricardo.ui.filters.option.single

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.compose.BaseComposeFragment
import app.base.compose.BaseComposeViewModel
import ui.filters.compose.SingleSelectOptionsContent
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.singleselect.GoBack
import app.singleselect.SingleSelectOptionContentState
import app.singleselect.SingleSelectOptionFragmentArgs
import app.singleselect.SingleSelectOptionViewModel
import ui.filters.FilterTopBar.show as FilterTopBar
import androidx.compose.material.ScaffoldState
import app.singleselect.SubscribeToNavigationCoroutine

internal class SingleSelectOptionFragment : BaseComposeFragment<SingleSelectOptionViewModel>() {

    private val navArgs: SingleSelectOptionFragmentArgs by navArgs()
    /**
     * The view model is created on first access with the parsed argument as its Koin parameter, so
     * it must not be read before the fragment's arguments are set.
     */
    val viewModel: SingleSelectOptionViewModel by viewModel {
        parametersOf(navArgs.singleSelectOptionArgs)
    }

    @Composable
    override fun overlay() {
        // The cast throws a ClassCastException if the state content is any other type.
        val contentState = viewModel.viewState.collectAsState().value
            .content as SingleSelectOptionContentState
        FilterTopBar(
            title = contentState.screenTitle,
            onBackClicked = {
                viewModel.navigationEvents.tryEmit(GoBack(null))
            },
        )
    }

    @Composable
    override fun screen(
        modifier: Modifier,
        navController: NavController,
        viewModel: SingleSelectOptionViewModel,
        scaffoldState: ScaffoldState
    ) {
        Screen(
            modifier = modifier,
            navController = navController,
            viewModel = viewModel,
            scaffoldState = scaffoldState,
        )
    }

    /**
     * Returns the same lazily created instance, so the base class and this fragment work with one
     * view model.
     */
    override fun createViewModel(): SingleSelectOptionViewModel {
        return viewModel
    }

    override fun onCreated() {
        // Records a screen view, using the filter type's toString() as its label.
        viewModel.filtersAnalytics.trackSelectFilterScreenViewed(viewModel.filterUiModel.type.toString())
    }

    @Composable
    fun Screen(
        modifier: Modifier,
        navController: NavController,
        viewModel: SingleSelectOptionViewModel,
        scaffoldState: ScaffoldState
    ) {
        // Called on every recomposition, but the effect inside starts only once while it stays in
        // the composition.
        observeNavigation()

        val state = viewModel.viewState.collectAsState().value

        SingleSelectOptionsContent(
            modifier = modifier,
            state = state.content,
            onValueChanged = { value ->
                // Keep the picked value in the state, then leave with it as the result
                viewModel.viewState.update {
                    // Only selectedOptionValue changes; filterType, screenTitle and options are
                    // copied from the current content.
                    val contentState = viewModel.viewState.value.content as SingleSelectOptionContentState
                    it.copy(
                        content = SingleSelectOptionContentState(
                            filterType = contentState.filterType,
                            screenTitle = contentState.screenTitle,
                            options = contentState.options,
                            selectedOptionValue = value,
                        ),
                    )
                }
                viewModel.navigationEvents.tryEmit(
                    GoBack(
                        SingleSelectOptionResultArgs(
                            filterType = viewModel.filterUiModel.type,
                            optionValue = value,
                        )
                    )
                )
            },
        )
    }

    @Composable
    fun observeNavigation() {
        // The constant key keeps the effect from restarting on recomposition; it is cancelled when
        // Screen leaves the composition.
        LaunchedEffect("navigation") {
            // The subscriber is built with this fragment and then invoked with the effect's
            // coroutine scope.
            SubscribeToNavigationCoroutine(this@SingleSelectOptionFragment)(this)
        }
    }
}

/*
 * Hosts the multi-select filter option screen in Compose on a shared base fragment: navigation
 * arguments go into a Koin-built view model, and each composable slot reads that view model's view
 * state to draw the top bar, the call-to-action and the option list. User input flows back into
 * view model methods. Navigation events are collected in a launched effect tied to the view model
 * instance.
 */
package ch.ricardo.ui.filters.option.multi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

import app.filters.multiselect.MultiSelectOptionScreen

import androidx.compose.material.ScaffoldState

import app.base.compose.BaseComposeFragment
import app.base.compose.BaseComposeViewModel

import ui.filters.FilterTopBar
import filtercomponents.FilterTopBarAction as TopBarAction
import ui.filters.CtaComponents.ctaContent

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import filter.option.multi.MultiSelectOptionContentState
import filter.option.multi.MultiSelectOptionFragmentArgs
import filter.option.multi.MultiSelectOptionViewModel
import filter.option.multi.NavigationSubscription

internal class MultiSelectOptionFragment : BaseComposeFragment<MultiSelectOptionViewModel>() {

    private val navArgs by navArgs<MultiSelectOptionFragmentArgs>()

    /**
     * Built lazily by Koin from the parcelled navigation arguments, so the view model starts from
     * what the screen was opened with.
     */
    val viewModel: MultiSelectOptionViewModel by viewModel {
        parametersOf(navArgs.multiSelectOptionArgs)
    }

    override fun createViewModel() = viewModel

    override fun isFiltersScreen(): Boolean {
        return true
    }

    @Composable
    override fun overlay() {
        // Cast to MultiSelectOptionContentState to reach the screen title and selected values.
        val contentState = viewModel.viewState.collectAsState().value.content as MultiSelectOptionContentState

        FilterTopBar.show(
            title = contentState.screenTitle,
            filterAction = if (contentState.selectedValues.isNotEmpty()) TopBarAction.Clear else TopBarAction.None,
            onBackClicked = { viewModel.onBackClicked() },
            onAction = viewModel::onClearClicked
        )
    }

    @Composable
    override fun content() {
        val selectOptionState = viewModel.viewState.collectAsState().value.content
        ctaContent(selectOptionState.ctaState) { viewModel.onCtaClicked() }
    }

    @Composable
    override fun screen(modifier: Modifier, navController: NavController, model: MultiSelectOptionViewModel, layoutState: ScaffoldState) {
        Content(modifier, navController, model as MultiSelectOptionViewModel, layoutState)
    }

    /**
     * Reports a screen view with the filter type name taken from the current content state.
     */
    override fun onCreated() {
        viewModel.filtersAnalytics.trackSelectFilterScreenViewed(viewModel.currentContentState().filterType.typeName)
    }

    @Composable
    fun Content(modifier: Modifier, navController: NavController, viewModel: MultiSelectOptionViewModel, scaffoldState: ScaffoldState) {
        ObserveEvents()

        val selectOptionState = viewModel.viewState.collectAsState().value.content
        MultiSelectOptionScreen.MultiSelectOptionContent(
            modifier = modifier,
            contentState = selectOptionState,
            onSelectedValuesChanged = viewModel::onOptionClicked,
            onSearchValueChanged = viewModel::onSearchTextFieldValueChanged
        )
    }

    @Composable
    fun ObserveEvents() {
        LaunchedEffect(viewModel) {
            // Keyed on the view model, so collection restarts only when that instance changes and
            // is cancelled when this composable leaves composition.
            NavigationSubscription(this, this@MultiSelectOptionFragment).subscribe()
        }
    }
}

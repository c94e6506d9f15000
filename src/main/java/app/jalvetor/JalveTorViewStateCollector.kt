/*
 * Renders JalveTorViewState on JalveTorFragment. A private collector turns each state into
 * visibility changes on the fragment's binding. collectViewState feeds that collector the view
 * model's state flow, gated by the fragment lifecycle.
 */
package app.jalvetor

import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment
import kotlinx.coroutines.flow.FlowCollector
import ui.helpers.hide
import ui.helpers.show

private class ViewStateCollector(private val fragment: JalveTorFragment) :
    FlowCollector<JalveTorViewState> {
    override suspend fun emit(value: JalveTorViewState) {
        when (value) {
            is Initial -> fragment.binding?.run {
                errorView.hide()
                loadingView.show()
            }
            is Error -> fragment.handleError(value.throwable)
            is Loading -> fragment.binding?.run {
                loadingView.show()
                jalveTor.hide()
                emptyResults.hide()
            }
            is Content -> {
                fragment.binding?.run {
                    loadingView.hide()
                    emptyResults.hide()
                    jalveTor.show()
                }
                // The adapter gets the results even when binding is null, as long as the adapter
                // exists.
                fragment.jalveTorAdapter?.savedSellerItems = value.results
            }
        }
    }
}

/**
 * Collects the view model's state while the fragment is at least started
 */
internal suspend fun JalveTorFragment.collectViewState() =
    viewModel.state.flowWithLifecycle(
        lifecycle
    ).collect(ViewStateCollector(this))

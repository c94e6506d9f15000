/*
 * Forwards the view model's filter updates to the fragment result API, so whoever listens on that
 * request key receives the applied SearchFilters.
 */
package ch.ricardo.ui.filters

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.filters2.UpdateFilters
import app.filters2.FilterUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

open class SubscribeToEventsCoroutine(
    private val scope: CoroutineScope,
    private val fragment: FiltersFragment
) {
    /**
     * Collects in the given scope until it is cancelled; each call adds another collector, so each
     * update would be sent once per call.
     */
    fun subscribe() {
        fragment.viewModel.filterUpdates
            .onEach { update: FilterUpdate ->
                when (update) {
                    is UpdateFilters -> {
                        val bundle =
                            bundleOf("FILTER_UPDATE_BUNDLE_KEY" to update.filters)
                        // Listeners read the filters under FILTER_UPDATE_BUNDLE_KEY for request
                        // key FILTER_UPDATE_REQUEST_KEY.
                        fragment.setFragmentResult(requestKey = "FILTER_UPDATE_REQUEST_KEY", result = bundle)
                    }
                }
            }.launchIn(scope)
    }
}

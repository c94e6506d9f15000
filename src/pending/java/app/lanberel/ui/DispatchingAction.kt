/*
 * Runs the action chosen by kind on a receiver cast to the type that kind needs. Kind 2 and the
 * default branch return a value, and every other kind returns Unit. The kinds act on view models,
 * navigation bar state, a screen host or the main activity, and a receiver of the wrong type
 * throws ClassCastException.
 */
package app.lanberel.ui

import activity.ActivityCallback
import address.AddressViewModel
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.product.ProductSection
import common.launchJob
import host.ScreenHost
import journey.JourneyViewModel
import journey.LoadJob
import journey.RefreshJob
import app.listing2.ListingViewModel
import listing.SubmitJob
import app.article.ui.NavigationBarState
import org.koin.core.parameter.parametersOf
import state.StateChange

class DispatchingAction(
    val receiver: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val viewModel = receiver as SummaryViewModel
                viewModel.update(viewModel.state, StateMapper(0))
            }

            1 -> {
                val navigationBarState = receiver as NavigationBarState
                navigationBarState.onNavigationClick?.invoke()
            }

            2 -> {
                val host = receiver as ScreenHost
                return host.delegate.resolve()
            }

            3 -> {
                val viewModel = receiver as JourneyViewModel
                // A refresh job is launched first only when shouldRefresh is set. The load job is
                // launched every time, for the listing id read from the current state's content.
                if (viewModel.shouldRefresh) {
                    viewModel.launchJob(RefreshJob(viewModel, null))
                }
                val listingId = viewModel.currentState().content().listing.id
                viewModel.launchJob(LoadJob(viewModel, listingId, null))
            }

            4 -> (receiver as AddressViewModel).clear()
            5 -> (receiver as ProductSection).select(null)
            6 -> {
                val viewModel = receiver as ListingViewModel
                viewModel.launchJob(SubmitJob(viewModel, null))
                // The state change is applied right after the submit job is launched, in the same
                // call.
                viewModel.update(viewModel.state, StateChange(6))
            }

            else -> {
                val activity = receiver as MainActivity
                // Default branch: wraps an ActivityCallback of kind 3 for this activity in Koin
                // parameters and returns them.
                return parametersOf(ActivityCallback(activity, 3))
            }
        }
        return Unit
    }
}

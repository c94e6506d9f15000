/*
 * Backs two callbacks with one function object: kind picks the behaviour, and the two untyped
 * captures are cast to match it. Kind 0 takes a WatchlistBadgeAction, sets the badge through the
 * captured fragment and binding, and returns Unit. Any other kind takes a BottomBarState and
 * returns a copy showing a Next label, with the button enabled only once a product type is
 * selected.
 */
package app.cockpit

import app.binding.CockpitBinding
import app.bottombar.BottomBarState
import app.lanberel.ui.DispatchingAction
import app.notifications.HideWatchlistBadge
import app.notifications.ResetSharedEvent
import app.notifications.WatchlistBadgeAction
import ch.ricardo.ui.cockpit.CockpitFragment
import com.qxl.Client.R
import productType.ProductTypeViewModel
import productType.ProductTypeViewState

class CockpitLambda(
    private val kind: Int,
    private val firstCapture: Any,
    private val secondCapture: Any
) : (Any?) -> Any? {
    override fun invoke(arg1: Any?): Any? {
        return when (kind) {
            0 -> {
                // A wrong argument or capture type throws ClassCastException here.
                val event = arg1 as WatchlistBadgeAction
                val fragment = firstCapture as CockpitFragment
                val binding = secondCapture as CockpitBinding
                when (event) {
                    is HideWatchlistBadge -> {
                        fragment.setBadgeVisible(binding, true)
                    }
                    is ResetSharedEvent -> {
                        fragment.setBadgeVisible(binding, false)
                    }
                }
                Unit
            }
            else -> {
                // When the old state is null, the result is null rather than a new state.
                val oldState = arg1 as BottomBarState?
                val viewState = firstCapture as ProductTypeViewState
                val viewModel = secondCapture as ProductTypeViewModel
                oldState?.copy(
                    buttonTextRes = R.string.Common_Next,
                    enabled = viewState.selectedProductType != null,
                    onActionClick = DispatchingAction(viewModel)
                )
            }
        }
    }
}

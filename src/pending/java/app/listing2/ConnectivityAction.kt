/*
 * Packs one of two deferred actions into a single no-argument function. The field k picks the
 * action, and the untyped fields target, p, cb and extra are cast to the types that action needs.
 * Kind 0 builds the same no-connection overlay as ListingViewModel.handleError and hands it to the
 * callback in target. Any other kind computes new search filters from the view model's current
 * state and two Double? range bounds.
 */
package app.listing2

import app.ui.overlay.OverlayAction
import app.ui.overlay.ScreenOverlayError
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.searchResult.SearchResultViewModel
import com.qxl.Client.R

/**
 * Kind 0 shows the no connection overlay with a retry action.
 * Any other kind returns the current search filters with the given range applied to a filter type.
 */
class ConnectivityAction(val target: Any, val p: Any?, val cb: Any?, val extra: Any?, val k: Int) : () -> Any? {
    /**
     * Each cast throws ClassCastException if the fields do not hold the types that kind expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (k) {
            0 -> {
                val onError = target as ((ScreenOverlayError) -> Unit)
                val onRetry = cb as (() -> Unit)
                val retry = extra as (() -> Unit)?
                onError(
                    ScreenOverlayError(
                        iconRes = R.drawable.state_offline_cow,
                        title = ofStringRes(R.string.LanbeRel_Error_NoConnection_Title),
                        description = ofStringRes(R.string.LanbeRel_Error_NoConnection_Description),
                        action = OverlayAction(R.string.Common_Retry, {
                            onRetry()
                            // retry may be null, and then the overlay's retry button only runs
                            // onRetry.
                            retry?.invoke()
                        }, false)
                    )
                )
                Unit
            }
            else -> {
                val viewModel = target as SearchResultViewModel
                val filterType = p as FilterType
                viewModel.filterMapper.withRangeFilter(
                    viewModel.currentState().searchFilters,
                    filterType,
                    cb as Double?,
                    extra as Double?
                )
            }
        }
}

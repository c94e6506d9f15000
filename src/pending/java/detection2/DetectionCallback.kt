/*
 * Packs several screen actions into one invokable that dispatches on kind. Each branch casts first
 * and second to the types it expects, and kinds 0 to 2 return Unit.
 */
package detection2

import androidx.compose.runtime.MutableState
import app.listing2.ListingViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import app.camera.permission.PermissionState
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.flow.update

internal class DetectionCallback(val kind: Int, val first: Any?, val second: Any) : () -> Any {
    @OptIn(ExperimentalPermissionsApi::class)
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Kind 0 reports the current screen state with the Sell tab selected.
                val callback = first as (DetectionState, TabState) -> Unit
                val state = second as DetectionContentState
                callback(state.screenState, TabState.Sell)
                return Unit
            }

            1 -> {
                val secondary = first as (() -> Unit)?
                val viewModel = second as ListingViewModel
                // If a secondary action is given, the overlay action is cleared from state before
                // it runs; without one, the view model retries.
                if (secondary != null) {
                    viewModel.stateFlow.update { state -> viewModel.run { state.clearOverlayAction() } }
                    secondary()
                } else {
                    viewModel.retryAction()
                }
                return Unit
            }

            2 -> {
                val state = first as PermissionState
                val dialogState = second as MutableState<Boolean>
                // Permission is requested again only when a rationale is due, and the dialog
                // closes in either case.
                if (state.status.shouldShowRationale) {
                    state.launchPermissionRequest()
                }
                dialogState.value = false
                return Unit
            }

            else -> {
                val imageList = first as List<*>
                val viewMoreState = second as MutableState<Boolean>
                // Returns the full image count when view-more is true and 2 otherwise; for
                // example, 5 images collapsed gives 2.
                return imageList.size.takeIf { viewMoreState.value } ?: 2
            }
        }
    }
}

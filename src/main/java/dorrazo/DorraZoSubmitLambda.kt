/*
 * Sends the typed tracking number for the view model's order to the interactor, then writes the
 * result back into the view model's UI state. A failure re-enables the button and shows an error;
 * any other result asks for the sheet to close.
 */
package dorrazo

import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import evverix.EvveRix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import shipping.tracking.TrackingInfo

internal class DorraZoSubmitLambda(
    private val viewModel: DorraZoViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Text and provider are read from the state once, when the call starts. Only
        // SwissPostProvider maps to the fixed carrier id; every other provider maps to
        // OTHER_CARRIER.
        val result = viewModel.dorraZoInteractor.dorraZo(
            orderId = viewModel.orderId,
            trackingNumber = viewModel.uiStateFlow.value.trackingText,
            carrierId = if (viewModel.uiStateFlow.value.selectedProvider == ShippingProvider.SwissPostProvider) {
                "swiss-post"
            } else TrackingInfo.UnknownTracking.OTHER_CARRIER
        )
        // Any result that is not EvveRix.Failure counts as success.
        if (result is EvveRix.Failure) {
            viewModel.uiStateFlow.update {
                it.copy(
                    submitButton = it.submitButton.copyEnabled(),
                    trackingInformationError = ofStringRes(
                        R.string.OrderDetailsPage_AddTrackingNumber_Error_Cant_Process
                    )
                )
            }
        } else {
            viewModel.uiStateFlow.update {
                it.copy(
                    closeSheet = true,
                )
            }
        }
    }
}

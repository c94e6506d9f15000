/*
 * Two overloads build callbacks: one writes a scanned TrackingInfo into the view model's state and
 * closes the camera, the other runs the close action on true and stores the flag.
 */
package dorrazo

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update
import shipping.tracking.TrackingInfo

fun ParcelTrackingCallback(viewModel: DorraZoViewModel, showCamera: MutableState<Boolean>) = object : Function1<TrackingInfo, Unit>
{
    override
    fun invoke(it: TrackingInfo): Unit {
        // Known scans set provider Known, anything else Other; stale error text and button error
        // clear.
        viewModel.viewState.update { state ->
            state.copy(
                trackingNumber = it.trackingNumber,
                buttonState = state.buttonState.copy(error = null),
                errorText = null,
                shippingProvider = if (it is TrackingInfo.Known) ShippingProvider.Known else ShippingProvider.Other
            )
        }

        showCamera.value = false
    }
}
fun ParcelTrackingCallback(doAfterCanCloseSheet: () -> Unit, isAcknowledged: MutableState<Boolean>) = object : Function1<Boolean, Unit>
{
    override
    fun invoke(it: Boolean): Unit {
        if (it) doAfterCanCloseSheet()
        isAcknowledged.value = it
    }
}

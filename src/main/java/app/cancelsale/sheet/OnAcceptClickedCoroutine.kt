/*
 * Sends the acceptance for orderId and records the outcome in the sheet state; success posts a
 * Done event.
 */
package app.cancelsale.sheet

import app.base.compose.Consumable
import app.common2.Result2
import kotlinx.coroutines.flow.update

internal suspend fun AcceptCancellationViewModel.onAcceptClickedCoroutine() {
    when (acceptCancellationInteractor.acceptCancellation(orderId)) {
        is Result2.Success -> state.update {
            it.copy(
                event = Consumable(AcceptCancellationEvent.Done)
            )
        }
        else -> state.update {
            // On failure, both buttons and the checkbox are enabled again so the buyer can retry,
            // and a toast event is added.
            it.copy(
                acceptButton = it.acceptButton.copyEnabled(),
                cancelButton = it.cancelButton.copyEnabled(),
                checkboxEnabled = true,
                event = Consumable(AcceptCancellationEvent.ShowToast()),
            )
        }
    }
}

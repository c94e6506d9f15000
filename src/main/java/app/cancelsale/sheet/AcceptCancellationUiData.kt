/*
 * Full render state of the accept-cancellation sheet. By default the accept button is disabled,
 * while the cancel button and the checkbox are enabled. The event field carries a one-time
 * AcceptCancellationEvent, or null when there is none.
 */
package app.cancelsale.sheet

import app.base.compose.Consumable
import ui.details.OrderUiModel
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel

data class AcceptCancellationUiData(
    val orderUiModel: OrderUiModel = OrderUiModel(),
    val cancellationReason: TextModel = TextModel.Empty,
    val cancellationMessage: String = "",
    val acceptButton: ButtonState = ButtonState.Disabled(),
    val cancelButton: ButtonState = ButtonState.Enabled(),
    val checkboxEnabled: Boolean = true,
    val event: Consumable<AcceptCancellationEvent>? = null
)

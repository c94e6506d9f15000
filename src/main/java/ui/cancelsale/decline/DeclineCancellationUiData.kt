/*
 * Holds the whole state of the screen for declining a cancellation request: order summary, reason,
 * message, two button states, a checkbox flag and an optional one-shot event.
 */
package ui.cancelsale.decline

import app.base.compose.Consumable
import ch.ricardo.shared.ui.model.TextModel
import app.ui2.ButtonState
import ui.details.OrderUiModel

data class DeclineCancellationUiData(
  val orderUiModel: OrderUiModel = OrderUiModel(),
  val cancellationReason: TextModel = TextModel.Empty,
  val cancellationMessage: String = "",
  val declineButton: ButtonState = ButtonState.Disabled(),
  val cancelButton: ButtonState = ButtonState.Disabled(),
  val checkboxEnabled: Boolean = true,
  val event: Consumable<DeclineEvent>? = null
)

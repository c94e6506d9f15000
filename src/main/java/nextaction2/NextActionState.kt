/*
 * Screen states: show nothing, or content with the model, an optional confirmation dialog and an
 * optional one-time event.
 */
package nextaction2

import app.base.compose.Consumable
import orderdetail.NextActionModel

internal sealed interface NextActionState {
    data object ShowNothing : NextActionState
    data class NextActionContent(
        val nextActionModel: NextActionModel,
        val confirmationDialogUiModel: ConfirmationDialogUiModel?,
        val event: Consumable<NextActionEvent>?
    ) : NextActionState
}

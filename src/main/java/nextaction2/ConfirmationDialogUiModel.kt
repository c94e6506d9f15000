/*
 * Holds the texts, button states and click callbacks that ConfirmationDialogContent renders.
 */
package nextaction2

import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel

internal data class ConfirmationDialogUiModel(
    val title: TextModel,
    val subtitle: TextModel,
    val closeDialog: () -> Unit,
    val onConfirm: () -> Unit,
    val confirmButton: ButtonState,
    val cancelButton: ButtonState
) {
    /**
     * Makes a placeholder with empty texts, no-op callbacks and enabled buttons.
     */
    constructor() : this(
        title = TextModel.Empty,
        subtitle = TextModel.Empty,
        closeDialog = { },
        onConfirm = { },
        confirmButton = ButtonState.Enabled(),
        cancelButton = ButtonState.Enabled()
    )
}

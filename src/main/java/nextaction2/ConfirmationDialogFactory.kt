/*
 * Builds a confirmation dialog model for a next-action result, or returns null when no dialog
 * should be shown.
 */
package nextaction2

import app.orders.RemoteResult

internal interface ConfirmationDialogFactory {

    fun create(
        nextActionEvent: RemoteResult,
        confirmationDialogActions: DialogActions
    ): ConfirmationDialogUiModel?

}

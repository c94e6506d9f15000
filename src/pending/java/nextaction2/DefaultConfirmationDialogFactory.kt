/*
 * Turns a remote next-action result into the model for the confirmation dialog, or into null when
 * the result needs no confirmation. Buyer confirm events choose their title and description
 * strings by subtype, while a seller OpenConfirmation uses the ship strings. Both cases use the
 * same Confirm and Cancel buttons. The dialog's cancel is wired to DialogActions.onClosed and its
 * confirm to handleAction with the event that built the dialog, so callers pass only the event and
 * the handler.
 */
package nextaction2

import app.orders.RemoteResult
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import nextaction.BuyerOrderEvent
import nextaction3.NextAction

internal class DefaultConfirmationDialogFactory : ConfirmationDialogFactory {
    override fun create(
        nextActionEvent: RemoteResult,
        confirmationDialogActions: DialogActions
    ): ConfirmationDialogUiModel? {
        // Any RemoteResult that is neither a BuyerOrderEvent.Confirm nor a
        // NextAction.OpenConfirmation reaches else and yields null, which means no dialog.
        val confirmationModel: ConfirmationDialogUiModel? = when (nextActionEvent) {
            is BuyerOrderEvent.Confirm -> {
                // A Confirm subtype other than AcceptOrder or MarkAsDelivered throws
                // NoWhenBranchMatchedException here instead of returning null.
                val (title, subtitle) = when (nextActionEvent) {
                    is BuyerOrderEvent.Confirm.AcceptOrder -> {
                        ofStringRes(R.string.OrderDetailsPage_Buyer_Confirmation_Accept_Order_Title) to ofStringRes(
                            R.string.OrderDetailsPage_Buyer_Confirmation_Accept_Order_Description
                        )
                    }

                    is BuyerOrderEvent.Confirm.MarkAsDelivered -> {
                        ofStringRes(R.string.OrderDetailsPage_Buyer_Confirmation_MarkAsDelivered_Title) to ofStringRes(
                            R.string.OrderDetailsPage_Buyer_Confirmation_MarkAsDelivered_Description
                        )
                    }

                    else ->
                        throw NoWhenBranchMatchedException()
                }
                val confirmButton = ButtonState.Enabled(
                    title = TextModel.WithParams(R.string.Common_Confirm),
                )
                val cancelButton = ButtonState.Enabled(
                    title = TextModel.WithParams(R.string.Common_Cancel)
                )
                // onConfirm is a lambda that captures nextActionEvent, so a later tap on confirm
                // hands this same event to handleAction; closeDialog is a bound reference to
                // onClosed.
                ConfirmationDialogUiModel(
                    title = title,
                    subtitle = subtitle,
                    closeDialog = confirmationDialogActions::onClosed,
                    onConfirm = { confirmationDialogActions.handleAction(nextActionEvent) },
                    confirmButton = confirmButton,
                    cancelButton = cancelButton
                )
            }

            is NextAction.OpenConfirmation -> {
                // The seller branch has no subtypes to check, so its ship title and description
                // are fixed.
                val title = ofStringRes(R.string.OrderDetailsPage_Seller_Confirmation_Ship_Title)
                val subtitle = ofStringRes(
                    R.string.OrderDetailsPage_Seller_Confirmation_Ship_Description
                )
                val confirmButton = ButtonState.Enabled(
                    title = TextModel.WithParams(R.string.Common_Confirm),
                )
                val cancelButton = ButtonState.Enabled(
                    title = TextModel.WithParams(R.string.Common_Cancel)
                )
                ConfirmationDialogUiModel(
                    title = title,
                    subtitle = subtitle,
                    closeDialog = confirmationDialogActions::onClosed,
                    onConfirm = { confirmationDialogActions.handleAction(nextActionEvent) },
                    confirmButton = confirmButton,
                    cancelButton = cancelButton
                )
            }

            else -> null
        }
        return confirmationModel
    }
}

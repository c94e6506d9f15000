/*
 * Builds the accept-cancellation sheet's UI state from fetched cancellation data. Order title,
 * number and image go into an order model, the reason code becomes display text through
 * CancellationReasonMapper, and the buyer's message passes through unchanged.
 */
package app.cancelsale.sheet

import cancelsale2.CancelSaleData
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import ui.details.OrderUiModel

class AcceptCancellationUiMapper(): AcceptCancellationUiDataProvider {
    /**
     * Accept starts disabled and cancel starts enabled, the same as the ViewModel's initial state,
     * so replacing that state with this result leaves the buttons as they were.
     */
    override fun createUiData(cancelSaleData: CancelSaleData) =
        AcceptCancellationUiData(
            orderUiModel = OrderUiModel(
                title = cancelSaleData.orderTitle,
                orderNumber = cancelSaleData.orderNumber,
                imageUrl = cancelSaleData.imageUrl,
            ),
            cancellationReason = CancellationReasonMapper.cancellationReasonText(cancelSaleData.cancellationReason),

            acceptButton = ButtonState.Disabled(ofStringRes(R.string.OrderDetails_BuyerCancellation_Button_Accept)),
            cancelButton = ButtonState.Enabled(ofStringRes(R.string.OrderDetails_BuyerCancellation_Button_Cancel)),

            cancellationMessage = cancelSaleData.cancellationMessage,
        )
}

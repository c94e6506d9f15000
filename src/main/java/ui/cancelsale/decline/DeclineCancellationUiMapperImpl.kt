/*
 * Builds screen state from cancel-sale data by copying the order fields, turning the cancellation
 * reason into text and labelling both buttons.
 */
package ui.cancelsale.decline

import ch.ricardo.shared.ui.model.ofStringRes
import app.cancelsale.sheet.CancellationReasonMapper.cancellationReasonText
import app.ui2.ButtonState
import cancelsale2.CancelSaleData
import com.qxl.Client.R
import ui.details.OrderUiModel

class DeclineCancellationUiMapperImpl() : DeclineCancellationUiMapper {
    /**
     * The decline button starts disabled and the cancel button enabled; checkboxEnabled and event
     * keep their defaults of true and null, so the result carries no pending event.
     */
    override fun map(cancelSaleData: CancelSaleData) = DeclineCancellationUiData(
        orderUiModel = OrderUiModel(
            title = cancelSaleData.orderTitle,
            orderNumber = cancelSaleData.orderNumber,
            imageUrl = cancelSaleData.imageUrl
        ),
        cancellationReason = cancellationReasonText(cancelSaleData.cancellationReason),
        cancellationMessage = cancelSaleData.cancellationMessage,
        declineButton = ButtonState.Disabled(ofStringRes(R.string.OrderDetails_BuyerCancellation_Button_Reject)),
        cancelButton = ButtonState.Enabled(ofStringRes(R.string.OrderDetails_BuyerCancellation_Button_Cancel))
    )
}

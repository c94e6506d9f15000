/*
 * Two states of the payment section: a details state listing the transfer cards with a
 * congratulations message, and a completed state with no message.
 */
package bankpayment

import app.ui.CopyableTextCardModel
import article.compose.SuccessMessageModel
import com.qxl.Client.R

sealed interface PaymentState {
    data class PaymentDetails(
        val bankDetails: List<CopyableTextCardModel> = emptyList()
    ) : PaymentState {
        override val message: SuccessMessageModel
            get() = SuccessMessageModel(R.string.Checkout_Order_Congratulations_Message)
    }

    object CompletedState : PaymentState {
        override val message: SuccessMessageModel?
            get() = null
    }

    val message: SuccessMessageModel?
}

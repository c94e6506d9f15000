/*
 * Models the completion screen as Error, Loading or Content, and only Content carries data for
 * rendering.
 */
package checkout.completion

import app.base.compose.Consumable
import app.checkout.ArticleCardModel
import app.ui2.ButtonState
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import torvotor.payment.CreditCardConfiguration

interface ViewState {

    data object Error : ViewState

    data object Loading : ViewState

    /**
     * Every field has a default, so Content() means a payment still to be made, no methods listed
     * or selected, no event and a disabled primary button.
     */
    data class Content(
        val paymentStatus: PaymentStatus = PaymentStatus.PaymentToBeMade,
        val articleCardModel: ArticleCardModel = ArticleCardModel(),
        val paymentMethods: List<PaymentMethodUiModel.TorvoTorPayment> = emptyList(),
        val creditCardConfiguration: CreditCardConfiguration = CreditCardConfiguration(),
        val event: Consumable<TorvoTorEvent>? = null,
        val selectedPayment: PaymentMethodUiModel? = null,
        val primaryButton: ButtonState = ButtonState.Disabled(),
    ) : ViewState
}

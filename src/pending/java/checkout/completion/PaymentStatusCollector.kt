/*
 * Routes each status emitted by a flow to the presenter. PAID calls setTwintPayment with the
 * article card, while PENDING and null do nothing. Every other status goes to updatePaymentMethod
 * along with the captured card model, card configuration, payment option and methods.
 * PaymentStatus here is the imported paymentstatus type, not this package's class of the same
 * name.
 */
package checkout.completion

import app.checkout.ArticleCardModel
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import kotlinx.coroutines.flow.FlowCollector
import torvotor.payment.CreditCardConfiguration
import payment.PaymentOption
import paymentstatus.PaymentStatus

class PaymentStatusCollector<T>(
    val f_viewModelBlock: CompletionPresenter,
    val f_articleCardModelBlock: ArticleCardModel,
    val f_creditCardConfigurationBlock: CreditCardConfiguration,
    val f_callbacksBlock: PaymentOption,
    paymentMethods: ArrayList<PaymentMethodUiModel.TorvoTorPayment>,
) : FlowCollector<PaymentStatus?> {
    /**
     * Kept as a List but cast back to ArrayList in emit; the constructor only accepts an ArrayList
     * and this val is never reassigned, so that cast holds.
     */
    val f_paymentMethodsBlock: List<PaymentMethodUiModel.TorvoTorPayment> = paymentMethods

    override suspend fun emit(value: PaymentStatus?) {
        when (value) {
            null -> Unit
            PaymentStatus.PAID -> f_viewModelBlock.setTwintPayment(f_articleCardModelBlock)
            PaymentStatus.PENDING -> Unit
            else -> f_viewModelBlock.updatePaymentMethod(
                value, f_articleCardModelBlock,
                f_creditCardConfigurationBlock,
                f_callbacksBlock, f_paymentMethodsBlock as ArrayList<PaymentMethodUiModel.TorvoTorPayment>
            )
        }
    }
}

package checkout.completion

import app.payment.PaymentMethod
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import com.qxl.Client.R
import kotlin.jvm.internal.FunctionReferenceImpl

class PaymentMethodClickHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
): FunctionReferenceImpl(

    arity,
    boundReceiver,
    owner,
    name,
    signature,
    flags
), (PaymentMethodUiModel) -> Unit {
    /**
     * The receiver must be a CompletionPresenter, otherwise the cast throws.
     */
    override fun invoke(
        paymentMethod: PaymentMethodUiModel
    ) {
        val completionPresenter = (this.receiver as CompletionPresenter)
        when (paymentMethod.paymentType) {
            PaymentMethod.TWINT -> completionPresenter.updateSelectedPaymentMethod(
                titleRes = R.string.TorvoTor_Payment_Screen_Pay_Twint_Title,
                isButtonActive = true,
                paymentMethod = paymentMethod
            )
            // Credit card enables the button only when torvoTorConfig is non-null and valid, so
            // a null config leaves it inactive. Types other than TWINT and credit card leave the
            // selection unchanged.
            PaymentMethod.CREDIT_CARD -> completionPresenter.updateSelectedPaymentMethod(
                titleRes = R.string.TorvoTor_Payment_Screen_Pay_CreditCard_Title,
                isButtonActive = completionPresenter.torvoTorConfig?.isValid == true,
                paymentMethod = paymentMethod
            )
            else -> {}
        }
    }
}

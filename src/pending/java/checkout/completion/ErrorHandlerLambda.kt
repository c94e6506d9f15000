/*
 * Captures every argument of renderPaymentScreen and replays them when invoked with a Composer, so
 * the screen can be composed again from the saved values.
 */
package checkout.completion

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ErrorHandlerLambda(
    // The following are Kotlin lambda arguments or captured values
    adyenComponentErrorHandler: CompletionPresenter,
    val f_viewState: ViewState,
    val f_onRetry: Function0<Unit>,
    val f_onEvent: Function1<TorvoTorEvent, Unit>,
    val f_onBack: Function0<Unit>,
    val f_onClose: Function0<Unit>,
    val f_onPay: Function1<String, Unit>,
    val f_privacyPolicyAccepted: Boolean,
    val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Stored as ComponentErrorListener, but the constructor only accepts a CompletionPresenter, so
     * the cast back in invoke holds.
     */
    val adyenComponentErrorHandler: ComponentErrorListener = adyenComponentErrorHandler

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The flags come from the captured changed value with bit 0 set, ignoring changedFlags;
        // for example, 4 becomes 5.
        PaymentCompletionScreen.renderPaymentScreen(
            adyenComponentErrorHandler as CompletionPresenter, f_viewState, f_onRetry, f_onEvent, f_onBack,
            f_onClose, f_onPay, f_privacyPolicyAccepted, composer, updateChangedFlags(changed or 1)
        )
    }
}

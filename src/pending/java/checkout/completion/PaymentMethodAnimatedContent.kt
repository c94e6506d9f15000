/*
 * Picks the payment form from the selected method's type. The credit card screen gets the
 * presenter, the callback and the credit card configuration from the Content state. Twint shows
 * its own screen, and a null or other method shows nothing.
 */
package checkout.completion

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.checkout.order.PaymentMethod
import app.checkout.twint.TwintScreen
import app.checkout.ui2.CreditCardScreen
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import torvotor.config.TorvoTorConfig

class PaymentMethodAnimatedContent(
    private val presenter: CompletionPresenter,
    private val viewState: ViewState.Content,
    private val onUiEvent: (TorvoTorConfig) -> Unit
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        paymentMethod: PaymentMethodUiModel?
    ) {
        when (paymentMethod?.paymentType) {
            PaymentMethod.CREDIT_CARD -> CreditCardScreen(
                presenter = presenter,
                onUiEvent = onUiEvent,
                creditCardConfiguration = viewState.creditCardConfiguration
            )
            PaymentMethod.TWINT -> TwintScreen()
            else -> {}
        }
    }
}

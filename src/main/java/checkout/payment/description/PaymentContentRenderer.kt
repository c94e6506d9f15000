package checkout.payment.description

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.base.compose.ViewEvent
import app.checkout.PaymentMarkedAsPaidConfirmation
import app.ui.overlay.ViewState
import article.compose.ButtonStyle

class PaymentContentRenderer(private val stateHolder: State<ViewState<ButtonStyle, DescriptionPaymentState, ViewEvent>>) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, paymentState: DescriptionPaymentState) {
        // This branches on paymentState, the state given to this animated content. Because the
        // interface is sealed, a new state subtype must be handled here.
        when (paymentState) {
            is DescriptionPaymentState.Unpaid -> UnavailableSellerDetails()
            is DescriptionPaymentState.Paid -> PaymentMarkedAsPaidConfirmation()
        }
    }
}

/*
 * Stores the arguments of renderPaymentCompletion and replays them when invoked with a Composer,
 * so the call can be repeated from the saved values.
 */
package checkout.completion

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class OrderActionLambda(
    val orderId: String,
    val privacyPolicyAccepted: Boolean,
    val openReturnPolicy: Function0<Unit>,
    val deeplinkData: AdyenDeeplinkData,
    val onOrdersClick: Function1<Any?, Unit>,
    val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Passes changed or 1 through updateChangedFlags and ignores the incoming changedFlags.
        PaymentCompletionScreen.renderPaymentCompletion(
            orderId, privacyPolicyAccepted, openReturnPolicy, deeplinkData, onOrdersClick,
            composer, updateChangedFlags(changed or 1)
        )
    }
}

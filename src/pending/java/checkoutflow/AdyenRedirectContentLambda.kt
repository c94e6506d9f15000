/*
 * Adapts a stored set of checkout arguments into a function of a Composer and an int. When
 * invoked, it renders AdyenRedirectScreen with those arguments.
 */
package checkoutflow

import androidx.compose.ui.Modifier
import ch.ricardo.checkout.AdyenRedirectScreen
import ch.ricardo.checkout.CheckoutOutFinishPaymentArgs
import composeflags.ChangedFlagsUtils
import androidx.compose.runtime.Composer as ComposeContext
import androidx.navigation.NavHostController as CheckoutNavigation

class AdyenRedirectContentLambda(
    val actions: CheckoutOutActions,
    val adyenRedirectArgs: CheckoutOutFinishPaymentArgs.AdyenRedirect,
    val modifier: Modifier,
    val uiState: CheckoutNavigation,
    val orderId: String,
    val flags: Int
) : Function2<ComposeContext, Int, Unit> {
    override fun invoke(composer: ComposeContext, changedFlag: Int) {
        // The incoming changedFlag is ignored. The flags captured at construction, with bit 1 set,
        // go through ChangedFlagsUtils.update instead.
        val newChangedFlags = ChangedFlagsUtils.update(flags or 1)
        AdyenRedirectScreen(actions, adyenRedirectArgs, modifier, uiState, orderId, composer, newChangedFlags)
    }
}

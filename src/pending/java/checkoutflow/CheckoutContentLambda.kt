/*
 * Adapts stored checkout arguments into a function of a Composer and an int. When invoked, it
 * renders CheckoutCompletionScreen with them.
 */
package checkoutflow

import androidx.compose.ui.Modifier
import ch.ricardo.checkout.CheckoutArgs
import ch.ricardo.checkout.CheckoutCompletionScreen
import composeflags.ChangedFlagsUtils
import androidx.compose.runtime.Composer as ComposeContext
import androidx.navigation.NavHostController as CheckoutNavigation

class CheckoutContentLambda(
    val actions: CheckoutOutActions,
    val checkoutArgs: CheckoutArgs,
    val modifier: Modifier,
    val uiState: CheckoutNavigation,
    val orderId: String,
    val flags: Int
) : Function2<ComposeContext, Int, Unit> {
    override fun invoke(composer: ComposeContext, changedFlag: Int) {
        // changedFlag is unused. The constructor flags, with bit 1 set, are passed through
        // ChangedFlagsUtils.update and on to the screen.
        val newChangedFlags = ChangedFlagsUtils.update(flags or 1)
        CheckoutCompletionScreen(actions, checkoutArgs, modifier, uiState, orderId, composer, newChangedFlags)
    }
}

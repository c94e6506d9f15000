/*
 * Renders BankPaymentScreen for the order named in the navigation arguments. Two callbacks are
 * built from the stored CheckoutOutActions, and the incoming flags are ignored.
 */
package checkoutflow

import androidx.navigation.NavBackStackEntry
import bankpayment.BankPaymentScreen
import app.banner.ActionFunction0
import detection2.ActionLambda
import kotlin.jvm.functions.Function4 as ComposableFunction4
import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.animation.AnimatedContentScope as TransitionScope

class OrderStatusComposable(
    val actions: CheckoutOutActions,
) : ComposableFunction4<TransitionScope, NavBackStackEntry, ComposeContext, Int, Unit> {
    override fun invoke(
        scope: TransitionScope,
        backStackEntry: NavBackStackEntry,
        composer: ComposeContext,
        flags: Int,
    ) {
        // Without an arguments bundle, orderId defaults to "" and existingOrder defaults to false.
        // getBoolean also returns false when the key is absent.
        val orderId = backStackEntry.arguments?.getString("orderId") ?: ""
        val existingOrder = backStackEntry.arguments?.getBoolean("existingOrder") ?: false
        BankPaymentScreen(
            orderId,
            existingOrder,
            ActionLambda(actions, 3),
            ActionFunction0(actions),
            composer,
            0,
        )
    }
}

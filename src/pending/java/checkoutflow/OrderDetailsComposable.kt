/*
 * Renders the checkout screen imported here as CashpaymentCheckoutScreen for the order named in
 * the navigation arguments. It wires an OrderNavigationHandler and a managePurchase reference to
 * the stored actions.
 */
package checkoutflow

import androidx.navigation.NavBackStackEntry
import common.OrderNavigationHandler
import kotlin.jvm.functions.Function4 as ComposableFunction4
import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.animation.AnimatedContentScope as TransitionScope
import app.checkout.ui3.CheckoutScreen as CashpaymentCheckoutScreen

class OrderDetailsComposable(
    val actions: CheckoutOutActions,
) : ComposableFunction4<TransitionScope, NavBackStackEntry, ComposeContext, Int, Unit> {
    override fun invoke(
        scope: TransitionScope,
        backStackEntry: NavBackStackEntry,
        composer: ComposeContext,
        flags: Int,
    ) {
        // A missing arguments bundle falls back to an empty orderId and isExistingOrder false, so
        // the screen is still rendered.
        val orderId = backStackEntry.arguments?.getString("orderId") ?: ""
        val isExistingOrder = backStackEntry.arguments?.getBoolean("existingOrder") ?: false
        CashpaymentCheckoutScreen(
            orderId,
            isExistingOrder,
            OrderNavigationHandler(actions),
            PaymentActionReference(actions, 0),
            composer,
            0,
        )
    }
}

/*
 * Renders PaymentContent for the order named in the navigation arguments. It passes two callbacks
 * built from the stored CheckoutOutActions and a trailing 0.
 */
package checkoutflow

import androidx.navigation.NavBackStackEntry
import kotlin.jvm.functions.Function4 as ComposableFunction4
import androidx.compose.runtime.Composer as ComposeContext
import app.similar.FilterReference
import app.similar.ScreenActionReference
import paymentdescription.PaymentContent
import androidx.compose.animation.AnimatedContentScope as TransitionScope

class OrderConfirmationComposable(
    val actions: CheckoutOutActions,
) : ComposableFunction4<TransitionScope, NavBackStackEntry, ComposeContext, Int, Unit> {
    override fun invoke(
        scope: TransitionScope,
        backStackEntry: NavBackStackEntry,
        composer: ComposeContext,
        flags: Int,
    ) {
        // If the back stack entry carries no arguments bundle, orderId becomes the empty string
        // and existingOrder becomes false. An absent "existingOrder" key in a present bundle also
        // yields false, from getBoolean's default.
        val orderId = backStackEntry.arguments?.getString("orderId") ?: ""
        val existingOrder = backStackEntry.arguments?.getBoolean("existingOrder") ?: false
        PaymentContent(
            orderId,
            existingOrder,
            ScreenActionReference(actions, 1),
            FilterReference(actions, 1),
            composer,
            0,
        )
    }
}

/*
 * Renders the checkout screen for one navigation destination. The order id is read from the bundle
 * obtained from the back-stack entry, and the callbacks are built from the held fragment and
 * NavController. Everything is then passed to CheckoutScreen with the sold-orders title. The
 * confirm callback is a FunctionRefLambda bound to the fragment and kept in the composer slot
 * between invocations.
 */
package app.callbacks

import androidx.compose.runtime.Composer
import app.lanberel.ui.SummaryActionLambda
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import com.qxl.Client.R
import ui.details.CheckoutScreen

class ComposableOrdersScreen(
    @JvmField val fragment: DaldeVioFragment,
    @JvmField val navController: androidx.navigation.NavController,
) : kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        p1 as androidx.compose.animation.AnimatedContentScope
        val backStackEntry = p2 as androidx.navigation.NavBackStackEntry
        val composer = p3 as Composer
        (p4 as Number).toInt()
        val bundle = backStackEntry.a()
        // A missing bundle or a missing key both give an empty order id, and that empty id is
        // still passed to CheckoutScreen and SummaryActionLambda.
        val orderId = bundle?.getString("orderId") ?: ""
        composer.v(-774453701)
        val daldeVioFragment = fragment
        val changed = composer.I(daldeVioFragment)
        var cached = composer.w()
        // Remember the function reference until the fragment changes
        if (changed || cached == Composer.Empty) {
            // Kind 0 makes the reference call goToPdp on the fragment with the String it receives.
            cached = FunctionRefLambda(daldeVioFragment, 0)
            composer.p(cached)
        }
        composer.H()
        // The cast is unchecked; a wrong slot value would only fail when the callback is invoked.
        val confirmAction = cached as Function1<String, Unit>
        val goBack = navController
        CheckoutScreen(
            R.string.Orders_SoldTitle,
            FragmentActionLambda(goBack, 0),
            confirmAction,
            null,
            SummaryActionLambda(1, goBack, orderId),
            orderId,
            false,
            composer,
            0,
            72,
        )
        return Unit
    }
}

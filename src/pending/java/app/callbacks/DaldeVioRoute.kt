/*
 * Renders the orders screen for a navigation destination. It reads orderId from the back-stack
 * entry, builds a back action from navController, and passes both with the sold-orders title to
 * OrdersScreen. The item click handler is an ActionHandler of kind 0, which opens the clicked
 * article on the fragment.
 */
package app.callbacks

import android.os.BaseBundle
import androidx.navigation.NavBackStackEntry
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import ui.details.OrdersScreen
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController as CheckoutNavigation

class DaldeVioRoute(
    val fragment: DaldeVioFragment,
    val navController: CheckoutNavigation,
) : app.functions.QuadFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val backStackEntry = p2 as NavBackStackEntry
        val composer = p3 as Composer
        val bundle: BaseBundle? = backStackEntry.arguments
        val string: String? = if (bundle != null) bundle.getString("orderId") else null
        // A missing bundle or a missing orderId key yields an empty string, never null.
        val orderId = string ?: ""
        val onBackClicked = DeferredAction(navController, 0)
        composer.startReplaceableGroup(-774483775)
        val fragment = this.fragment
        val changed = composer.changed(fragment)
        var remembered = composer.rememberedValue()
        // The handler is rebuilt only when the fragment changed since the last composition or
        // nothing has been remembered yet. Otherwise the same instance is reused, so the callback
        // passed down stays stable across recompositions.
        if (changed || remembered === Composer.Empty) {
            remembered = ActionHandler(fragment, 0)
            composer.updateRememberedValue(remembered)
        }
        val onItemClicked = remembered as (Any?) -> Any?
        composer.endReplaceableGroup()
        OrdersScreen.Content(
            orderId, com.qxl.Client.R.string.Orders_SoldTitle, onBackClicked, 0, onItemClicked, null, composer, 0, 40,
        )
        return Unit
    }
}

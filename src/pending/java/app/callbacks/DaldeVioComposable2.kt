/*
 * Composable navigation destination that reads orderId and componentId from the back stack entry
 * and shows them on a web view screen titled with the sold-orders string.
 */
package app.callbacks

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import com.qxl.Client.R
import androidx.navigation.NavHostController as CheckoutNavigation
import ui.details.TempWebViewScreen

class DaldeVioComposable2(val fragment: DaldeVioFragment, val navController: CheckoutNavigation) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The order id itself becomes the screen's url; it is empty when the entry has no
        // arguments.
        val orderId = backStackEntry.arguments?.getString("orderId") ?: ""
        // The -1 fallback is used only when the arguments bundle is null.
        val componentId = backStackEntry.arguments?.getInt("componentId") ?: -1
        TempWebViewScreen(
            url = orderId,
            titleRes = R.string.Orders_SoldTitle,
            navigationIcon = DaldeVioClickAction(navController, 0),
            componentId = componentId,
            onRefreshTitle = fragment::goToPdp,
        )
    }
}

/*
 * Reads the order id from the back-stack arguments and renders CheckoutScreen. Closing pops the
 * back stack, and a tracking click navigates to a web-view route for that component.
 */
package app.braneria

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import com.qxl.Client.R
import orderscreens.CheckoutScreen

/**
 * Rota para detalhes do pedido.
 */
@Composable
fun OrderDetailsRoute(
    orderDetailsFragment: SelviFenFragment,
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    val orderId: String? = backStackEntry.arguments?.getString("orderId")

    // A null order id becomes an empty string both in orderId and inside the route, so component 3
    // with no id navigates to "/web-view/?component=3".
    CheckoutScreen(
        titleRes = R.string.Orders_BoughtTitle,
        onClose = { navController.popBackStack() },
        onItemClicked = { SelviFenFragment.openPdp(orderDetailsFragment, it) },
        onReportClicked = { SelviFenFragment.openPayment(orderDetailsFragment, it) },
        onTrackingClicked = { componentId ->
            navController.navigate("/web-view/${orderId ?: ""}?component=$componentId")
        },
        orderId = orderId ?: ""
    )
}

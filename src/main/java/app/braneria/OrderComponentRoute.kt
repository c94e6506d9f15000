/*
 * Reads the order id and numeric component id from the back-stack arguments and passes them to
 * OrderStatusMessage, along with a close callback that pops the back stack.
 */
package app.braneria

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import com.qxl.Client.R
import orderscreens.OrderStatusMessage

/**
 * Rota para detalhes do componente do pedido.
 */
@Composable
fun OrderComponentRoute(
    orderDetailsFragment: SelviFenFragment,
    navController: NavController,
    backStackEntry: NavBackStackEntry
) {
    val orderId: String? = backStackEntry.arguments?.getString("orderId")
    // toIntOrNull turns a missing or non-numeric argument such as "abc" into null, which is passed
    // on as -1.
    val componentId: Int? = backStackEntry.arguments?.getString("componentId")?.toIntOrNull()

    OrderStatusMessage(
        orderId = orderId ?: "",
        titleRes = R.string.Orders_BoughtTitle,
        onClose = { navController.popBackStack() },
        componentId = componentId ?: -1,
        onItemClicked = { SelviFenFragment.openPdp(orderDetailsFragment, it) },
    )
}

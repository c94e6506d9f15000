/*
 * Renders CheckoutScreen for the given order with tracking made clickable. Closing pops the
 * fragment's own nav controller, while tracking clicks go through NavigationHandler on the passed
 * controller.
 */
package app.braneria

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import com.qxl.Client.R
import orderscreens.CheckoutScreen

/**
 * Tela de detalhes do pedido com rastreamento clicável.
 */
@Composable
fun OrderDetailsScreen(
    orderId: String?,
    orderDetailsFragment: SelviFenFragment,
    navController: NavController,
) {
    val orderIdNotNull = orderId ?: ""

    // onReportClicked and NavigationHandler receive the raw, possibly null orderId, while orderId
    // uses the empty-string fallback.
    CheckoutScreen(
        titleRes = R.string.Orders_BoughtTitle,
        onClose = { orderDetailsFragment.findNavController().popBackStack() },
        onItemClicked = { SelviFenFragment.openPdp(orderDetailsFragment, it) },
        onReportClicked = { SelviFenFragment.openPayment(orderDetailsFragment, orderId) },
        onTrackingClicked = NavigationHandler(navController, orderId),
        orderId = orderIdNotNull,
        isShowTrackingClickable = true
    )
}

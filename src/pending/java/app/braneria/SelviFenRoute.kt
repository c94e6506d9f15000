package app.braneria

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import boughtorders.BoughtOrdersScreen
import app.callbacks.DeferredAction
import app.callbacks.NavigateToSearchOrPop
import app.callbacks.NavigateToSellerOrPop
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import lanberel.title.ListingFunction0
import detection2.ScreenCallback

/**
 * Rota para a tela de "Compras efetuadas".
 */
@Composable
fun SelviFenRoute(selviFenFragment: SelviFenFragment, navController: NavController) {
    // Route prefix for order details; order 42 navigates to /order-details/42.
    val orderDetailsDestination = "order-details"
    // Back and retry act on the fragment, while item, listing, seller and details callbacks
    // navigate through navController.
    BoughtOrdersScreen(
        onBack = ScreenCallback(selviFenFragment, 2),
        onItemClick = NavigateToSearchOrPop(navController, 1),
        onOrderListing = ListingFunction0(navController, 2),
        onSellerLink = NavigateToSellerOrPop(navController, 1),
        onNavigateToOrderDetails = { orderId ->
            navController.navigate("/$orderDetailsDestination/$orderId")
        },
        onRetry = DeferredAction(selviFenFragment, 4)
    )
}

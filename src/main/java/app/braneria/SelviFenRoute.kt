/*
 * Renders BoughtOrdersScreen and maps each of its callbacks to one action. Close pops the
 * fragment's back stack, report starts an activity from an intent action, and the others navigate
 * through the NavHostController.
 */
package app.braneria

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.common.BoughtOrdersScreen
import android.content.Intent
import androidx.navigation.NavHostController
import app.callbacks.navigateToSearchScreen
import app.callbacks.navigateToSellerScreen
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import androidx.navigation.fragment.findNavController

/**
 * Rota para a tela de "Compras efetuadas".
 */
@Composable
fun SelviFenRoute(selviFenFragment: SelviFenFragment, navController: NavHostController) {
    // Order details routes take the form "/order-details/{orderId}", so order id 42 navigates to
    // "/order-details/42".
    val orderDetailsDestination = "order-details"
    BoughtOrdersScreen(
        onClose = { selviFenFragment.findNavController().popBackStack() },
        onNavigateToProducts = navigateToSearchScreen(navController),
        onUpdateState = { navController.navigate("/status-screen") },
        onSubmit = navigateToSellerScreen(navController),
        onDeleted = { orderId ->
            navController.navigate("/$orderDetailsDestination/$orderId")
        },
        onReport = { selviFenFragment.requireActivity().startActivity(Intent("ch.ricardo.shared.util.OPEN_HOME")) }
    )
}

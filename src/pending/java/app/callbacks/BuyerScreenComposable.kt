/*
 * Supplies the content lambda the sold graph mounts at "/buyer-screen": a buyer screen titled with
 * the sold-orders string, whose back action pops the stack.
 */
package app.callbacks

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.buyer.BuyerScreen
import com.qxl.Client.R

internal fun buyerScreenContent(
    navController: NavHostController,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    BuyerScreen(
        titleRes = R.string.Orders_SoldTitle,
        onBack = { navController.popBackStack() },
    )
}

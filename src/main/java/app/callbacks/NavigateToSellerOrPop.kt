/*
 * Returns lambdas that, once invoked, either pop the back stack or navigate to "/seller-screen".
 */
package app.callbacks

import androidx.navigation.NavHostController

internal fun popBackStackAction(navController: NavHostController): () -> Unit = {
    navController.popBackStack()
}

internal fun navigateToSellerScreen(navController: NavHostController): () -> Unit = {
    navController.navigate("/seller-screen")
}

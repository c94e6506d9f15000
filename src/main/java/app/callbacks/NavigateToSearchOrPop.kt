/*
 * Wraps navigation to the "/search-screen" route in a callback that runs only when invoked.
 */
package app.callbacks

import androidx.navigation.NavHostController

internal fun navigateToSearchScreen(navController: NavHostController): () -> Unit = {
    navController.navigate("/search-screen")
}

/*
 * Navigation destination that ignores its arguments apart from the composer, and renders the
 * placeholder screen with a NavigationCallback built from navController and kind 0.
 */
package app.callbacks

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController as CheckoutNavigation

class ComposableRouteBuilder(
    val navController: CheckoutNavigation,
) : app.functions.QuadFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val composer = p3 as Composer
        status.PlaceholderScreen.Content(NavigationCallback(navController, 0), composer, 0)
        return Unit
    }
}

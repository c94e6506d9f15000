/*
 * Supplies the body content of a navigation destination. Invoking it renders StatusScreen with a
 * NavigationAction on the host and passes the composer through, ignoring the animation scope,
 * back-stack entry and page argument.
 */
package app.braneria

import actions.NavigationAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController as CheckoutNavigation
import status.StatusScreen

class BoughtBodyComposable(
    private val navigationHost: CheckoutNavigation,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        composable: NavBackStackEntry,
        composer: Composer,
        page: Int,
    ) = StatusScreen(
        NavigationAction(navigationHost, 5),
        composer,
        0,
    )
}

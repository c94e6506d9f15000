/*
 * Supplies a destination's title slot. When invoked it renders ScreenContainer with the
 * bought-orders title string and an ActionLambda built from the navigation host. The animation
 * scope, back-stack entry and page are unused; only the composer is forwarded.
 */
package app.braneria

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.qxl.Client.R
import core.ActionLambda
import androidx.navigation.NavHostController as CheckoutNavigation
import screencontainer.ScreenContainer

class BoughtTitleComposable(
    private val navigationHost: CheckoutNavigation,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        composable: NavBackStackEntry,
        composer: Composer,
        page: Int,
    ) {
        ScreenContainer(
            R.string.Orders_BoughtTitle,
            0,
            ActionLambda(navigationHost, 1),
            composer,
        )
    }
}

/*
 * Supplies a destination's top bar. Each invocation renders SearchScreen with the bought-orders
 * title string and a NavigationCallback on the navigation host. Only the composer is passed
 * through; the animation scope, back-stack entry and page argument are ignored.
 */
package app.braneria

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import callbacks.NavigationCallback
import com.qxl.Client.R
import androidx.navigation.NavHostController as CheckoutNavigation
import searchscreen.SearchScreen

class BoughtTopBarComposable(
    private val navigationHost: CheckoutNavigation,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        composable: NavBackStackEntry,
        composer: Composer,
        page: Int,
    ) {
        SearchScreen(
            R.string.Orders_BoughtTitle,
            0,
            NavigationCallback(navigationHost, 3),
            composer,
        )
    }
}

/*
 * Renders the detail destination for one order. It reads the order id from the back-stack
 * arguments and keeps two fragment-bound click callbacks in composition memory. It then passes
 * both callbacks, the id and the title to TempWebViewScreen.
 */
package app.braneria

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import com.qxl.Client.R
import ui.details.TempWebViewScreen
import handlers.NavigationHandler
import androidx.navigation.NavHostController as CheckoutNavigation
import searchscreen.FragmentAction

class SelviFenRouteComposable(
    private val fragment: SelviFenFragment,
    private val navigationHost: CheckoutNavigation,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        page: Int,
    ) {
        // A missing arguments bundle or a missing orderId key yields an empty string rather than
        // null.
        val orderId = backStackEntry.arguments?.getString("orderId").orEmpty()
        // Both callbacks are remembered and only recreated when the fragment instance changes
        composer.startReplaceableGroup(-107548396)
        // changed records the fragment in this group's own slot, so the payment group below needs
        // its own check rather than reusing this result.
        val fragmentChanged = composer.changed(fragment)
        var onArticleClick = composer.rememberedValue()
        // Composer.Empty marks the first composition, when nothing has been remembered in this
        // slot yet.
        if (fragmentChanged || onArticleClick === Composer.Empty) {
            onArticleClick = FragmentAction(fragment)
            composer.updateRememberedValue(onArticleClick)
        }
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-107546562)
        val fragmentChangedForPayment = composer.changed(fragment)
        var onPaymentClick = composer.rememberedValue()
        if (fragmentChangedForPayment || onPaymentClick === Composer.Empty) {
            onPaymentClick = fragment::openPaymentScreen
            composer.updateRememberedValue(onPaymentClick)
        }
        composer.endReplaceableGroup()
        // Both remembered values come back typed as Any, hence the unchecked casts to (String) ->
        // Unit that the annotation on invoke suppresses.
        TempWebViewScreen(
            orderId,
            R.string.Orders_BoughtTitle,
            NavigationHandler(navigationHost, 1),
            0,
            onArticleClick as (String) -> Unit,
            onPaymentClick as (String) -> Unit,
            composer,
            0,
            8,
        )
    }
}

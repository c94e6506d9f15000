/*
 * Callable that sends the listing form to the condition step, always with edit false.
 */
package app.listing4

import androidx.navigation.NavOptions

internal class ConditionNavigator(
    val scope: ListingScreenScope,
    val fromAi: Boolean,
    private val navOptions: NavOptions
) : (Boolean) -> Unit {

    override fun invoke(isNewTypeBrand: Boolean) {
        val args = ListingRouteArgs.buildEditArgs(false, false)
        val route = "listing-form/condition" + args

        scope.navController.navigateToSection(
            fromAi,
            route,
            takeIf { isNewTypeBrand }?.navOptions
        )
    }
}

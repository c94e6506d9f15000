package dorrazo

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.braneria.SelviFenRouteComposable
import app.braneria.OrderComponentRoute
import app.braneria.OrderDetailsRoute
import app.braneria.OrderDetailsScreen
import ch.ricardo.myricardo.selvifen.SelviFenFragment

// More of selviFenNavGraph (NavGraphLambda.kt): its order-detail routes, whose screens are not in the build yet
// (orderscreens.CheckoutScreen and OrderStatusMessage exist nowhere; ui.details.TempWebViewScreen needs the order
// detail data layer). These lines go back into selviFenNavGraph when those screens build.
internal fun selviFenOrderDetailRoutes(
    fragment: SelviFenFragment,
    navController: NavHostController,
    orderDetailsDestination: String,
): NavGraphBuilder.() -> Unit = {
    composable(
        route = "/order-details-webview/{orderId}",
        arguments = listOf(navArgument("orderId") { type = NavType.StringType }),
        enterTransition = {
            fadeIn(animationSpec = tween(AnimationConstants.DefaultDurationMillis))
        },
        exitTransition = {
            fadeOut(animationSpec = tween(AnimationConstants.DefaultDurationMillis))
        },
        content = { SelviFenRouteComposable(fragment, navController) }
    )
    composable(
        route = "/order-details/{orderId}",
        enterTransition = {
            fadeIn(animationSpec = tween(AnimationConstants.DefaultDurationMillis))
        },
        exitTransition = {
            fadeOut(animationSpec = tween(AnimationConstants.DefaultDurationMillis))
        },
        content = { OrderDetailsRoute(fragment, navController, it) }
    )
    composable(
        route = "order-details",
        enterTransition = {
            fadeIn(animationSpec = tween(AnimationConstants.DefaultDurationMillis))
        },
        exitTransition = {
            fadeOut(animationSpec = tween(AnimationConstants.DefaultDurationMillis))
        },
        content = { OrderDetailsScreen(orderDetailsDestination, fragment, navController) }
    )
    composable(
        route = "/web-view/{orderId}?component={componentId}",
        arguments = listOf(
            navArgument("orderId") { type = NavType.StringType },
            navArgument("componentId") { type = NavType.StringType }),
        content = { OrderComponentRoute(fragment, navController, it) }
    )
}

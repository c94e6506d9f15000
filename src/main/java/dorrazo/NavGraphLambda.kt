/*
 * Supplies two pieces of screen wiring: a callback for the camera permission result and the
 * navigation graph of the bought-articles section. The graph registers each route string with the
 * composable it shows. The three order-detail routes fade in and out over the default animation
 * duration, and the search, status and seller screens go back by popping the back stack.
 * "order-details" and "/order-details/{orderId}" are separate routes: the first opens the
 * destination passed to selviFenNavGraph, the second hands its back stack entry to
 * OrderDetailsRoute.
 */
package dorrazo

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.braneria.SelviFenRoute
import orderscreens.OrderStatusMessage
import app.common.ViewModelScreen
import com.qxl.Client.R
import searchscreen.SearchScreen
import status.StatusScreen
import app.braneria.OrderComponentRoute
import app.braneria.OrderDetailsRoute
import app.braneria.OrderDetailsScreen
import ch.ricardo.myricardo.selvifen.SelviFenFragment

// Opens the camera when the permission is granted, otherwise shows the permission dialog.
internal fun cameraPermissionResultHandler(
    showCamera: MutableState<Boolean>,
    showCameraPermissionDialog: MutableState<Boolean>,
    cameraPermissionAuthorized: MutableState<Boolean>,
): (Boolean) -> Unit = { granted ->
    if (granted) {
        showCamera.value = true
    } else {
        // The authorized flag is written after either branch, so it always holds the latest
        // result, including when the dialog is shown.
        showCameraPermissionDialog.value = true
    }
    cameraPermissionAuthorized.value = granted
}

/**
 * Returns an extension lambda on NavGraphBuilder that is applied where a graph is built. Every
 * destination that needs them captures fragment and navController, and only the plain
 * "order-details" route uses orderDetailsDestination.
 */
internal fun selviFenNavGraph(
    fragment: SelviFenFragment,
    navController: NavHostController,
    orderDetailsDestination: String,
): NavGraphBuilder.() -> Unit = {
    composable(
        route = "bought-articles",
        exitTransition = {
            fadeOut(animationSpec = tween(AnimationConstants.DefaultDurationMillis))
        },
        content = { SelviFenRoute(fragment, navController) }
    )
    composable(
        route = "/search-screen",
        content = { SearchScreen(R.string.Orders_BoughtTitle) { navController.popBackStack() } }
    )
    composable(
        route = "/status-screen",
        content = { StatusScreen { navController.popBackStack() } }
    )
    composable(
        route = "/seller-screen",
        content = { ViewModelScreen(R.string.Orders_BoughtTitle) { navController.popBackStack() } }
    )
    composable(
        route = "/order-details-webview/{orderId}",
        arguments = listOf(navArgument("orderId") { type = NavType.StringType }),
        enterTransition = {
            fadeIn(animationSpec = tween(AnimationConstants.DefaultDurationMillis))
        },
        exitTransition = {
            fadeOut(animationSpec = tween(AnimationConstants.DefaultDurationMillis))
        },
        content = {
            // The order's page on the site (SelviFenRouteComposable, the generated form of this content, stays out).
            OrderStatusMessage(it.arguments?.getString("orderId").orEmpty(), R.string.Orders_BoughtTitle, { navController.popBackStack() }, -1) { id ->
                SelviFenFragment.openPdp(fragment, id)
            }
        }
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

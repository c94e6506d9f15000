/*
 * Registers every destination of the sold-articles graph as a NavGraphBuilder lambda. It is built
 * as an extension of the fragment so that destinations needing the fragment get it through
 * this@daldeVioNavGraph. All destinations capture the same navController, for forward navigation
 * and for popping. The routes cover the sold list, search, buyer, status filter, two order-details
 * variants keyed by orderId, a nested "order-details" host, and a web view taking orderId plus a
 * component query value. orderDetailsDestination reaches only the "order-details" host, as its
 * start destination; the graph itself sets no start destination.
 */
package app.callbacks

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import com.qxl.Client.R
import searchscreen.SearchScreen

/**
 * Destinations of the sold articles navigation graph.
 */
internal fun DaldeVioFragment.daldeVioNavGraph(
    navController: NavHostController,
    orderDetailsDestination: String,
): NavGraphBuilder.() -> Unit = {
    composable(
        route = "sold-articles",
        exitTransition = { fadeOut() },
    ) {
        // Inside composable, plain this is the AnimatedContentScope. this@daldeVioNavGraph
        // hands over the fragment receiver instead.
        DaldeVioDestination(fragment = this@daldeVioNavGraph, navController = navController)
    }
    composable(route = "/search-screen") {
        // Search reuses the sold-orders title as its hint, and back pops the stack, so the user
        // returns to whichever destination opened it.
        SearchScreen(
            hintResId = R.string.Orders_SoldTitle,
            onBack = { navController.popBackStack() },
        )
    }
    composable(route = "/buyer-screen", content = buyerScreenContent(navController))
    composable(route = "/status-screen") {
        // Like search and buyer, this route declares no arguments or transitions, so it opens with
        // whatever the NavHost uses by default.
        StatusFilterDestination(navController = navController)
    }
    composable(
        route = "/order-details-webview/{orderId}",
        arguments = listOf(navArgument("orderId") { type = NavType.StringType }),
        enterTransition = { fadeIn() },
        exitTransition = { fadeOut() },
    ) { backStackEntry ->
        OrderDetailsWebViewDestination(
            fragment = this@daldeVioNavGraph,
            navController = navController,
            backStackEntry = backStackEntry,
        )
    }
    composable(
        route = "/order-details/{orderId}",
        enterTransition = { fadeIn() },
        exitTransition = { fadeOut() },
    ) { backStackEntry ->
        OrderDetailsDestination(
            fragment = this@daldeVioNavGraph,
            navController = navController,
            backStackEntry = backStackEntry,
        )
    }
    composable(
        route = "order-details",
        enterTransition = { fadeIn() },
        exitTransition = { fadeOut() },
    ) { backStackEntry ->
        OrderDetailsHost(
            startDestination = orderDetailsDestination,
            fragment = this@daldeVioNavGraph,
            navController = navController,
            backStackEntry = backStackEntry,
        )
    }
    composable(
        route = "/web-view/{orderId}?component={componentId}",
        arguments = listOf(
            navArgument("orderId") { type = NavType.StringType },
            navArgument("componentId") { type = NavType.StringType },
        ),
    ) { backStackEntry ->
        WebViewDestination(
            fragment = this@daldeVioNavGraph,
            navController = navController,
            backStackEntry = backStackEntry,
        )
    }
}

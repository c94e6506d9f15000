/*
 * Composable destinations of the sold-orders navigation graph. Each reads its order id or
 * component from the back stack entry's arguments and routes closes and taps either to the graph
 * or to the hosting fragment. The list destination collects the view model's state, turns its
 * event into the search, buyer or status route, and opens "/order-details/{id}" for a tapped
 * order. The detail destinations open "/web-view/..." routes carrying a component id, which the
 * web-view destination parses, with -1 for missing or non-numeric values. Inner screens close by
 * popping the graph, while leaving the list or the directly opened detail pops the fragment's own
 * navigation controller.
 */
package app.callbacks

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import app.common.ViewModelScreen
import app.common2.DefaultStores.defaultStore as LocalKoinScope
import app.orders.filters.ArticlesScreenContent
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel
import orderscreens.CheckoutScreen
import orderscreens.OrderStatusMessage
import status.StatusScreen

// The sold orders' graph destinations (written from daldeVioNavGraph's calls), on the screens the bought graph shows.

/** The sold list: the seller's orders with their filter chips; an order opens its detail. */
@Composable
internal fun DaldeVioDestination(fragment: DaldeVioFragment, navController: NavHostController) {
    // The view model is resolved from the default store's scope, so it is shared with other users
    // of that scope rather than created per destination.
    val viewModel = koinViewModel<DaldeVioViewModel>(scope = LocalKoinScope.current.scope)
    val state by viewModel.stateFlow.collectAsState()
    // Navigation happens only when consume() returns a non-null event; each event type maps to
    // exactly one filter route.
    state.content.event?.consume()?.let {
        when (it) {
            DaldeVioEvent.NavigateToSearch -> navController.navigate("/search-screen")
            DaldeVioEvent.NavigateToSearchUser -> navController.navigate("/buyer-screen")
            DaldeVioEvent.NavigateToStatus -> navController.navigate("/status-screen")
        }
    }
    // The two popBackStack lambdas leave the sold screen through the fragment's controller, and a
    // tapped order id becomes the detail route, for example 42 gives "/order-details/42".
    ArticlesScreenContent(
        state.content,
        R.string.Orders_SoldTitle,
        { it.action(it) },
        state.content.filters,
        viewModel::init,
        { fragment.findNavController().popBackStack() },
        { fragment.findNavController().popBackStack() },
        { viewModel.init() },
        { orderId -> navController.navigate("/order-details/$orderId") },
    )
}

/**
 * The status filter's only wiring here is its close, which pops the graph's back stack.
 */
@Composable
internal fun StatusFilterDestination(navController: NavHostController) = StatusScreen { navController.popBackStack() }

/**
 * Returns the content lambda instead of being composable itself; it ignores the back stack entry
 * and only pops back when closed.
 */
internal fun buyerScreenContent(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ViewModelScreen(R.string.Orders_SoldTitle) { navController.popBackStack() }
}

/** The order's page on the site. */
@Composable
internal fun OrderDetailsWebViewDestination(fragment: DaldeVioFragment, navController: NavHostController, backStackEntry: NavBackStackEntry) =
    OrderStatusMessage(backStackEntry.arguments?.getString("orderId").orEmpty(), R.string.Orders_SoldTitle, { navController.popBackStack() }, -1) {
        // A tapped item opens through the fragment's static openPdp.
        DaldeVioFragment.openPdp(fragment, it)
    }

/** An order's detail opened from the list. */
@Composable
internal fun OrderDetailsDestination(fragment: DaldeVioFragment, navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // A missing orderId argument becomes an empty string, so the checkout screen always receives a
    // String.
    val orderId = backStackEntry.arguments?.getString("orderId").orEmpty()
    // Tracking opens a web-view route built from the order and component ids, for example order 42
    // and component 7 give "/web-view/42?component=7"; report taps do nothing.
    CheckoutScreen(
        titleRes = R.string.Orders_SoldTitle,
        onClose = { navController.popBackStack() },
        onItemClicked = { DaldeVioFragment.openPdp(fragment, it) },
        onReportClicked = {},
        onTrackingClicked = { componentId -> navController.navigate("/web-view/$orderId?component=$componentId") },
        orderId = orderId,
    )
}

/** An order's detail opened directly (the fragment's order id): closing it leaves the fragment. */
@Composable
internal fun OrderDetailsHost(startDestination: String, fragment: DaldeVioFragment, navController: NavHostController, backStackEntry: NavBackStackEntry) =
    CheckoutScreen(
        titleRes = R.string.Orders_SoldTitle,
        onClose = { fragment.findNavController().popBackStack() },
        onItemClicked = { DaldeVioFragment.openPdp(fragment, it) },
        onReportClicked = {},
        onTrackingClicked = { componentId -> navController.navigate("/web-view/$startDestination?component=$componentId") },
        orderId = startDestination,
    )

/** A part of the order's page on the site. */
@Composable
internal fun WebViewDestination(fragment: DaldeVioFragment, navController: NavHostController, backStackEntry: NavBackStackEntry) =
    OrderStatusMessage(
        backStackEntry.arguments?.getString("orderId").orEmpty(),
        R.string.Orders_SoldTitle,
        { navController.popBackStack() },
        backStackEntry.arguments?.getString("componentId")?.toIntOrNull() ?: -1,
    ) { DaldeVioFragment.openPdp(fragment, it) }

/*
 * Adds the listing form as a nested navigation graph routed at "listing-form". The graph's
 * contents are delegated to a ListingScreenRegistrar built from the same six values this class
 * holds.
 */
package app.listing4

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import app.navigation3.TopBarState
import app.bottombar.BottomBarState
import androidx.compose.material.SnackbarHostState

internal class NavGraphBuilderAction(
    private val navController: NavHostController,
    private val snackBarHostState: SnackbarHostState,
    private val onUpdateBottomBarState: (BottomBarState) -> Unit,
    private val onUpdateTopBarState: (TopBarState) -> Unit,
    private val fromAi: Boolean,
    private val onExit: (String?) -> Unit
) : (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        // The start destination is Pictures' unfilled template,
        // "listing-form/pictures?edit={edit}", which must equal the route of a destination
        // registered inside this graph.
        builder.navigation(
            startDestination = ListingRoute.ListingSection.Pictures.getDeepLinkRoute(),
            route = "listing-form",
            builder = ListingScreenRegistrar(
                navController,
                snackBarHostState,
                onUpdateBottomBarState,
                onUpdateTopBarState,
                fromAi,
                onExit
            )
        )
    }
}

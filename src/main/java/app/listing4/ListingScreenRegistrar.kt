/*
 * Graph-builder callable that, on each invocation, bundles its stored controller, snack bar state,
 * callbacks and fromAi flag with the given builder into a ListingScreenScope. It then calls
 * listingSteps on that scope.
 */
package app.listing4

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.navigation3.TopBarState
import app.bottombar.BottomBarState
import androidx.compose.material.SnackbarHostState

internal class ListingScreenRegistrar(
    private val navController: NavHostController,
    private val snackBarHostState: SnackbarHostState,
    private val onUpdateBottomBarState: (BottomBarState) -> Unit,
    private val onUpdateTopBarState: (TopBarState) -> Unit,
    private val fromAi: Boolean,
    private val onExit: (String?) -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // Built fresh on every invocation, pairing the builder being filled with the values fixed
        // at construction.
        val scope = ListingScreenScope(
            navController, snackBarHostState,
            navGraphBuilder,
            onUpdateBottomBarState,
            onUpdateTopBarState,
            fromAi, onExit
        )

        scope.listingSteps()
    }
}

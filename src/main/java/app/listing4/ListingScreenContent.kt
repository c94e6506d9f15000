/*
 * Composable entry point for the listing form screen, taking the nav controller, snack bar state,
 * bar-state callbacks, the fromAi flag and the exit callback from its caller.
 */
package app.listing4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.navigation3.TopBarState
import app.bottombar.BottomBarState
import androidx.compose.material.SnackbarHostState

/**
 * Passes every parameter unchanged to LanbeRelScreen. Keep both signatures in step when adding
 * a callback or flag.
 */
@Composable
fun ListingScreenContent(
    modifier: Modifier,
    navController: NavHostController,
    snackBarHostState: SnackbarHostState,
    onUpdateBottomBarState: (BottomBarState) -> Unit,
    onUpdateTopBarState: (TopBarState) -> Unit,
    fromAi: Boolean,
    onExit: (String?) -> Unit
) {
    // No state is remembered or derived here, so this wrapper adds no recomposition work of its
    // own.
    LanbeRelScreen(
        modifier = modifier,
        navController = navController,
        snackBarHostState = snackBarHostState,
        onUpdateBottomBarState = onUpdateBottomBarState,
        onUpdateTopBarState = onUpdateTopBarState,
        fromAi = fromAi,
        onExit = onExit
    )
}

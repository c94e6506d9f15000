package app.listing4

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation3.TopBarState
import app.bottombar.BottomBarState
import androidx.compose.material.SnackbarHostState

/**
 * As a data class, two scopes are equal only when every field is equal, with callbacks compared by
 * their own equals.
 */
data class ListingScreenScope(
    val navController: NavController,
    val snackBarHostState: SnackbarHostState,
    val navGraphBuilder: NavGraphBuilder,
    val onUpdateBottomBarState: (BottomBarState) -> Unit,
    val onUpdateTopBarState: (TopBarState) -> Unit,
    val fromAi: Boolean,
    val onExit: (String?) -> Unit
) {
    /** Takes away the message the form's snack bar shows, if any (a step's dialog confirmed before the step is left). */
    fun dismiss() {
        snackBarHostState.currentSnackbarData?.dismiss()
    }
}

package app.listing.bars

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import app.bottombar.BottomBarState
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState

/**
 * Puts the step's top bar into the form's: its back runs the step's own back action, then goes to the step
 * before (or leaves the form from the first step).
 */
@Composable
fun ListingTopBar(navigator: ListingScreenScope, formState: TopBarState, onBack: () -> Unit) {
    val back = rememberUpdatedState(onBack)
    LaunchedEffect(formState) {
        navigator.onUpdateTopBarState(
            formState.copy(onBackClicked = {
                back.value()
                if (!navigator.navController.popBackStack()) navigator.onExit(null)
            })
        )
    }
}

/**
 * Puts the step's bottom bar into the form's, with the step's action; the returned state switches its button
 * on or off.
 */
@Composable
fun listingBottomBar(navigator: ListingScreenScope, pickerState: BottomBarState, onAction: () -> Unit): MutableState<Boolean> {
    val enabled = remember { mutableStateOf(pickerState.enabled) }
    val action = rememberUpdatedState(onAction)
    LaunchedEffect(pickerState, enabled.value) {
        navigator.onUpdateBottomBarState(pickerState.copy(enabled = enabled.value, onActionClick = { action.value() }))
    }
    return enabled
}

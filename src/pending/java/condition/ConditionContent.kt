package condition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ui.ActionLambda
import app.base.compose.ConsumableEffect
import app.bottombar.BottomBarState
import app.callbacks.SelectionLambda
import app.listing4.ListingScreenScope
import app.listingscreen.ScreenRenderer
import app.navigation3.TopBarState

@Composable
fun ConditionContent(data: ConditionState, host: ListingScreenScope, theme: TopBarState, config: BottomBarState, viewModel: ConditionViewModel, isEditable: Boolean, onBack: ActionLambda, onNext: () -> Unit) {
    ScreenRenderer.TopBar(host, theme, ConditionHandler(isEditable, viewModel))
    val holder = ConditionHandlerHolder(data, isEditable, viewModel)
    val holder2 = ScreenRenderer.BottomBar(host, config, holder)
    // Keyed on the selection, so the effect re-runs and refreshes the bottom bar state built above
    // each time the chosen condition changes.
    LaunchedEffect(data.selection, ConditionEffect(holder2, data))
    ListingContentSlot(data.options, SelectionLambda(viewModel, 1))
    ConsumableEffect(data.event, ConditionEventHandler(onBack, host, onNext))
}

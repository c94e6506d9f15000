/*
 * Shows the condition step: a top bar whose back action calls the view model's back, a bottom bar
 * that submits, and one toggle row with a subtitle for each option in the state. Tapping a row
 * sends that option to the view model, and the new state redraws the list. Exit events from the
 * state go to the onNext or onBack callbacks.
 */
package condition

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.base.ObserveEvent
import app.bottombar.BottomBarState
import app.listing.bars.ListingTopBar
import app.listing.bars.listingBottomBar
import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import app.ui2.toggleRowWithText

@Composable
fun ConditionContent(data: ConditionState, host: ListingScreenScope, theme: TopBarState, config: BottomBarState, viewModel: ConditionViewModel, isEditable: Boolean, onBack: () -> Unit, onNext: () -> Unit) {
    ListingTopBar(host, theme) { viewModel.back() }
    val bottomBar = listingBottomBar(host, config) { viewModel.submit() }
    // Runs again only when the selection changes, and sets the bottom bar flag to whether any
    // condition is selected.
    LaunchedEffect(data.selection) { bottomBar.value = data.selection != null }
    LazyColumn {
        itemsIndexed(data.options) { index, option ->
            Column {
                // Tags follow list position, so the third row is tagged condition-2.
                toggleRowWithText(stringResource(option.titleRes), Modifier.testTag("condition-$index"), option.isSelected) {
                    viewModel.onSelectCondition(option)
                }
                Text(stringResource(option.subtitleRes))
            }
        }
    }
    ObserveEvent(data.event) { event ->
        when (event) {
            ListingExitEvent.Next -> onNext()
            // Exit is handled the same way as Back.
            ListingExitEvent.Back, ListingExitEvent.Exit -> onBack()
        }
    }
}

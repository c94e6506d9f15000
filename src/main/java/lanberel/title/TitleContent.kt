/*
 * Lays out the title step by wiring the listing top and bottom bars, mirroring canSave into the
 * bottom bar, and handing form state and TitleViewModel actions to the TitleContent overload that
 * takes form parameters. One remembered FocusRequester serves both the one-time auto-focus effect
 * and that inner content.
 */
package lanberel.title

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.bottombar.BottomBarState
import app.listing.bars.ListingTopBar
import app.listing.bars.listingBottomBar
import app.listing3.FeedbackRating
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState

@Composable
internal fun TitleContent(
    content: TitleViewState,
    skipAutoFocus: Boolean,
    scope: ListingScreenScope,
    topBarState: TopBarState?,
    bottomBarState: BottomBarState?,
    viewModel: TitleViewModel,
    isEditMode: Boolean,
) {
    val focusRequester = remember { FocusRequester() }
    if (!skipAutoFocus) {
        // This is keyed on a constant, so focus is requested once when the effect enters
        // composition, not on every recomposition.
        LaunchedEffect(true) { StateHolderCollectEffect(focusRequester) }
    }

    // Both nullable bar states are unwrapped with !!, so passing null for either throws
    // NullPointerException.
    ListingTopBar(scope, topBarState!!) {}
    // Next stores the title; it is on only while the title is valid.
    val bottomBar = listingBottomBar(scope, bottomBarState!!) { viewModel.submit() }
    // This restarts on each change of canSave and writes the new flag into the bottom bar's state.
    LaunchedEffect(viewModel.canSave.value) { bottomBar.value = viewModel.canSave.value }

    // The AI section's callbacks in TitleContent's order: thumb up, thumb down, undo, generate.
    TitleContent(
        formState = content.formState,
        aiState = content.aiEnabled,
        showError = viewModel.showError.value,
        maxLength = viewModel.maxLength,
        onTitleChanged = viewModel::onTitleChange,
        onThumbUp = { viewModel.rate(FeedbackRating.USEFUL) },
        onThumbDown = { viewModel.rate(FeedbackRating.NOT_USEFUL) },
        onUndo = { viewModel.undo() },
        onGenerate = { viewModel.generate() },
        focusRequester = focusRequester,
    )
}

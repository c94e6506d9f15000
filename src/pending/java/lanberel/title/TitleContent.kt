package lanberel.title

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.bottombar.BottomBarState
import app.listing4.ListingScreenScope
import app.listing.scaffold.TopBarEffect
import app.listing.scaffold.rememberBottomBarState
import app.navigation3.TopBarState

@Composable
internal fun TitleContent(
    content: TitleContentState,
    skipAutoFocus: Boolean,
    scope: ListingScreenScope,
    topBarState: TopBarState?,
    bottomBarState: BottomBarState?,
    viewModel: TitleViewModel,
    isEditMode: Boolean,
) {
    // Remembered so the same requester stays attached across recompositions.
    val focusRequester = remember { FocusRequester() }
    if (!skipAutoFocus) {
        // The key never changes, so focus is requested once on entry and not on recomposition.
        LaunchedEffect(true) { StateHolderCollectEffect(focusRequester) }
    }

    // Kind 0 requires the owner to be a TitleViewModel, which it is here.
    TopBarEffect(scope, topBarState, ScreenStateMapper(isEditMode, viewModel, 0))

    // The mapper is shared with a top bar mapping, hence typed on Any?.
    @Suppress("UNCHECKED_CAST")
    val bottomBar = rememberBottomBarState(
        scope,
        bottomBarState,
        ContentStateMapper(viewModel, isEditMode) as (BottomBarState?) -> BottomBarState?,
    )
    // Re-keyed on canSave so the bottom bar's enabled flag follows it. The mapper reads it only
    // when it runs.
    LaunchedEffect(viewModel.canSave.value) { ValueStateSyncEffect(bottomBar, viewModel) }

    TitleInput(
        config = viewModel.inputConfig.current(),
        focusRequester = focusRequester,
        suggestions = content.suggestions,
        inputState = viewModel.currentInput(),
        onClearClick = viewModel::onClearClick,
        onThumbUp = viewModel::onThumbUp,
        onThumbDown = ScreenActionRef(viewModel, 0),
        onUndo = ScreenCallbackRef(viewModel, 0),
        onTitleChange = viewModel::onTitleChange,
        showFeedback = viewModel.showFeedback.value,
    )
}

/*
 * Composable body of the description step. It first sets up focus, then installs top-bar and
 * bottom-bar updaters that read the view model and the read-only flag. An effect keeps the bottom
 * bar's next button in step with the view model. It then renders DescriptionBody with callbacks
 * bound to the view model. Last, it routes step events from the UI state to back, next or close.
 */
package description.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.article.ui.OnBackAction
import search.state.ViewModelAction
import el.ViewModelCallback
import app.base.compose.CollectEvents
import app.navigation3.TopBarState
import lanberel.DescriptionState
import qe.SetUpTopBar
import qe.rememberBottomBarState
import app.bottombar.BottomBarState
import app.listing4.StepNavigator

class DescriptionScreenContent(
    val skipAutoFocus: Boolean,
    val navigator: StepNavigator,
    val topBarState: TopBarState?,
    val bottomBarState: BottomBarState?,
    val viewModel: DescriptionViewModel,
    val isReadOnly: Boolean,
    onBack: OnBackAction,
    val onClose: Function0<Unit>,
) {
    val onBack: Function0<Unit> = onBack

    @Composable
    operator fun invoke(content: DescriptionUiState) {
        val focusRequester = remember { FocusRequester() }
        // Focus is requested once, keyed on a constant, unless auto-focus is skipped. The effect
        // object is remembered, so recompositions reuse it.
        if (!skipAutoFocus) {
            val focusEffect = remember { DescriptionScreenTrackingEffect(focusRequester) }
            LaunchedEffect(true, focusEffect)
        }
        val isReadOnly = isReadOnly
        val viewModel = viewModel
        // New top-bar and bottom-bar updaters are built on every recomposition and handed to the
        // bar setup calls.
        val updater = ToggleStateUpdater(viewModel, isReadOnly)
        val navigator = navigator
        SetUpTopBar(navigator, topBarState, updater)
        val contentUpdater = ContentStateUpdater(viewModel, isReadOnly)
        val stateHolder = rememberBottomBarState(navigator, bottomBarState, contentUpdater)
        // Keyed on isNextEnabled, so each change of that value between recompositions runs the
        // effect again and rewrites the bar's next flag.
        LaunchedEffect(viewModel.isNextEnabled(), DescriptionScreenStateEffect(stateHolder, viewModel))

        val currentState = viewModel.currentState()
        val input = content.input
        val isReady = viewModel.currentState() is DescriptionState.Ready
        val editHistory = viewModel.editHistory
        // Feedback shows only in the Ready state, and only when the current text is not found in
        // editHistory.
        val showFeedback = isReady && !editHistory.contains(viewModel.currentState().description().annotatedString.text)
        val onTextChanged = DescriptionScreenFunctionRef(viewModel)
        // The arguments are positional. ViewModelCallback and ViewModelAction use kind 1, the
        // thumb-up reference sends USEFUL feedback, and the kind-0 undo reference launches the
        // undo job.
        DescriptionBody(
            editHistory.current(),
            focusRequester,
            input,
            currentState,
            ViewModelCallback(viewModel, 1),
            ThumbUpFunctionRef(0, viewModel, DescriptionViewModel::class.java, "onThumbUp", "onThumbUp()V", 0),
            ViewModelAction(viewModel, 1),
            UndoFunctionRef(viewModel, 0),
            onTextChanged,
            showFeedback
        )

        // onBack is stored as a Function0, and this cast holds only because the constructor
        // received an OnBackAction.
        val onBack = onBack as OnBackAction
        val onClose = onClose
        val dispatcher = DescriptionScreenDispatcher(onBack, navigator, onClose)
        // Each event goes to the kind-0 dispatcher, which maps Back, Next and Exit to onBack, the
        // navigator's onNext and onClose.
        CollectEvents(content.events, dispatcher)
    }
}

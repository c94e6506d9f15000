package qna.presentation

import kotlinx.coroutines.CoroutineScope
import app.ui2.TranslationState

/**
 * Switches between the original and the translated texts: translates them when the original
 * is shown, else goes back to the original.
 */
class TranslateCoroutine(private val viewModel: QnAViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) { viewState.updateState { it.copy(translateButtonState = TranslationState.Loading) } }
        // Not translated yet: the translation request runs in its own coroutine.
        if (!with(viewModel) { viewState.currentState() }.hasDisplayedLocale()) {
            viewModel.launchInScope(block = TranslateQnaCoroutine(viewModel))
        } else {
            // Going back needs no request: clearing displayedLocale shows the originals again, and
            // the button offers translating once more.
            val state = TranslationState.Translate
            with(viewModel) { viewState.updateState {
                it.copy(displayedLocale = null, translateButtonState = state)
            } }
        }
    }
}

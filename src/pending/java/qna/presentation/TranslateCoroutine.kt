package qna.presentation

import app.base.compose.RetryStatePresenter
import app.base.compose.launchInScope
import kotlinx.coroutines.CoroutineScope
import app.ui2.TranslationState

/**
 * Switches between the original and the translated texts: translates them when the original
 * is shown, else goes back to the original.
 */
class TranslateCoroutine(private val viewModel: QnAViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setState(viewModel.viewState) { it.copy(isLoading = true) }
        // Not translated yet: the translation request runs in its own coroutine.
        if (!with(viewModel) { viewState.currentState() }.isTranslated) {
            viewModel.launchInScope(TranslateQnaCoroutine(viewModel))
        } else {
            // Going back needs no request: clearing displayedLocale shows the originals again, and
            // the button offers translating once more.
            val state = TranslationState.Translate
            RetryStatePresenter.updateState(viewModel.viewState) {
                it.copy(displayedLocale = null, translationState = state)
            }
        }
    }
}

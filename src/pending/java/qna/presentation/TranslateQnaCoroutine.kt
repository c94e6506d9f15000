package qna.presentation

import app.base.compose.RetryStatePresenter
import app.common2.ApiErrorBody
import app.common2.Result2
import kotlinx.coroutines.CoroutineScope
import app.ui2.TranslationState
import app.error3.dispatchError

/** Translates the questions and answers into the language of the app. */
class TranslateQnaCoroutine(private val viewModel: QnAViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // On success nothing from the result is read; only the locale and button state change.
        when (val result = viewModel.interactor.translate(viewModel.articleId)) {
            is Result2.Success -> {
                // The app language becomes the displayed locale, which the items pass to
                // showQuestion.
                val language = viewModel.localeManager.getLanguageCode()
                // The button now offers going back to the original.
                val state = TranslationState.ShowOriginal
                RetryStatePresenter.updateState(viewModel.viewState) {
                    it.copy(displayedLocale = language, translationState = state)
                }
            }

            is Result2.Error -> {
                val error = result.error
                if (error is ApiErrorBody) {
                    val retry: () -> Unit = {}
                    // Errors map the same way as in handleError: generic error, no connection,
                    // retry, login required.
                    dispatchError(
                        error,
                        { viewModel.showGenericError() },
                        { viewModel.showNoConnectionError() },
                        { viewModel.showRetryError(retry) },
                        { viewModel.showLoginRequired() },
                    )
                }
            }
        }
    }
}

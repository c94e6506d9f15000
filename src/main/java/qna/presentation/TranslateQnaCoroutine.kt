/*
 * Saves the stored translation for the article through the repository. On success it shows the
 * list in the app language and sets the button to revert. TranslateCoroutine launches it only when
 * no locale is displayed.
 */
package qna.presentation

import app.translation.TranslationUpdate
import qna.QnAError
import app.common2.ApiErrorBody
import app.common2.Result2
import kotlinx.coroutines.CoroutineScope
import app.ui2.TranslationState

/** Translates the questions and answers into the language of the app. */
class TranslateQnaCoroutine(private val viewModel: QnAViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val translation = viewModel.translationStore.getTranslation()
        // A missing stored translation becomes an error result instead of a call, so it takes the
        // same error branch as a failed save.
        val result = if (translation == null) Result2.Error(QnAError.MissingOriginalQnAError)
            else viewModel.interactor.saveTranslation(viewModel.articleId, TranslationUpdate(translation.language, translation.questionsAnswers))
        when (result) {
            is Result2.Success -> {
                val language = viewModel.localeManager.getLanguageCode()
                val state = TranslationState.Revert
                with(viewModel) { viewState.updateState {
                    it.copy(displayedLocale = language, translateButtonState = state)
                } }
            }

            is Result2.Error -> {
                val error = result.error
                // The retry action is empty, so retrying sends no new request.
                if (error is ApiErrorBody) {
                    // Errors map the same way as in handleError.
                    viewModel.handleError(error) {}
                }
            }
        }
    }
}

/*
 * Posts an answer to the product's first question, tracks the post on success, and hands API
 * errors to callbacks before reloading the questions.
 */
package ui.product.events

import app.common2.ApiErrorBody
import app.common2.Result2
import app.error3.ToPromiseEventCallback
import app.lanberel.ui.DispatchingAction
import app.ui.DispatchingLambda
import app.ui.DragDropOrErrorCallback
import ch.ricardo.ui.product.ProductViewModel

suspend fun ProductViewModel.PostAnswerCoroutine(text: String, notification: Boolean) {
        // Only the first entry in the list is answered. If the list is empty, nothing is posted,
        // but the reload still runs.
        product.questionAnswers.firstOrNull()?.let { qna ->
            val userSubstitute = with(userContext) { this != null }
            when (val result = qnAInteractor.postQuestionAnswer(articleId, qna.id, text, notification, userSubstitute)) {
                is Result2.Success -> qnAAnalytics.trackAnswerPosted(articleId)
                is Result2.Error -> {
                    val error = result.error
                    // Errors that aren't ApiErrorBody get no handling here beyond the reload.
                    if (error is ApiErrorBody) {
                        error.ToPromiseEventCallback(
                            DispatchingAction(this, 5),
                            DispatchingLambda(this, 2),
                            null,
                            DragDropOrErrorCallback(this, 1)
                        )
                    }
                }
            }
        }
        // The reload runs after either result and also when there was no question to answer.
        loadQuestionAnswers()
    }

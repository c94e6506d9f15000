/*
 * Models the Q&A input as an answer form, a question form or nothing, with transform updating
 * whichever variant is current.
 */
package qna.presentation

import app.base.compose.Consumable

sealed interface QnAState {
    data class Answer(
        val `public`: Boolean,
        val questionId: String,
        val enabled: Boolean,
        val loading: Boolean
    ) : QnAState

    data object None : QnAState {
        override fun toString(): String {
            return "None"
        }
    }

    data class Question(
        val enabled: Boolean = true,
        val loading: Boolean = false,
        val erase: Consumable<Unit>? = null
    ) : QnAState

    /**
     * Each updater defaults to identity. For example, transform(onAnswer =
     * PublicAnswerUpdater(true)) leaves a Question or None untouched.
     */
    fun transform(
        onAnswer: (Answer) -> Answer = { it },
        onQuestion: (Question) -> Question = { it }
    ): QnAState = when (this) {
        is Answer -> onAnswer(this)
        is Question -> onQuestion(this)
        None -> None
    }
}

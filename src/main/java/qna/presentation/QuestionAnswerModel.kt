/*
 * One list row: a question with its optional answer, and answer-button visibility.
 */
package qna.presentation

import qna.Question

data class QuestionAnswerModel(
    val question: Question,
    val answer: Question?,
    val answerButtonShown: Boolean,
)

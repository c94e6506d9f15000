/*
 * Groups the two Q&A permission flags, the remaining question count and the question-answer
 * entries in one value.
 */
package auction.state

import qna2.QuestionAnswer2

data class QuestionAnswerStatus(
    val questioningAllowed: Boolean,
    val answeringAllowed: Boolean,
    val remainingQuestionCount: Int,
    val questionsAnswers: List<QuestionAnswer2>,
)

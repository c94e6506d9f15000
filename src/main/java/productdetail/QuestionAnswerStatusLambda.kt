package productdetail

import auction.state.QuestionAnswerStatus
import product.models.Product

class QuestionAnswerStatusLambda(
    private val product: Product,
    private val userId: String?,
) {
    operator fun invoke(): QuestionAnswerStatus {
        // A null userId allows neither asking nor answering; the seller may only answer, anyone
        // else may only ask.
        val canQuestion = userId != null && product.seller.userId != userId
        val canAnswer = userId != null && product.seller.userId == userId
        // Counts this key's own questions that still have no answer.
        val unanswered = product.questionsAnswers.count { qa ->
            qa.question.userId == userId && qa.answer == null
        }

        // The allowance is 5 minus open questions, e.g. 2 unanswered gives 3; more than 5 open
        // makes it negative.
        return QuestionAnswerStatus(
            questioningAllowed = canQuestion,
            answeringAllowed = canAnswer,
            remainingQuestionCount = 5 - unanswered,
            questionsAnswers = product.questionsAnswers
        )
    }
}

/*
 * Calls updateQnA with the offer, question, text and flag, then returns refreshQuestions for the
 * offer; if the update throws, the refresh is skipped.
 */
package app.qna.data

class PostAnswerAction(
    private val repository: QnARepositoryImpl,
    private val offerId: String,
    private val questionId: String,
    private val answerText: String,
    private val answerFlag: Boolean
) {
    suspend operator fun invoke(): Any? {
        repository.remoteDataSource.updateQnA(offerId, questionId, answerText, answerFlag)
        return repository.refreshQuestions(offerId)
    }
}

/*
 * Calls deleteQnA with the offer and text, reads the offer's local entries, then returns the
 * result of resultWrapper.execute for AllQnaSuspendFunction over them.
 */
package app.qna.data

class PostQuestionAction(
    private val repository: QnARepositoryImpl,
    private val offerId: String,
    private val questionText: String
) {
    suspend operator fun invoke(): Any? {
        repository.remoteDataSource.deleteQnA(offerId, questionText)

        val localData = repository.localDataSource.getQnAs(offerId)

        return repository.resultWrapper.execute(AllQnaSuspendFunction(repository, offerId, localData))
    }
}

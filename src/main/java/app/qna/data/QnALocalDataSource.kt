/*
 * Declares the local store of question-and-answer lists, keyed by offer id, with one-shot reads,
 * observation and writes.
 */
package app.qna.data

import kotlinx.coroutines.flow.Flow
import qna.QuestionAnswer2

internal interface QnALocalDataSource {

    fun observeQnAs(offerId: String): Flow<List<QuestionAnswer2>>

    fun getQnAs(offerId: String): List<QuestionAnswer2>

    fun saveQnAs(offerId: String, qnas: List<QuestionAnswer2>)
}

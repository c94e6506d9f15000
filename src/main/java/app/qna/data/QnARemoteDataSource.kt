/*
 * Declares the network operations for an offer's questions and answers: fetching them, updating
 * one entry's text, and deleting one entry.
 */
package app.qna.data

import ch.ricardo.shared.data.models.response.product.QuestionAnswer

internal interface QnARemoteDataSource {

    suspend fun fetchQnAs(offerId: String): List<QuestionAnswer>

    suspend fun updateQnA(offerId: String, qnaId: String, text: String, isBackofficeQuestion: Boolean)

    suspend fun deleteQnA(offerId: String, qnaId: String)
}

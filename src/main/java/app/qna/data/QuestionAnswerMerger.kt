/*
 * Declares how locally held question-and-answer entries are combined with fetched remote ones into
 * a new list.
 */
package app.qna.data

import ch.ricardo.shared.data.models.response.product.QuestionAnswer
import qna.QuestionAnswer2

internal interface QuestionAnswerMerger {

    fun merge(
        questionsAnswers: List<QuestionAnswer2>,
        remoteQuestionsAnswers: List<QuestionAnswer>,
    ): ArrayList<QuestionAnswer2>
}

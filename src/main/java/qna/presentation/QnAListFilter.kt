/*
 * Contract for filtering a list of Q&A models, given whether the user allows hidden entries.
 */
package qna.presentation

interface QnAListFilter {
    fun filterQnAs(qnas: List<QuestionAnswerModel>, userAllowsHidden: Boolean): ArrayList<QuestionAnswerModel>
}

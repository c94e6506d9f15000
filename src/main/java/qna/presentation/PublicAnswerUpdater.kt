/*
 * Returns a copy of an Answer with its public flag set to the stored value.
 */
package qna.presentation

class PublicAnswerUpdater(
    private val isPublic: Boolean
) : (QnAState.Answer) -> QnAState.Answer {
    override fun invoke(answer: QnAState.Answer): QnAState.Answer = answer.copy(`public` = isPublic)
}

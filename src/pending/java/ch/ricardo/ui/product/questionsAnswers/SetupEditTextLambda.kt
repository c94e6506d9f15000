/*
 * Wraps a view holder as a Boolean callback that forwards to its setReplyMode.
 */
package ch.ricardo.ui.product.questionsAnswers

import ch.ricardo.ui.product.questionsAnswers.QuestionsAnswersListAdapter.QuestionsAnswersViewHolder

class SetupEditTextLambda(private val holder: QuestionsAnswersViewHolder) :
    (Boolean) -> Unit {

    override fun invoke(shouldReply: Boolean) =
        holder.setReplyMode(shouldReply)
}

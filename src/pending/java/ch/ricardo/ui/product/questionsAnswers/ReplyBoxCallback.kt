/*
 * Wraps a row holder's showReplyBox as a (Boolean) -> Unit function value.
 */
package ch.ricardo.ui.product.questionsAnswers

class ReplyBoxCallback(
    private val holder: QuestionsAnswersAdapter.QuestionsAnswersViewHolder
) : Function1<Boolean, Unit> {

    override fun invoke(shouldShow: Boolean) {
        holder.showReplyBox(shouldShow)
    }
}

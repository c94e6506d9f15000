/*
 * Binds questions and their optional answers to list rows. Assigning a new list diffs it against
 * the old one through autoNotify. sellerName and canReply are read only while rows are bound, so
 * setting them alone redraws nothing. A row's reply button opens an input group through its
 * holder's setReplyMode, and its send button hands the row's data to the constructor callback.
 */
package ch.ricardo.ui.product.questionsAnswers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.common.utils.extensions.autoNotify
import ch.ricardo.common.utils.extensions.gone
import ch.ricardo.common.utils.extensions.inflate
import ch.ricardo.common.utils.extensions.publicState
import ch.ricardo.common.utils.extensions.setDate
import ch.ricardo.common.utils.extensions.setVisible
import ch.ricardo.common.utils.extensions.visible
import ch.ricardo.data.models.response.product.QuestionsAnswers
import com.qxl.Client.R
import kotlinx.android.synthetic.main.item_questions_answers_product_fragment.view.*
import kotlin.properties.Delegates

class QuestionsAnswersListAdapter(private val onSendButtonClicked: (String, String, Boolean) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var sellerName: String? = null
    var canReply: Boolean = false

    /**
     * Two entries count as the same item only when both the question id and the answer reference
     * match. For example, question 7 changing from no answer to an answer no longer matches its
     * old entry.
     */
    var questionsAnswersList: List<QuestionsAnswers> by Delegates.observable(emptyList()) { _, old, new ->
        autoNotify(old, new) { oldItem, newItem ->
            oldItem.questions.questionId == newItem.questions.questionId &&
                    oldItem.answers?.answerReference == newItem.answers?.answerReference
        }
    }

    override fun getItemCount() = questionsAnswersList.size

    override fun onBindViewHolder(rawHolder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates this holder type, so the guard just keeps the cast below
        // safe.
        if (rawHolder !is QuestionsAnswersViewHolder) return

        with(rawHolder) {
            val questionAnswerData = questionsAnswersList[position]
            with(view) {
                questionText.text = questionAnswerData.questions.questionText
                questionName.text = questionAnswerData.questions.userName.trim()
                questionDate.setDate(questionAnswerData.questions.questionDate)

                // An empty string is passed when sellerName has not been set.
                questionPublicState.publicState(questionAnswerData, canReply, sellerName ?: "")

                questionGroup.visible()

                // Recycled rows may still show the previous item's answer, so the group is hidden
                // before it is shown again only when an answer exists.
                answerGroup.gone()
                questionAnswerData.answers?.let { answer ->
                    answerText.text = answer.answerText
                    answerName.text = answer.userName.trim()
                    answerDate.setDate(answer.answerDate)
                    answerGroup.visible()
                }

                with(sendAnswer) {
                    // A new listener is attached on every bind so that it refers to this row's
                    // current data rather than a recycled row's data.
                    setOnClickListener(SendAnswerClickListener(rawHolder.view, rawHolder, questionAnswerData, onSendButtonClicked))
                }

                with(reply) {
                    setOnClickListener(ReplyClickListener(rawHolder, questionAnswerData))
                    // Replying is offered only when the user may reply and the question has no
                    // answer yet.
                    setVisible(canReply && questionAnswerData.answers == null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_questions_answers_product_fragment, false)
        return QuestionsAnswersViewHolder(view)
    }

    inner class QuestionsAnswersViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both modes hide the send button and clear the input. Leaving reply mode also moves focus
         * to the row layout, taking it off the input.
         */
        fun setReplyMode(shouldReply: Boolean) {
            with(view) {
                if (!shouldReply) {
                    questionsAnswersLayout.requestFocus()
                }
                sendAnswer.gone()
                reply.setVisible(!shouldReply)
                replyQuestionGroup.setVisible(shouldReply)
                answerInput.setText("")
            }
        }
    }
}

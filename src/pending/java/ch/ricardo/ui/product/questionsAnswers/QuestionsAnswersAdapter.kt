/*
 * Binds question-and-answer items into RecyclerView rows: each row shows the question, shows its
 * answer when there is one, and carries the reply and send controls. Assigning
 * questionsAnswersList passes the old and new lists to calculateDiff. Two items count as the same
 * when both the question id and the answer id match. canAnswer and currentUserId are read only
 * when a row binds, so callers set them before assigning the list. A row's reply box is toggled
 * through its holder's showReplyBox.
 */
package ch.ricardo.ui.product.questionsAnswers

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ch.ricardo.data.models.response.product.QuestionsAnswers
import ch.ricardo.util.extensions.setQuestionsAnswersVisibility
import ch.ricardo.util.extensions.setTimeAgo

import com.qxl.Client.R

import kotlinx.android.synthetic.main.item_question_answer.view.*

import kotlin.properties.Delegates

import listeners.ReplyClickListener

import questions.SendAnswerClickListener

import utils.calculateDiff

import ui.helpers.hide
import ui.helpers.inflate
import views.isVisible
import ui.helpers.show

class QuestionsAnswersAdapter(
    val onAnswerSubmit: (questionId: String, answer: String, shouldNotifyOthers: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Dispatches the changes between the old and the new list to the adapter
    var questionsAnswersList: List<QuestionsAnswers> by Delegates.observable(emptyList()) { _, old, new ->
        calculateDiff(old, new) { o, n ->
            o.question.id == n.question.id && o.answer?.id == n.answer?.id
        }
    }
    /**
     * A null id is passed on as an empty string when a row binds.
     */
    var currentUserId: String? = null
    /**
     * This is false until the owner sets it, so no row shows the reply button before then.
     */
    var canAnswer = false

    override fun getItemCount(): Int = questionsAnswersList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only this holder type, so this check passes for every row it
        // creates.
        if (holder is QuestionsAnswersViewHolder) {
            val questionsAnswers = questionsAnswersList[position]

            holder.rootView.run {
                questionText.text = questionsAnswers.question.text

                questionName.text = questionsAnswers.question.nickname.trim()
                questionDate.setTimeAgo(questionsAnswers.question.date)

                questionPublicState.setQuestionsAnswersVisibility(
                    questionsAnswers,
                    canAnswer,
                    currentUserId ?: ""
                )

                // Rows are recycled, so the answer group is hidden explicitly when there is no
                // answer. Otherwise the previous item's answer would stay on screen.
                questionGroup.show()

                if (questionsAnswers.answer == null) answerGroup.hide()
                questionsAnswers.answer?.let { answer ->
                    answerText.text = answer.text

                    answerName.text = answer.nickname.trim()
                    answerDate.setTimeAgo(answer.date)

                    answerGroup.show()
                }

                // Both listeners are rebuilt on every bind so they capture this row's current item
                // and holder, not those of an item bound earlier.
                sendAnswer.setOnClickListener(
                    SendAnswerClickListener(
                        this@QuestionsAnswersAdapter,
                        questionsAnswers,
                        this,
                        holder
                    )
                )

                reply.setOnClickListener(ReplyClickListener(holder))

                // The button shows only when the user may answer and no answer exists yet. For
                // example, canAnswer true with an answer present hides it.
                reply.isVisible = canAnswer && questionsAnswers.answer == null
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return QuestionsAnswersViewHolder(
            parent.inflate(
                R.layout.item_question_answer
            )
        )
    }

    inner class QuestionsAnswersViewHolder(
        val rootView: View
    ) : RecyclerView.ViewHolder(rootView) {

        /**
         * true hides the reply button and shows the reply group. false moves focus to the row
         * layout and brings the button back. Both paths hide sendAnswer and reset the answer
         * input.
         */
        fun showReplyBox(shouldShow: Boolean) {
            rootView.run {
                if (!shouldShow) questionsAnswersLayout.requestFocus()
                sendAnswer.hide()
                reply.isVisible = !shouldShow
                replyQuestionGroup.isVisible = shouldShow
                answer.reset()
            }
        }
    }
}

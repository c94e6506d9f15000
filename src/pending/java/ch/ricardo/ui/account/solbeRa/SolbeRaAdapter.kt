/*
 * Shows open-question and answer rows, or a single empty-state row, in a RecyclerView. Assigning
 * solbeRa goes through ItemsObserver, which diffs the old list against the new one for this
 * adapter. getItemViewType turns each item's class into a view-type ordinal, onCreateViewHolder
 * turns that ordinal into a holder, and onBindViewHolder fills the holder from the item at the
 * same position, so these three mappings must stay in step. Question and answer rows share one
 * layout and differ only in the text background. A click on either row passes its
 * OpenQuestionAnswer to onItemClick.
 */
package ch.ricardo.ui.account.solbeRa

import a4.AnswerItem
import a4.NoResultsItem
import a4.OpenQuestionItem
import a4.OpenQuestionsItem
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.data.models.response.solbeRa.OpenQuestionAnswer
import ch.ricardo.util.time.TimeUtil
import com.qxl.Client.R
import f.SpanHelper
import f.dpToPx
import f.loadArticleImage
import kotlinx.android.synthetic.main.item_no_results.view.*
import kotlinx.android.synthetic.main.item_open_question_answer.view.*
import org.threeten.bp.ZonedDateTime
import ui.helpers.inflate
import p.setUpEmptyState
import q3.DateParser
import u5.ThemeUtils

class SolbeRaAdapter(
    private val onItemClick: (data: OpenQuestionAnswer) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only reassigning the whole list reaches ItemsObserver.afterChange. Every callback below
     * reads this list by position.
     */
    var solbeRa: List<OpenQuestionsItem> by ItemsObserver(emptyList(), emptyList(), this)

    init {
        // The stable ids come from getItemId, which uses the answer id for question and answer
        // rows.
        setHasStableIds(true)
    }

    /**
     * Wraps fullText in a SpannableString, gives the name part SpanHelper.applyStyle's styling and
     * colours the time part. Name and time are passed as substrings of fullText for SpanHelper to
     * place.
     */
    private fun styleCreationInformation(
        textView: TextView,
        fullText: String,
        name: String,
        time: String,
        color: Int
    ) {
        val spannable = SpannableString(fullText)
        SpanHelper.applyStyle(spannable, fullText, name)
        SpanHelper.applySpan(spannable, fullText, time, ForegroundColorSpan(color))
        textView.text = spannable
    }

    override fun getItemCount(): Int = solbeRa.size

    /**
     * Question and answer rows use their answer id. Any other row falls back to its position, so
     * the lone empty-state row at index 0 gets id 0.
     */
    override fun getItemId(position: Int): Long {
        return when (val item = solbeRa[position]) {
            is OpenQuestionItem -> item.answer.id.toLong()
            is AnswerItem -> item.answer.id.toLong()
            else -> position.toLong()
        }
    }

    /**
     * Any OpenQuestionsItem subtype other than these three throws here, before a holder is ever
     * created.
     */
    override fun getItemViewType(position: Int): Int = when (solbeRa[position]) {
        is OpenQuestionItem -> OpenQuestionAnswersViewType.OPEN_QUESTION.ordinal
        is AnswerItem -> OpenQuestionAnswersViewType.ANSWER.ordinal
        is NoResultsItem -> OpenQuestionAnswersViewType.NO_RESULT.ordinal
        else -> throw IllegalArgumentException("Invalid view type")
    }

    /**
     * Each branch casts the item at position to the type its holder implies. This holds only while
     * getItemViewType and onCreateViewHolder keep the same type-to-holder pairing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OpenQuestionViewHolder -> {
                val item = (solbeRa[position] as OpenQuestionItem).answer
                // The view names below resolve through the synthetic import for
                // item_open_question_answer, the layout that both question and answer holders
                // inflate.
                with(holder.itemView) {
                    setOnClickListener { onItemClick.invoke(item) }
                    image.loadArticleImage(item.image)
                    title.text = item.title
                    questionAnswer.text = item.text
                    questionAnswer.background = resources.getDrawable(
                        R.drawable.shape_background_secondary_variant,
                        null
                    )
                    // Converts 8 dp to pixels for the current screen and applies the result to all
                    // four sides.
                    val padding = dpToPx(8, context)
                    questionAnswer.setPadding(padding, padding, padding, padding)

                    // Measures the relative time from the parsed creationDate to the moment of
                    // binding, so the text only changes when the row is bound again.
                    val timeAgo = TimeUtil.getRelativeTime(
                        resources,
                        DateParser.parse(item.creationDate),
                        ZonedDateTime.now()
                    )
                    // Two spaces separate the name from the time. The same name and time strings
                    // are passed on, so the styling can find them inside fullText.
                    val fullText = "${item.userName}  $timeAgo"
                    styleCreationInformation(
                        creationInformation,
                        fullText,
                        item.userName,
                        timeAgo,
                        ThemeUtils.getColorFromAttr(context, R.attr.textColorVariant)
                    )
                }
            }

            is AnswerViewHolder -> {
                val item = (solbeRa[position] as AnswerItem).answer
                with(holder.itemView) {
                    setOnClickListener { onItemClick.invoke(item) }
                    image.loadArticleImage(item.image)
                    title.text = item.title
                    questionAnswer.text = item.text
                    // This drawable is the only difference from the open-question branch.
                    questionAnswer.background = resources.getDrawable(
                        R.drawable.answer_rounded_background,
                        null
                    )
                    val padding = dpToPx(8, context)
                    questionAnswer.setPadding(padding, padding, padding, padding)

                    val timeAgo = TimeUtil.getRelativeTime(
                        resources,
                        DateParser.parse(item.creationDate),
                        ZonedDateTime.now()
                    )
                    val fullText = "${item.userName}  $timeAgo"
                    styleCreationInformation(
                        creationInformation,
                        fullText,
                        item.userName,
                        timeAgo,
                        ThemeUtils.getColorFromAttr(context, R.attr.textColorVariant)
                    )
                }
            }

            is NoResultsViewHolder -> {
                with(holder.itemView) {
                    // The empty-state image and texts all come from resources, because
                    // NoResultsItem carries no data.
                    noResultsImage.setImageResource(R.drawable.state_open_questions_no_results)
                    noResultsTitle.text = resources.getString(R.string.SolbeRa_EmptyStateTitle)
                    noResultsText.text = resources.getString(R.string.SolbeRa_EmptyStateInfo)
                    noResultsText.setUpEmptyState()
                }
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Question and answer types inflate the same layout, so only the holder class tells
     * onBindViewHolder which branch to run.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            OpenQuestionAnswersViewType.OPEN_QUESTION.ordinal -> OpenQuestionViewHolder(
                parent.inflate(R.layout.item_open_question_answer)
            )
            OpenQuestionAnswersViewType.ANSWER.ordinal -> AnswerViewHolder(
                parent.inflate(R.layout.item_open_question_answer)
            )
            OpenQuestionAnswersViewType.NO_RESULT.ordinal -> NoResultsViewHolder(
                parent.inflate(R.layout.item_no_results)
            )
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    internal class OpenQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            private const val defaultPosition = 0
        }
    }

    internal class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            private const val defaultPosition = 0
        }
    }

    internal class NoResultsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

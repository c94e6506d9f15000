/*
 * Binds a list of question, answer and no-result entries to RecyclerView rows. Assigning solbeRa
 * goes through ItemsObservable, which hands the old and new lists to autoNotify. getItemViewType
 * maps each entry type to an OpenQuestionAnswersViewType ordinal, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder fills it from the entry at the same position. Question
 * rows and answer rows share one layout. They differ only in the message background and in which
 * listener class forwards the tap to onItemClicked.
 */
package solbeRa

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding.NoResultsBinding
import app.binding.OpenQuestionItemBinding

import app.common2.getThemeColor
import app.time2.TimeFormatter
import money2.parseIsoDateTime

import ch.ricardo.qna.data.OpenQuestionAnswer

import ui.helpers.applySpan
import ui.helpers.dpToPx
import ui.helpers.loadImageUrl
import ui.helpers.show
import ch.ricardo.ui.account.solbeRa.OpenQuestionAnswersViewType

import com.qxl.Client.R

import java.time.ZonedDateTime

/**
 * onItemClicked receives the wrapped OpenQuestionAnswer of the tapped question or answer row;
 * NoResult rows get no click listener here.
 */
class OpenQuestionsAdapter(
    val onItemClicked: (answer: OpenQuestionAnswer) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replace the whole list to update the screen, because only an assignment runs afterChange and
     * triggers the change notification.
     */
    var solbeRa: List<OpenQuestionsItem> by ItemsObservable(emptyList(), this)

    init {
        // This must be set before any observer is registered; RecyclerView then uses getItemId to
        // keep the same row for an entry across updates.
        setHasStableIds(true)
    }

    inner class OpenQuestionViewHolder(val binding: OpenQuestionItemBinding) : RecyclerView.ViewHolder(binding.root)
    inner class AnswerViewHolder(val binding: OpenQuestionItemBinding) : RecyclerView.ViewHolder(binding.root)
    inner class NoResultViewHolder(val binding: NoResultsBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The stable id is the parsed answer id, so id "42" gives 42L; toLong throws
     * NumberFormatException for an id that is not numeric.
     */
    override fun getItemId(position: Int): Long {
        val item = solbeRa[position]
        // Question and answer ids are numeric strings
        return if (item is OpenQuestion) {
            item.answer.id.toLong()
        }
        else if (item is Answer) {
            item.answer.id.toLong()
        }
        else{
            // NoResult has no id, so its position is used instead; at position 0 the id is 0.
            position.toLong()
        }
    }

    override fun getItemCount(): Int {
        return solbeRa.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = solbeRa[position]
        return when (item) {
            is OpenQuestion -> OpenQuestionAnswersViewType.OPEN_QUESTION.ordinal
            is Answer -> OpenQuestionAnswersViewType.ANSWER.ordinal
            is NoResult -> OpenQuestionAnswersViewType.NO_RESULT.ordinal
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Both the question holder and the answer holder inflate OpenQuestionItemBinding, while
     * NoResult uses NoResultsBinding; the branches compare against the same ordinals that
     * getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            OpenQuestionAnswersViewType.OPEN_QUESTION.ordinal -> {
                val binding = OpenQuestionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                )
                OpenQuestionViewHolder(binding)
            }

            OpenQuestionAnswersViewType.ANSWER.ordinal -> {
                val binding = OpenQuestionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                )
                AnswerViewHolder(binding)
            }

            OpenQuestionAnswersViewType.NO_RESULT.ordinal -> {
                val binding = NoResultsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                )
                NoResultViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * The holder's class picks the branch, and the cast to Answer or OpenQuestion holds because
     * the holder was created for that position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AnswerViewHolder -> {
                val answer = (solbeRa[position] as Answer).answer
                holder.binding.apply {
                    // A new listener is set on each bind, so a recycled row forwards the answer it
                    // now shows rather than the one it showed before.
                    root.setOnClickListener( AnswerClickListener(this@OpenQuestionsAdapter, answer))
                    image.loadImageUrl(answer.imageUrl)
                    title.text= answer.title
                    questionAnswer.let{ information ->
                        information.text = answer.message
                        // Answer rows use answer_rounded_background; passing a null theme loads
                        // the drawable without resolving theme attributes.
                        information.background = root.resources.getDrawable(
                            R.drawable.answer_rounded_background,
                            null
                        )

                        // The padding is set after the background, because assigning a background
                        // that has its own padding can replace the view's padding.
                        val padding = dpToPx(8, root.context)
                        information.setPadding(padding, padding, padding, padding)
                    }

                    // The relative time is computed against the current moment at bind time, so it
                    // only refreshes when the row is bound again.
                    val creationDate = TimeFormatter.formatTimeAgo(
                        root.resources,
                        answer.time.parseIsoDateTime(),
                        ZonedDateTime.now()
                    )
                    // Two spaces separate author and date: author abc and date 5m give "abc  5m".
                    // The author part is then made bold and the date is tinted with
                    // textColorVariant.
                    val creationInfo = "${answer.author}  $creationDate"
                    creationInformation.highlightParts(
                        creationInfo,
                        answer.author,
                        creationDate,
                        getThemeColor(R.attr.textColorVariant, root.context)
                    )
                }
            }

            is OpenQuestionViewHolder -> {
                val answer = (solbeRa[position] as OpenQuestion).answer
                holder.binding.apply {
                    root.setOnClickListener( OpenQuestionClickListener(this@OpenQuestionsAdapter, answer))
                    image.loadImageUrl(answer.imageUrl)
                    title.text= answer.title
                    questionAnswer.let{ information ->
                        information.text = answer.message
                        information.background = root.resources.getDrawable(
                            R.drawable.shape_background_secondary_variant,
                            null
                        )

                        val padding = dpToPx(8, root.context)
                        information.setPadding(padding, padding, padding, padding)
                    }

                    val creationDate = TimeFormatter.formatTimeAgo(
                        root.resources,
                        answer.time.parseIsoDateTime(),
                        ZonedDateTime.now()
                    )
                        val creationInfo = "${answer.author}  $creationDate"
                        creationInformation.highlightParts(
                            creationInfo,
                            answer.author,
                            creationDate,
                            getThemeColor(R.attr.textColorVariant, root.context)
                        )
                }
            }

            is NoResultViewHolder -> holder.binding.apply {
                // In the empty-state row, the image, title and info text come from fixed
                // resources, and show() is called on the info text at every bind.
                image.setImageResource(R.drawable.state_open_questions_no_results)
                title.text = root.resources.getString(R.string.SolbeRa_EmptyStateTitle)
                this.text.let { text ->
                    text.text = root.resources.getString(R.string.SolbeRa_EmptyStateInfo)
                    text.show()
                }
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    // Shows the author in bold and the creation date in the given color
    private fun TextView.highlightParts(fullText: String, boldPart: String, colorPart: String, color: Int) {
        // Both spans go onto one SpannableString of the whole text, so bold and color cover
        // separate ranges; the view's text is replaced with it at the end.
        val spannable = SpannableString(fullText)
        spannable.applySpan(fullText, boldPart, StyleSpan(Typeface.BOLD))
        spannable.applySpan(fullText, colorPart, ForegroundColorSpan(color))
        this.text = spannable
    }

}

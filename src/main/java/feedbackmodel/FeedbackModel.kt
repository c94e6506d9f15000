package feedbackmodel

import ch.ricardo.feedback.domain.model.FeedbackType

/**
 * One question of a feedback survey, with the user's answer once given. [index] is the question's
 * number within its type, the number its id ends with ("bidding_question_2" is question 2).
 */
sealed class FeedbackModel {
    abstract val id: String
    abstract val type: FeedbackType
    abstract val title: String?

    val index: Int
        get() = id.substringAfterLast('_').toIntOrNull() ?: 0

    /** A rating on [answerRange]; [answer] is the chosen value as text. */
    data class RatingItem(
        override val id: String,
        override val type: FeedbackType,
        override val title: String?,
        val answerRange: IntRange,
        val answer: String? = null,
    ) : FeedbackModel()

    sealed class TextItem : FeedbackModel() {
        /** A free-text question; [text] is the user's answer. */
        data class FeedbackItemBase(
            override val id: String,
            override val type: FeedbackType,
            override val title: String?,
            val subtitle: String? = null,
            val text: String? = null,
        ) : TextItem()

        /** A question answered by picking from [choices]. */
        data class FeedbackItemWithChoices(
            override val id: String,
            override val type: FeedbackType,
            override val title: String?,
            val choices: List<String>,
        ) : TextItem()
    }
}

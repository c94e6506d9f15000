/*
 * Keeps feedback questions in memory, keyed by id, seeded from a fixed set of localized default
 * questions. Saves overwrite the entry with the same id, reads filter the current values by type,
 * class or index, and reset puts the defaults back.
 */
package feedback.questions

import app.common2.StringResources
import ch.ricardo.feedback.domain.model.FeedbackType
import com.qxl.Client.R
import feedbackmodel.FeedbackModel
import feedbackmodel.FeedbackModel.RatingItem
import feedbackmodel.FeedbackModel.TextItem.FeedbackItemBase
import java.util.Collections

internal class FeedbackLocalDataSourceImpl(
    resourceManager: StringResources
) : FeedbackLocalDataSource {
    /**
     * Titles and subtitles are resolved once, when the instance is built; each type gets one
     * rating item on the shared range and one free-text item.
     */
    private val defaultQuestions: Map<String, FeedbackModel> = mapOf(
        "bidding_question_1" to RatingItem(
            id = "bidding_question_1",
            type = FeedbackType.Bidding,
            title = resourceManager.getString(R.string.SEQ_Bidding_Question_1_Title),
            answerRange = QuestionRanges.defaultRange
        ),
        "bidding_question_2" to FeedbackItemBase(
            id = "bidding_question_2",
            type = FeedbackType.Bidding,
            title = resourceManager.getString(R.string.SEQ_Bidding_Question_2_Title),
            subtitle = resourceManager.getString(R.string.SEQ_Bidding_Question_2_Subtitle)
        ),
        "listing_question_1" to RatingItem(
            id = "listing_question_1",
            type = FeedbackType.Listing,
            title = resourceManager.getString(R.string.SEQ_Listing_Question_1_Title),
            answerRange = QuestionRanges.defaultRange
        ),
        "listing_question_2" to FeedbackItemBase(
            id = "listing_question_2",
            type = FeedbackType.Listing,
            title = resourceManager.getString(R.string.SEQ_Listing_Question_2_Title)
        )
    )

    /**
     * A mutable synchronized copy, so saved answers replace entries here while defaultQuestions
     * stays untouched for reset.
     */
    private val questions = Collections.synchronizedMap(defaultQuestions.toMutableMap())

    override suspend fun getQuestionsByType(type: FeedbackType): List<FeedbackModel> {
        // Returns a new list, so callers do not hold a live view of the map.
        return ArrayList(
            questions.values.filter { item ->
                item.type == type
            }
        )
    }

    override suspend fun getQuestionByIndex(type: FeedbackType, index: Int): FeedbackModel? {
        return getQuestionsByType(type).firstOrNull {
            it.index == index
        }
    }

    override suspend fun getRatingQuestion(type: FeedbackType): RatingItem? {
        // Takes the first rating item of the type in map iteration order; the defaults hold one
        // per type.
        return questions.values.filterIsInstance<RatingItem>().firstOrNull {
            it.type == type
        }
    }

    override suspend fun saveQuestion(question: FeedbackModel) {
        questions[question.id] = question
    }

    override suspend fun getQuestion(id: String): FeedbackModel? = questions[id]

    /**
     * Overwrites the default ids with their starting values; entries saved under other ids remain
     * in the map.
     */
    override suspend fun reset() = questions.putAll(defaultQuestions)
}

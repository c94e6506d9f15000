/*
 * Collects the answered feedback questions of one type into a request, hands it to a background
 * worker, and stores when feedback was last shown. Answers come from the local data source, which
 * is filled through saveQuestion; submitQuestions turns them into answer entries, adds flow id,
 * language and metadata, serializes the request to JSON and queues a one-time FeedbackWorker job
 * with it, then resets the questions. The other lookups pass straight through to the local data
 * source.
 */
package feedback.questions

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.common2.LanguageManager
import app.preferences.PreferencesStore
import ch.ricardo.feedback.data.FeedbackWorker
import ch.ricardo.feedback.data.model.AnswerRequest
import ch.ricardo.feedback.data.model.FeedbackRequest
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import com.squareup.moshi.Moshi
import feedbackdomain.FeedbackRepository
import feedbackmodel.FeedbackModel
import feedbackmodel.FeedbackModel.RatingItem
import feedbackmodel.FeedbackModel.TextItem.FeedbackItemBase
import feedbackmodel.FeedbackModel.TextItem.FeedbackItemWithChoices
import java.time.LocalDateTime
import java.time.format.DateTimeParseException

internal class FeedbackRepositoryImpl(
    private val context: Context,
    private val preferences: PreferencesStore,
    private val localDataSource: FeedbackLocalDataSource,
    private val localeManager: LanguageManager,
) : FeedbackRepository {
    companion object {
        private const val LAST_DISPLAYED_KEY = "last_displayed"
    }

    override suspend fun submitQuestions(type: FeedbackType, metadata: FeedbackMetadata) {
        // Rating items send their answer and free-text items their text, both as empty strings
        // when unset; choice items map to null and are dropped by mapNotNull. For Bidding with the
        // default questions this yields one rating entry and one free_text entry.
        val answers = localDataSource.getQuestionsByType(type).mapNotNull {
            when (it) {
                is RatingItem ->
                    AnswerRequest(
                        questionId = it.id,
                        questionText = it.title.orEmpty(),
                        answer = it.answer.orEmpty(),
                        type = "rating"
                    )
                is FeedbackItemBase ->
                    AnswerRequest(
                        questionId = it.id,
                        questionText = it.title.orEmpty(),
                        answer = it.text.orEmpty(),
                        type = "free_text"
                    )
                is FeedbackItemWithChoices ->
                    null
            }
        }

        val requestId = when (type) {
            is FeedbackType.Bidding -> "bidding"
            is FeedbackType.Listing -> "listing"
        }

        val languageCode = localeManager.getLanguageCode()

        // Both metadata kinds send the article id; the role is buyer for bidding and seller for
        // listing.
        val metadataMap = when (metadata) {
            is FeedbackMetadata.BiddingMetadata ->
                mapOf(
                    "article_id" to metadata.articleId,
                    "user_role" to "buyer"
                )
            is FeedbackMetadata.ListingMetadata ->
                mapOf(
                    "article_id" to metadata.articleId,
                    "user_role" to "seller"
                )
        }

        // The language code goes along, as the question titles are localized strings.
        val feedbackRequest = FeedbackRequest(
            flowId = requestId,
            language = languageCode,
            answers = answers,
            metadata = metadataMap
        )

        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(FeedbackRequest::class.java)

        // The request travels to the worker as a JSON string in the work input data under the key
        // feedbackInputData.
        val json = adapter.toJson(feedbackRequest)

        val inputData = Data
            .Builder().putString("feedbackInputData", json)
            .build()

        val feedbackSubmitRequest = OneTimeWorkRequestBuilder<FeedbackWorker>().setInputData(inputData).build()

        WorkManager.getInstance(context).enqueue(feedbackSubmitRequest)

        // Reset comes after enqueueing, since the answers are already captured in the JSON; the
        // next round starts from the default question set.
        localDataSource.reset()
    }

    override suspend fun saveQuestion(question: FeedbackModel) {
        localDataSource.saveQuestion(question)
    }

    /**
     * Stored as the ISO text of LocalDateTime.toString, which getLastDisplayedTime parses back.
     */
    override suspend fun setLastDisplayedTime(time: LocalDateTime) =
        preferences.putString(LAST_DISPLAYED_KEY, time.toString())

    override suspend fun getLastDisplayedTime(): LocalDateTime? =
        preferences.getString2(LAST_DISPLAYED_KEY).takeIf { it.isNotBlank() }?.let {
            try {
                LocalDateTime.parse(it)
            } catch (p: DateTimeParseException) {
                // The exception itself is reported, as its cause is usually null.
                timber.log.Timber.e(p)
                null
            }
        }

    override suspend fun getQuestionByIndex(type: FeedbackType, index: Int): FeedbackModel? {
        return localDataSource.getQuestionByIndex(type, index)
    }

    override suspend fun getRatingQuestion(type: FeedbackType): RatingItem? {
        return localDataSource.getRatingQuestion(type)
    }

    override suspend fun getQuestion(id: String): FeedbackModel? {
        return localDataSource.getQuestion(id)
    }
}

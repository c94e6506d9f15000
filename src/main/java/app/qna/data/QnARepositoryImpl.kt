/*
 * Serves questions and answers per offer by combining a local store, a remote data source and an
 * authenticated service. Reads use the locally stored list first and, when it is empty, fetch
 * remote items, merge them with the local ones through the merger and save the result back, so the
 * local store is also what the observed flow reads from. Posting questions and answers runs as
 * suspend function objects inside the result wrapper, using the session token and the API error
 * wrapper. Translation updates and incoming question lists are folded into the stored items so
 * that known translations are kept.
 */
package app.qna.data

import app.apierror.ApiErrorWrapper
import app.common2.Result2
import app.error3.ResultWrapper
import app.tracking.ErrorReporter
import app.translation.TranslationUpdate
import app.user.UserSession
import ch.ricardo.data.models.request.product.PostQuestionRequest
import ch.ricardo.qna.data.OpenQuestionAnswer
import ch.ricardo.qna.data.PostAnswerRequest
import kotlinx.coroutines.flow.Flow
import qna.QnAError
import qna.QnARepository
import qna.QuestionAnswer2

internal class QnARepositoryImpl(
    private val localDataSource: QnALocalDataSource,
    private val remoteDataSource: QnARemoteDataSource,
    private val mapper: QuestionAnswerMerger,
    private val userSessionManager: UserSession,
    private val questionsAnswersService: QnAService,
    private val crashlytics: ErrorReporter,
    private val apiWrapper: ApiErrorWrapper,
    private val resultWrapper: ResultWrapper,
) : QnARepository {

    /**
     * Posts a question with the session token; the service response is not inspected, so Success
     * is returned whenever the call completes without throwing.
     */
    private inner class PostQuestionAction(
        private val offerId: String,
        private val questionText: String,
    ) : suspend () -> Result2<Unit> {
        override suspend fun invoke(): Result2<Unit> {
            userSessionManager.withToken { token ->
                apiWrapper.wrapApiError(emptyList()) {
                    questionsAnswersService.postQuestion(
                        authToken = token,
                        offerId = offerId,
                        postQuestionResponse = PostQuestionRequest(questionText),
                    )
                }
            }
            return Result2.Success(Unit)
        }
    }

    /**
     * Same flow as posting a question, with the answer text and flag sent together in one request.
     */
    private inner class PostAnswerAction(
        private val offerId: String,
        private val questionId: String,
        private val answerText: String,
        private val answerFlag: Boolean,
    ) : suspend () -> Result2<Unit> {
        override suspend fun invoke(): Result2<Unit> {
            userSessionManager.withToken { token ->
                apiWrapper.wrapApiError(emptyList()) {
                    questionsAnswersService.postAnswer(
                        authToken = token,
                        offerId = offerId,
                        questionId = questionId,
                        postAnswerResponse = PostAnswerRequest(answerText, answerFlag),
                    )
                }
            }
            return Result2.Success(Unit)
        }
    }

    /**
     * Merges the given local items with remote items fetched for the query and saves the merged
     * list under that same query before returning it.
     */
    private inner class AllQnaSuspendFunction(
        private val query: String,
        private val localItems: List<QuestionAnswer2>,
    ) : suspend () -> Result2<List<QuestionAnswer2>> {

        override suspend fun invoke(): Result2<List<QuestionAnswer2>> {
            val remoteItems = remoteDataSource.fetchQnAs(query)
            val items = mapper.merge(localItems, remoteItems)

            localDataSource.saveQnAs(query, items)

            return Result2.Success(items)
        }
    }

    /**
     * Emissions come only from the local data source, which this repository writes to in
     * fetchQnAs, saveTranslation and saveQuestions.
     */
    override fun observeQuestions(offerId: String): Flow<List<QuestionAnswer2>> {
        return localDataSource.observeQnAs(offerId)
    }

    override suspend fun getQnAs(offerId: String): Result2<List<QuestionAnswer2>> {
        // An empty stored list counts as a miss, so an offer with no stored items goes to
        // fetchQnAs, whose result is passed through the result wrapper a second time.
        return localDataSource.getQnAs(offerId).takeUnless { it.isEmpty() }
            ?.let { Result2.Success(it) }
            ?: resultWrapper.wrapToResult { fetchQnAs(offerId) }
    }

    override suspend fun saveTranslation(
        offerId: String,
        translation: TranslationUpdate,
    ): Result2<List<QuestionAnswer2>> {
        val questionAnswers = localDataSource.getQnAs(offerId)

        // Translations can only be attached to existing items, so with nothing stored the error is
        // logged and returned and nothing is saved.
        if (questionAnswers.isEmpty()) {
            val error = QnAError.MissingOriginalQnAError
            crashlytics.log("${QnARepositoryImpl::class.simpleName}- $error")

            return Result2.Error(error)
        }

        val language = translation.language
        val updatedQuestionAnswers = questionAnswers.map { item ->
            val question = item.question
            // Texts are looked up by question or answer id, and adding the language pair
            // overwrites any entry for that language: stored {de: a} plus an update for de with
            // text b gives {de: b}.
            val questionTranslatedText = translation.translations[question.id]
            val questionTranslations = questionTranslatedText?.let {
                question.translations + (language to it)
            } ?: question.translations
            val answer = item.answer
            // A null answer stays null, and an answer whose id has no text in the update keeps its
            // translations unchanged.
            val answerTranslatedText = answer?.let { translation.translations[answer.id] }
            val answerTranslations = answer?.let {
                answerTranslatedText?.let {
                    answer.translations + (language to it)
                } ?: answer.translations
            }

            item.copy(
                question = question.withTranslations(questionTranslations),
                answer = answer?.withTranslations(answerTranslations ?: answer.translations),
            )
        }

        // The whole updated list for the offer is written back, not only the items that changed.
        localDataSource.saveQnAs(offerId, updatedQuestionAnswers)

        return Result2.Success(updatedQuestionAnswers)
    }

    override suspend fun fetchOpenQuestionsAndAnswers(): List<OpenQuestionAnswer> {
        // Only the solbeRa field of the wrapped response is returned.
        return userSessionManager.withToken { token ->
            apiWrapper.wrapApiError(emptyList()) {
                questionsAnswersService.getOpenQuestionAnswers(token)
            }.solbeRa
        }
    }

    override suspend fun saveQuestions(
        offerId: String,
        questions: List<QuestionAnswer2>,
    ) {
        val localQuestions = localDataSource.getQnAs(offerId).takeIf { it.isNotEmpty() }
        // Keep stored translations of texts whose original wording is unchanged
        val navQuestions = if (localQuestions != null) {
            // If several stored items share an id, only the first one found is used as the source
            // of translations.
            val localMap = localQuestions.groupBy { it.id }

            questions.map { question ->
                val local = localMap[question.id]?.firstOrNull()
                val localQuestion = local?.question
                val questionText = question.question
                // Stored translations are reused only when the original text matches exactly; if
                // the question was edited, the incoming item's own translations are kept instead.
                val questionTranslations = localQuestion?.takeIf { localQuestion.originalText == questionText.originalText }?.translations
                val localAnswer = local?.answer
                val answer = question.answer
                // When the incoming answer is null the answer stays null; when there was no stored
                // answer, the incoming translations are kept.
                val answerTranslations = localAnswer?.takeIf { localAnswer.originalText == answer?.originalText }?.translations

                question.copy(
                    question = questionText.withTranslations(questionTranslations ?: questionText.translations),
                    answer = answer?.withTranslations(answerTranslations ?: answer.translations),
                )
            }
        } else {
            // With nothing stored for the offer, the incoming list is saved unchanged.
            questions
        }

        localDataSource.saveQnAs(offerId, navQuestions)
    }


    override suspend fun postAnswer(
        offerId: String,
        questionId: String,
        answerText: String,
        answerFlag: Boolean,
    ): Result2<Unit> {
        return resultWrapper.wrapToResult(PostAnswerAction(offerId, questionId, answerText, answerFlag))
    }

    override suspend fun fetchQnAs(offerId: String): Result2<List<QuestionAnswer2>> {
        // Unlike getQnAs, this always fetches remotely and merges with the stored items even when
        // none are stored, then saves the merge before returning it.
        return resultWrapper.wrapToResult {
            val localItems = localDataSource.getQnAs(offerId)
            val remoteItems = remoteDataSource.fetchQnAs(offerId)
            val items = mapper.merge(localItems, remoteItems)

            localDataSource.saveQnAs(offerId, items)

            Result2.Success(items)
        }
    }

    override suspend fun postQuestion(
        offerId: String,
        questionText: String,
    ): Result2<Unit> {
        return resultWrapper.wrapToResult(PostQuestionAction(offerId, questionText))
    }
}

package qna

import app.common2.Result2
import app.translation.TranslationUpdate
import ch.ricardo.qna.data.OpenQuestionAnswer
import kotlinx.coroutines.flow.Flow

/**
 * An article's questions and answers (QnARepositoryImpl): kept per offer with their translations, fetched from the
 * listings service, and the user's questions and answers posted to it.
 */
interface QnARepository {
    fun observeQuestions(offerId: String): Flow<List<QuestionAnswer2>>

    suspend fun getQnAs(offerId: String): Result2<List<QuestionAnswer2>>

    suspend fun saveTranslation(offerId: String, translation: TranslationUpdate): Result2<List<QuestionAnswer2>>

    suspend fun fetchOpenQuestionsAndAnswers(): List<OpenQuestionAnswer>

    suspend fun saveQuestions(offerId: String, questions: List<QuestionAnswer2>)

    suspend fun postAnswer(offerId: String, questionId: String, answerText: String, answerFlag: Boolean): Result2<Unit>

    suspend fun fetchQnAs(offerId: String): Result2<List<QuestionAnswer2>>

    suspend fun postQuestion(offerId: String, questionText: String): Result2<Unit>
}

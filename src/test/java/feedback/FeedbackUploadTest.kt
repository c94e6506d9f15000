/*
 * Tests the feedback upload without UI. Answers are saved and submitted through FeedbackRepository
 * from the app's Koin modules. WorkManager, initialised with WelreVelFactory, runs the upload
 * against a Backend on a local URL. setUp binds user 1001, German language and strings, and an
 * ErrorReporter. The test then polls the Backend's feedback_answers table while idling the main
 * looper. Finally it checks the one record's user, flow, language, metadata and answers, in order.
 */
package feedback

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import app.common2.LanguageManager
import app.common2.StringResources
import app.mapper.ArticleStatus
import app.tracking.ErrorReporter
import app.user.UserSession
import ch.ricardo.di.appModules
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import ch.ricardo.shared.data.models.response.user.UserResponse
import com.qxl.Client.BuildConfig
import feedbackdomain.FeedbackRepository
import feedbackmodel.FeedbackModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend
import welrevel.WelreVelFactory
import java.util.Locale

/** The survey's answers, once submitted, are uploaded by the feedback worker to the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackUploadTest {

    private lateinit var backend: Backend

    /** The signed-in test user (the app's session binding belongs to the sign-in area). */
    private class SignedIn(private val bearer: String) : UserSession {
        override fun getUserId(): String = "1001"
        override fun getEmail(): String? = null
        override fun getNickname(): String? = "testuser"
        override fun getAvatarUrl(): String? = null
        override fun isLoggedIn() = true
        override fun isSessionActive() = true
        override fun getSessionActiveFlag(): Boolean? = true
        override fun setLoggedInFlag(loggedIn: Boolean) = Unit
        override fun isPremium() = false
        override suspend fun getToken(): String? = "Bearer $bearer"
        override suspend fun getAccessToken(): String? = bearer
        override suspend fun <T> withToken(block: suspend (String) -> T): T = block(bearer)
        override fun getUser(): UserResponse? = null
        override fun observeUser(): Flow<UserResponse?> = flowOf(null)
        override suspend fun refreshUser() = Unit
        override suspend fun clearUserSession(activity: FragmentActivity?) = Unit
    }

    /** The shared language and string bindings that the app shell provides. */
    private class German(private val context: Context) : LanguageManager, StringResources {
        /**
         * The upload's language field is expected as "de", matching this code.
         */
        override fun getLanguageCode() = "de"
        override fun getLocale(): Locale = Locale.GERMAN
        override fun setLanguage(newLocale: String) = Unit
        override fun wrapContext(context: Context) = context
        override fun getString(resId: Int): String = context.getString(resId)
        override fun formatString(resId: Int, vararg args: Any): String = context.getString(resId, *args)
        override fun isAvailable() = true
        override fun reset() = Unit
        override fun translate(xmlString: String) = xmlString
        /**
         * range and delimiter are not used: the values are joined with joinToString's default
         * comma and space.
         */
        override fun joinRange(values: Array<Any>, range: Int, delimiter: Int) = values.joinToString()
    }

    @Before
    fun setUp() {
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        // Set before startKoin, so bindings built from appModules see this test's Backend address
        // in both places.
        BuildConfig.API_ENDPOINT = backend.baseUrl
        val context = RuntimeEnvironment.getApplication()
        val german = German(context)
        startKoin {
            androidContext(context)
            modules(appModules + module {
                // Koin creates this single on first use, after the Backend above has started, so
                // the token comes from the running store.
                single<UserSession> { SignedIn(backend.store.issueToken(1001)) }
                single<LanguageManager> { german }
                single<StringResources> { german }
                single { ErrorReporter() }
            })
        }
        // Robolectric creates no content providers here, so WorkManager is initialised by hand.
        // WelreVelFactory then builds the upload worker.
        WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(WelreVelFactory()).build())
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun submittedAnswersAreUploadedByTheWorker() {
        val repository = GlobalContext.get().get<FeedbackRepository>()
        runBlocking {
            // The rating question of the bidding flow gets the answer "6". The double-bang fails
            // the test if the flow has no rating question.
            val rating = repository.getRatingQuestion(FeedbackType.Bidding)!!
            repository.saveQuestion(rating.copy(answer = "6"))
            // Index 2 is the free-text question. The cast fails if the item at that index has
            // another model type.
            val text = repository.getQuestionByIndex(FeedbackType.Bidding, 2) as FeedbackModel.TextItem.FeedbackItemBase
            repository.saveQuestion(text.copy(text = "Quick and clear"))
            // Submitting with article 1111111111 and status OPEN is what the metadata check below
            // expects as article_id and user_role buyer.
            repository.submitQuestions(FeedbackType.Bidding, FeedbackMetadata.BiddingMetadata("1111111111", ArticleStatus.OPEN))
        }

        // The loop re-checks this same list object. So the test relies on store.all returning a
        // list that fills as the upload arrives.
        val uploads = backend.store.all("feedback_answers")
        // Waits at most 60 seconds, idling the main looper every 50 ms so posted work runs. On
        // timeout the list stays empty and single() below throws.
        val deadline = System.currentTimeMillis() + 60_000
        while (uploads.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        // single() also fails if the worker uploaded more than one record.
        val upload = uploads.single()
        assertEquals("1001", upload["user_id"].toString())
        assertEquals("bidding", upload["flow_id"])
        assertEquals("de", upload["language"])
        assertEquals(mapOf("article_id" to "1111111111", "user_role" to "buyer"), upload["metadata"])
        val answers = (upload["answers"] as List<*>).map { it as Map<*, *> }
        // Order matters: the rating answer comes first as question 1 and the text as question 2.
        // The types below follow the same order.
        assertEquals(listOf("bidding_question_1" to "6", "bidding_question_2" to "Quick and clear"), answers.map { it["question_id"] to it["answer"] })
        assertEquals(listOf("rating", "free_text"), answers.map { it["type"] })
    }
}

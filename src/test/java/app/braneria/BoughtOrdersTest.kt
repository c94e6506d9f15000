package app.braneria

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.user.UserSession
import ch.ricardo.di.appModules
import ch.ricardo.shared.data.models.response.user.UserResponse
import com.qxl.Client.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import orderdetail.ArticleUiModel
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
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** J40: the bought orders' view model, as the app's Koin builds it, lists the test user's purchases from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoughtOrdersTest {

    private lateinit var backend: Backend

    /** The signed-in test user (the session's sign-in belongs to the account area). */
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

    @Before
    fun setUp() {
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + module { single<UserSession> { SignedIn(backend.store.issueToken(1001)) } })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun boughtListShowsThePurchasesNewestFirst() = runBlocking {
        val viewModel = GlobalContext.get().get<SelviFenViewModel>()
        val content = withTimeout(10_000) { viewModel.state.first { !it.content.loading }.content }
        val presenter = object : PagingDataPresenter<ArticleUiModel>(Dispatchers.Default) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<ArticleUiModel>) = Unit
        }
        val collecting = launch(Dispatchers.Default) { content.articles.collect { presenter.collectFrom(it) } }
        val orders = withTimeout(10_000) {
            while (presenter.snapshot().items.size < 3) kotlinx.coroutines.delay(50)
            presenter.snapshot().items
        }
        collecting.cancel()
        assertEquals(listOf("5001", "5002", "5003"), orders.map { it.orderId })
        assertEquals("seller_anna", orders.first().sellerName)
    }
}

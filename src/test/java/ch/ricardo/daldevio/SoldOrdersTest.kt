/*
 * Starts a Backend and a Koin graph from appModules, with a SignedIn user bound as the session and
 * the token source, then resolves DaldeVioViewModel from a scope made with soldOrdersScope. The
 * test waits for a state whose filters are loaded and which is no longer loading. It feeds that
 * state's paged articles into a PagingDataPresenter and polls the presenter's snapshot for three
 * items before checking their order ids and first buyer. setUp and tearDown pair startKoin with
 * stopKoin, so each test starts with no global Koin.
 */
package ch.ricardo.daldevio

import android.app.Application
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.callbacks.DaldeVioViewModel
import app.user.UserSession
import app.user.info.TokenProvider
import ch.ricardo.di.appModules
import ch.ricardo.di.soldOrdersScope
import checkout.SignedIn
import com.qxl.Client.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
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
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * The sold orders' view model, as the app's Koin builds it in the sold screen's scope, lists the test user's sales,
 * newest first, with their buyers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoldOrdersTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.withAllHandlers().start()
        // The endpoint is set both as a system property and on BuildConfig before startKoin, so
        // either value points the network bindings at this run's backend.
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        // The token is issued by the backend's own store for user 1001, so requests carry a token
        // the backend recognises as that user.
        val user = SignedIn("1001", backend.store.issueToken(1001))
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // binds registers the one SignedIn instance under both interfaces, so the session and
            // the token provider are the same object.
            modules(appModules + module { single { user } binds arrayOf(UserSession::class, TokenProvider::class) })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun soldListShowsTheSalesNewestFirst() = runBlocking {
        val viewModel = GlobalContext.get().createScope("sold", soldOrdersScope).get<DaldeVioViewModel>()
        // The first state with non-empty filters and loading false is taken. The 10 second timeout
        // turns a state that never loads into a failure rather than a hang.
        val content = withTimeout(10_000) { viewModel.uiState.first { it.content.filters.isNotEmpty() && !it.content.loading }.content }
        // presentPagingDataEvent does nothing because only snapshot() is read afterwards.
        val presenter = object : PagingDataPresenter<ArticleUiModel>(Dispatchers.Default) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<ArticleUiModel>) = Unit
        }
        // Collecting the articles flow does not return on its own, so it runs in a separate
        // coroutine and is cancelled once the items are read. Without the cancel, runBlocking
        // could not complete.
        val collecting = launch(Dispatchers.Default) { content.articles.collect { presenter.collectFrom(it) } }
        val sales = withTimeout(10_000) {
            // Pages can arrive one after another, so the snapshot is polled every 50 ms until it
            // holds at least three items. With more than three, the list assertion below fails.
            while (presenter.snapshot().items.size < 3) delay(50)
            presenter.snapshot().items
        }
        collecting.cancel()
        assertEquals(listOf("6003", "6002", "6001"), sales.map { it.orderId })
        // For a sold order, sellerName is expected to hold the buyer's name.
        assertEquals("grinder_buyer", sales.first().sellerName)
    }
}

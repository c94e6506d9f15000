package saved

import analytics2.BeagleNativeManager
import android.app.Application
import android.os.Looper
import app.consent.ConsentSdk
import app.featureflags.FeatureFlags
import app.jalvetor.Content
import app.jalvetor.JalveTorViewModel
import app.jalvetor.SavedSeller
import app.promo.BookmarkInteractor
import app.savedsearches.SavedSearchesViewModel
import app.savedsearches.deleteSearch
import app.savedsearches.updateEmailPreference
import app.user.UserSession
import app.user.info.TokenProvider
import ch.ricardo.data.NoTracking
import ch.ricardo.di.appModules
import checkout.SignedIn
import checkout.defaultFlags
import com.qxl.Client.BuildConfig
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import stubs.device.AndroidKeyStoreStandIn

/** Saved items (J61 to J63) through the bookmark interactor and the saved tabs' view models, as savedItemsModule builds them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavedItemsTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        val session = SignedIn("1001", backend.store.issueToken(1001))
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + module {
                single<UserSession> { session }
                single<TokenProvider> { session }
                single<FeatureFlags> { defaultFlags }
                // The consent SDK (bound by the app shell) with no consent given, and no tracking SDK.
                single { Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConsentSdk::class.java)) { _, _, _ -> false } as ConsentSdk }
                single<BeagleNativeManager> { NoTracking }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /** Runs the main looper (where the view models work) until the condition holds. */
    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun watchlistShowsBothSavedArticlesAndKeepsTheOtherAfterUnsaving() = runBlocking {
        val bookmarks = GlobalContext.get().get<BookmarkInteractor>()
        assertTrue(bookmarks.saveArticle("1111111111", "11", null, null))
        assertTrue(bookmarks.saveArticle("3333333333", "21", null, null))
        // The stand-in's user has saved 2222222222 and 4444444444 already.
        assertEquals(setOf("2222222222", "4444444444", "1111111111", "3333333333"), bookmarks.getBookmarkedArticles().map { it.articleId }.toSet())

        assertTrue(bookmarks.deleteArticle("1111111111"))
        assertEquals(setOf("2222222222", "4444444444", "3333333333"), bookmarks.getBookmarkedArticles().map { it.articleId }.toSet())
    }

    @Test
    fun savedSearchesListDeleteAndEmailAlertReachTheStandIn() {
        val viewModel = GlobalContext.get().get<SavedSearchesViewModel>()
        viewModel.onStart()
        awaitUntil { !viewModel.viewState.value.loading }
        assertEquals(listOf("501", "502"), viewModel.viewState.value.savedSearches.map { it.searchId })
        assertEquals("Notebook", viewModel.viewState.value.savedSearches.first().title)

        viewModel.launch { viewModel.updateEmailPreference("502", true) }
        awaitUntil { backend.store.find("saved_searches", "502")!!["email_notification"] == true }

        viewModel.launch { viewModel.deleteSearch("501") }
        awaitUntil { viewModel.viewState.value.savedSearches.map { it.searchId } == listOf("502") }
        assertEquals(null, backend.store.find("saved_searches", "501"))
    }

    @Test
    fun followedSellerIsListedAndUnfollowingRemovesIt() {
        val bookmarks = GlobalContext.get().get<BookmarkInteractor>()
        val searchId = runBlocking { bookmarks.saveSeller("seller_anna") }.searchId

        val viewModel = GlobalContext.get().get<JalveTorViewModel>()
        viewModel.onStart()
        awaitUntil { viewModel.state.value is Content }
        val sellers = (viewModel.state.value as Content).results.filterIsInstance<SavedSeller>().map { it.seller }
        assertEquals(listOf("seller_anna"), sellers.map { it.nickname })
        assertEquals(5, sellers.single().articleCount)

        assertTrue(runBlocking { bookmarks.deleteSeller(searchId) })
        assertEquals(emptyList<Any>(), backend.store.all("saved_sellers"))
        assertEquals(emptyList<Any>(), runBlocking { bookmarks.fetchSellers() })
    }
}

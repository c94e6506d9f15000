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

/** Unfollowing a saved seller (J63; the sellers' tab offers no unfollow) through the bookmark interactor and the sellers' view model, as savedItemsModule builds them, against the backend stand-in. */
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

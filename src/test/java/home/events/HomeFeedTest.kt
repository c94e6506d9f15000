package home.events

import android.app.Application
import android.os.Looper
import analytics.AnalyticsCallback
import analytics2.AnalyticsManager
import analytics2.BeagleNativeManager
import analytics2.SurveyHandler
import app.base.compose.launchWithDefaultHandler
import app.featureflags.FeatureFlags
import app.promo.BookmarkInteractor
import app.user.UserSession
import auth.session.SessionDomain
import auth.user.UserManager
import ch.ricardo.di.appModules
import com.qxl.Client.BuildConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn
import java.lang.reflect.Proxy

/** The home feed (J10): the home view model, as homeModule builds it, fetches the feed from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFeedTest {

    private lateinit var backend: Backend

    /**
     * A piece of another area that the app binds nowhere yet (session, saved items, tracking, surveys, feature flags):
     * every call answers its type's empty value, as for a visitor who hasn't signed in and has nothing enabled.
     */
    private inline fun <reified T : Any> absent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                String::class.java -> ""
                else -> null
            }
        } as T

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + module {
                single<UserSession> { absent() }
                single<SessionDomain> { absent() }
                single<UserManager> { absent() }
                single<BookmarkInteractor> { absent() }
                single<BeagleNativeManager> { absent() }
                single<AnalyticsCallback> { absent() }
                single<AnalyticsManager> { absent() }
                single<SurveyHandler>(named("hats")) { absent() }
                single<SurveyHandler>(named("ricardo_ai")) { absent() }
                single<FeatureFlags> { absent() }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun showsTheSectionsAndRootCategoriesOfTheSeededArticles() {
        val viewModel = GlobalContext.get().get<HomeViewModel>()
        val events = mutableListOf<HomeEvent>()
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.uiEvents.collect { events += it } }

        viewModel.launchWithDefaultHandler { FetchHomeContent(viewModel).invoke() }
        val deadline = System.currentTimeMillis() + 10_000
        while ((ShowMoreResultsButton !in events || events.none { it is ShowMarketingTeaser }) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        collecting.cancel()

        assertEquals(listOf("GET /m/home", "GET /m/marketing/campaign"), backend.log)
        val endingSoon = events.filterIsInstance<ShowEndingSoonArticles>().single().articles
        assertEquals(listOf("3333333333", "1111111111", "4444444444", "2222222222", "5555555555"), endingSoon.map { it.id })
        assertEquals("Rennvelo Aluminium 56 cm", endingSoon.first().title)
        assertEquals(listOf("4444444444"), events.filterIsInstance<ShowStartingFromOneChfArticles>().single().articles.map { it.id })
        // A visitor who hasn't signed in gets no personal sections.
        assertTrue(HideRecommendedArticles in events && HideNearbyArticles in events && HideRecommendedCategories in events)
        assertEquals(
            listOf("Computer & Netzwerk", "Sport", "Uhren & Schmuck"),
            viewModel.contentState.rootCategories.map { it.name },
        )
        assertEquals("teaser-spring", events.filterIsInstance<ShowMarketingTeaser>().single().teaser.id)
    }
}

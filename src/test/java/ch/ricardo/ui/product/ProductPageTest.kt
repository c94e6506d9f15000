package ch.ricardo.ui.product

import analytics2.AppsFlyerManager
import analytics2.BeagleNativeManager
import android.app.Application
import android.os.Looper
import app.consent.ConsentSdk
import app.featureflags.FeatureFlags
import app.promo.BookmarkInteractor
import ch.ricardo.di.appModules
import com.qxl.Client.BuildConfig
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn
import ui.product.events.Content

/** View an article (J20): the product page's view model, as Koin builds it, shows a seeded article from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductPageTest {

    private lateinit var backend: Backend

    /**
     * A piece that the app binds nowhere yet (similar articles, tracking SDKs, saved items, the Q&A tracking,
     * the remote config's flags, the consent SDK): every call answers its type's empty value.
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
                single<BeagleNativeManager> { absent() }
                single<AppsFlyerManager> { absent() }
                single<BookmarkInteractor> { absent() }
                single<FeatureFlags> { absent() }
                single<ConsentSdk> { absent() }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun showsTheSeededArticleWithItsCountdown() {
        val viewModel = GlobalContext.get().get<ProductViewModel> { parametersOf("1111111111", null, UserProductOrigin.Listing) }
        val firstTick = CoroutineScope(Dispatchers.Default).async { viewModel.timerEvents.first() }
        viewModel.onStart()

        val deadline = System.currentTimeMillis() + 10_000
        while ((viewModel.uiState.value !is Content || !firstTick.isCompleted) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val content = viewModel.uiState.value as Content
        assertEquals("Notebook 14 Zoll, 16 GB RAM", content.product.title)
        assertEquals(0, content.product.currentBidPrice!!.getFrancs().compareTo(BigDecimal(120)))
        assertEquals("2002", content.product.seller.userId)
        assertEquals(ZonedDateTime.parse("2030-01-10T18:00:00Z").toInstant(), firstTick.getCompleted().endDate.toInstant())
        viewModel.cancelJobs()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

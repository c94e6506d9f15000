/*
 * Resolves ProductRepository from a Koin graph built from appModules against a freshly started
 * Backend. It checks two paths: a seeded article fetched and mapped field by field, and an unknown
 * id whose error body surfaces as InvalidApiRequestException. The backend's request log confirms
 * which endpoint the repository called.
 */
package ch.ricardo.data

import android.app.Application
import app.errors2.InvalidApiRequestException
import ch.ricardo.di.appModules
import com.qxl.Client.BuildConfig
import data.product.ProductRepository
import kotlinx.coroutines.runBlocking
import money2.Currency
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.Backend
import java.math.BigDecimal

/** An article fetched through the app's product repository, as the network module builds it, from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductFetchTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun fetchesAnArticleMappedWithItsSeededValues() = runBlocking {
        val product = GlobalContext.get().get<ProductRepository>().fetchProduct("1111111111", null)

        // last() takes the most recent request, so this check also fails if the fetch made any
        // call after this GET.
        assertEquals("GET /m/listings/1111111111", backend.log.last())
        assertEquals("Notebook 14 Zoll, 16 GB RAM", product.title)
        // A compareTo result of 0 means the mapped bid price and 120 francs compare as equal.
        assertEquals(0, Currency.ofFrancs(BigDecimal("120")).compareTo(product.bidPrice!!))
        assertEquals(2, product.lastBids!!.size)
        assertEquals("Zuerich", product.seller.city)
        assertEquals(listOf("thumbnail", "large"), product.images.first().transformations.map { it.name })
    }

    @Test
    fun turnsAnErrorBodyIntoTheAppsError() {
        // fetchProduct suspends, so runBlocking runs it inside the lambda that assertThrows
        // expects. The exception propagates out of runBlocking, and assertThrows captures it.
        val error = assertThrows(InvalidApiRequestException::class.java) {
            runBlocking { GlobalContext.get().get<ProductRepository>().fetchProduct("999", null) }
        }

        // Comparing whole exceptions relies on InvalidApiRequestException's equals over its
        // constructor values, which for id 999 are the status, type, code and message the backend
        // returns.
        assertEquals(InvalidApiRequestException(404, "General", "ArticleNotFound", "No article 999"), error)
    }
}

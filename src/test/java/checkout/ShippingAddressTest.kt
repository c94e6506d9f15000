/*
 * Checks ShippingAddressInteractor, taken from the app's Koin modules, against a Backend running
 * on a local base URL. It covers zip autocomplete, an address refused before any request is sent,
 * and one refused by the validation answer. setUp starts the Backend, Koin with a signed-in
 * session and default flags, and the Ktor client's config. tearDown stops Koin and the Backend.
 * The interactor can only be resolved from GlobalContext between the two.
 */
package checkout

import android.app.Application
import app.address.ShippingAddress
import app.address2.ZipCityPair
import app.di7.KoinHolder
import app.featureflags.FeatureFlags
import app.user.UserSession
import app.user.info.TokenProvider
import ch.ricardo.di.appModules
import checkout.shipping2.ShippingAddressInteractor
import com.qxl.Client.BuildConfig
import errors3.InvalidAddressError
import evverix.EvveRix
import kotlinx.coroutines.runBlocking
import network.aws.NetworkConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** The checkout's shipping address: zip and city suggestions from the stand-in, the address checked before it is used. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShippingAddressTest {

    private lateinit var backend: Backend
    /**
     * A valid base address, since the third check of the empty-street test expects it to verify.
     * Each test copies it with one field changed, so the result can be traced to that field.
     */
    private val address = ShippingAddress("Test", "User", "Bahnhofstrasse", null, "1", "8000", "Zürich", "CH")

    @Before
    fun setUp() {
        backend = Backend.withAllHandlers().start()
        // The endpoint is set both as a system property and in BuildConfig before startKoin.
        // Whichever of the two the bindings read then points at this test's Backend.
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        // The token is issued by the Backend's own store for user 1001, so the requests made under
        // this session carry a token that store knows.
        val session = SignedIn("1001", backend.store.issueToken(1001))
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + module {
                // One SignedIn object serves both bindings, so the session and the token provider
                // always report the same user and token.
                single<UserSession> { session }
                single<TokenProvider> { session }
                single<FeatureFlags> { defaultFlags }
            })
        }
        // The Ktor client's own Koin outlives each test's Koin: point its config at this test's stand-in.
        KoinHolder.koinApp.koin.run { declare(get<NetworkConfig>().copy(baseUrl = backend.baseUrl), allowOverride = true) }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun suggestsTheZipsThatStartWithTheTypedDigits() = runBlocking {
        // "80" is only a prefix. The expected list holds just the zips that begin with 80, in
        // ascending order: 8000, 8001, 8003, 8050.
        val found = GlobalContext.get().get<ShippingAddressInteractor>().autoCompleteZipAndCity("80")

        assertEquals(
            listOf(ZipCityPair("8000", "Zürich"), ZipCityPair("8001", "Zürich"), ZipCityPair("8003", "Zürich"), ZipCityPair("8050", "Zürich")),
            (found as EvveRix.Success).data,
        )
    }

    @Test
    fun refusesAnEmptyStreetWithoutAskingTheBackend() = runBlocking {
        val interactor = GlobalContext.get().get<ShippingAddressInteractor>()

        val refused = interactor.verifyAddress(address.copy(primaryAddressLine = ""))

        // assertSame works because InvalidAddressError is a single object. The empty log for
        // address/validation shows the refusal happened before any request.
        assertSame(InvalidAddressError, (refused as EvveRix.Failure).error)
        assertTrue(backend.log.none { it.contains("address/validation") })
        // The unchanged address then passes. This shows the refusal came from the empty street
        // line, not from the interactor failing in general.
        assertTrue(interactor.verifyAddress(address) is EvveRix.Success)
    }

    @Test
    fun refusesAnAddressTheBackendDoesNotKnow() = runBlocking {
        // The street is filled here, so the refusal of zip 9999 cannot come from the empty-field
        // check. It yields the same error object as the local refusal.
        val refused = GlobalContext.get().get<ShippingAddressInteractor>().verifyAddress(address.copy(zipCode = "9999"))

        assertSame(InvalidAddressError, (refused as EvveRix.Failure).error)
    }
}

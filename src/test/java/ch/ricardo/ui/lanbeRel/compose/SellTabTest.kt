package ch.ricardo.ui.lanbeRel.compose

import android.app.Application
import android.os.Looper
import analytics2.AppsFlyerManager
import analytics2.BeagleNativeManager
import app.consent.ConsentSdk
import app.cyteLor.CyteLorUiState
import app.cyteLor.UserStateMapper
import app.user.mapping.UserRole
import ch.ricardo.shared.data.models.response.user.IbanInfo
import ch.ricardo.shared.data.models.response.user.UserResponse
import auth.session.SessionDomain
import auth.user.UserManager
import auth.user.UserResult
import ch.ricardo.di.appModules
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.result.Credentials
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.qxl.Client.BuildConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import requiredaction.ui.RequiredAction
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

/**
 * The sell tab (J50): the tips screen's view model, as sellingModule builds it, checks the signed-in user's profile and
 * IBAN against the backend stand-in and starts the listing form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SellTabTest {

    private lateinit var backend: Backend
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Tracking and consent SDK wrappers that no module of the build binds yet. */
    private inline fun <reified T : Any> absent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("stand-in").setGcmSenderId("1").build())
        }
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        startKoin {
            androidContext(app)
            modules(appModules + module {
                single<BeagleNativeManager> { absent() }
                single<AppsFlyerManager> { absent() }
                single<ConsentSdk> { absent() }
            })
        }
    }

    @After
    fun tearDown() {
        appScope.cancel()
        stopKoin()
        backend.stop()
    }

    /** Signs in at the stand-in and keeps the credentials where the Auth0 sign-in keeps them; then starts the session as the app's start does. */
    private fun signIn(login: String, password: String) {
        val connection = URL(backend.baseUrl + "auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"login":"$login","password":"$password"}""".toByteArray()) }
        val token = Regex("\"access_token\"\\s*:\\s*\"([^\"]+)\"").find(connection.inputStream.reader().readText())!!.groupValues[1]
        val context = RuntimeEnvironment.getApplication()
        CredentialsManager(AuthenticationAPIClient(Auth0(context)), SharedPreferencesStorage(context))
            .saveCredentials(Credentials("id-$login", token, "Bearer", "refresh-$login", Date(System.currentTimeMillis() + 3_600_000), "openid"))
        GlobalContext.get().get<SessionDomain>().setCallback(appScope)
        GlobalContext.get().get<UserManager>().initialize(appScope)
    }

    /** The view model as the fragment starts it when its view is created. */
    private fun openSellTab(): CyteLorViewModel = GlobalContext.get().get<CyteLorViewModel>().apply {
        listingJob = launchSafely(null) { observeUpdateListingFlagEnabled() }
        userStateJob = launchSafely(null) { observeUser() }
        refreshUser()
    }

    private fun CyteLorViewModel.awaitContent(done: (CyteLorUiState) -> Boolean): CyteLorUiState {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(viewState.value.content) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewState.value.content
    }

    @Test
    fun aSellerWithProfileAndIbanSeesTheTipsAndStartsTheListing() {
        signIn("lena_lister", "Lister1234!")
        val viewModel = openSellTab()

        // The tips show once the user's profile has come in and passed the checks.
        val profile = GlobalContext.get().get<UserManager>().getUserStateFlow()
        val tips = viewModel.awaitContent { !it.isLoading && profile.value is UserResult.Success }
        assertEquals("3003", profile.value?.user()?.userId)
        assertTrue(tips.isLoggedIn)
        assertNull(tips.requiredAction)
        assertNull(tips.navigation)
        assertTrue(backend.log.any { it.startsWith("GET /m/users/self") })

        viewModel.startListing()
        val started = viewModel.awaitContent { it.navigation != null }
        assertEquals(LanbeRelState.NativeLanbeRel(null), started.navigation!!.consume())
    }

    @Test
    fun theProfileComesBeforeTheIban() {
        val viewModel = GlobalContext.get().get<CyteLorViewModel>()
        fun user(role: UserRole?, iban: String?) = UserResponse(
            "", emptyList(), "1", "Tina", "Tester", "tina", "tina@example.com", "CH", 0, null, null, false, null, null,
            IbanInfo(iban, null, null), role, null,
        )
        val start = viewModel.viewState.value.content

        assertEquals(RequiredAction.CompleteProfile, UserStateMapper(viewModel, user(null, null)).invoke(start).requiredAction)
        assertEquals(RequiredAction.MissingIban, UserStateMapper(viewModel, user(UserRole.SELLER, " ")).invoke(start).requiredAction)
    }
}

/*
 * Saves an expired access token through UserSessionManager, then calls getUser with it through
 * ApiService. The test expects the response interceptor to refresh the token and retry: the user
 * comes back, the backend log ends with the call, the refresh and the repeated call, and the
 * stored token has changed. NoTracking supplies the BeagleNativeManager binding for the graph.
 */
package ch.ricardo.data

import analytics2.BeagleNativeManager
import android.app.Application
import api.ApiService
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.AuthData
import ch.ricardo.di.appModules
import com.qxl.Client.BuildConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import session.UserSessionManager
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn

/** A call with an expired token: the app's response interceptor refreshes the token and repeats the call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRefreshTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        // AndroidKeyStoreStandIn.install runs before startKoin, so any binding that reaches the
        // key store finds it already installed.
        AndroidKeyStoreStandIn.install()
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + module { single<BeagleNativeManager> { NoTracking } })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun refreshesAnExpiredTokenAndRepeatsTheCall() = runBlocking {
        val koin = GlobalContext.get()
        val session = koin.get<UserSessionManager>()
        session.saveAuthData(AuthData("expired-token", "identity-token", "refresh-testuser-1"))

        // If no refresh happened, the call would fail inside wrapApiError and the test would stop
        // before its assertions.
        val user = ApiErrorWrapper.wrapApiError { koin.get<ApiService>().getUser("Bearer expired-token", null) }

        assertEquals("testuser", user.nickname)
        // takeLast(3) pins the order: the first GET, one refresh, then the same GET again. Any
        // extra request between them breaks the match.
        assertEquals(listOf("GET /m/users/self", "POST /m/auth/refresh", "GET /m/users/self"), backend.log.takeLast(3))
        // The interceptor must also save the new token in the session, not only use it for the
        // retry.
        assertNotEquals("expired-token", session.retrieveAuthToken())
    }
}

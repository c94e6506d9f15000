/*
 * Brings up the login screen in Robolectric against a Backend started for each test. setUp
 * installs the key store, initialises Firebase once per process, starts the backend, points the
 * system property and BuildConfig at its URL, and only then starts Koin with the app modules plus
 * two proxy bindings. logIn builds LoginActivity, fills the "login" fragment's fields and clicks,
 * then polls until the activity finishes (success) or the password field shows an error (failure).
 * The tests read the outcome from the UserSessionManager that Koin holds, and tearDown stops Koin
 * before stopping the backend.
 */
package ch.ricardo.ui.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import analytics2.AppsFlyerManager
import analytics2.BeagleNativeManager
import ch.ricardo.authentication.login.LoginActivity
import ch.ricardo.di.appModules
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.qxl.Client.BuildConfig
import com.qxl.Client.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import session.UserSessionManager
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn
import java.lang.reflect.Proxy

/** The login screen, as LoginActivity shows it, signs the user in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginTest {

    /**
     * Reassigned in every setUp, so each test sees a fresh backend and its log.
     */
    private lateinit var backend: Backend

    /** Shared pieces that no module of the build binds yet (analytics SDK wrappers). */
    private inline fun <reified T> absent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    @Before
    fun setUp() {
        // Installed first, before anything else in setUp runs.
        AndroidKeyStoreStandIn.install()
        // Firebase as the app's start brings it up (the push token is asked for after a login).
        val app = RuntimeEnvironment.getApplication()
        // Initialising the default FirebaseApp twice in one process throws, and the Robolectric
        // application can already have one.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("stand-in").setGcmSenderId("1").build())
        }
        backend = Backend.withAllHandlers().start()
        // Both are set before startKoin, so components built from the modules get the backend's
        // URL.
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // Adds bindings for the two analytics managers next to the app's own modules.
            modules(appModules + module {
                single<BeagleNativeManager> { absent() }
                single<AppsFlyerManager> { absent() }
            })
        }
    }

    @After
    fun tearDown() {
        // Stopped every time, because startKoin in the next setUp would fail while a global Koin
        // is still running.
        stopKoin()
        backend.stop()
    }

    /**
     * Resolved again on each read, so it always comes from the Koin started for the current test.
     */
    private val session get() = GlobalContext.get().get<UserSessionManager>()

    private fun logIn(username: String, password: String, intent: Intent? = null): ActivityController<LoginActivity> {
        val controller = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        // Lets the activity's pending fragment work run, so the "login" fragment can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val login = controller.get().supportFragmentManager.findFragmentByTag("login") as LoginFragment
        login.binding.username.editText!!.setText(username)
        login.binding.password.editText!!.setText(password)
        login.binding.loginButton.performClick()
        // The request runs off the main thread; its outcome is posted back to it.
        val until = System.currentTimeMillis() + 60_000
        // Exits on finishing (success), on an error on the password's secondary layout (failure),
        // or after 60 s. The controller is returned in every case, and the assertions tell the
        // cases apart.
        while (System.currentTimeMillis() < until && !controller.get().isFinishing &&
            login.binding.password.binding!!.secondaryLayout.error == null
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return controller
    }

    @Test
    fun logsInWithTheSeededUser() {
        val activity = logIn("testuser", "Test1234!").get()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The session now holds the user id the backend gives "testuser", "1001".
        assertEquals("1001", session.getUserId())
        assertEquals("testuser", session.getUserHandle())
        assertTrue(runBlocking { session.retrieveAuthToken() }!!.isNotEmpty())
    }

    @Test
    fun showsTheErrorOfAWrongPassword() {
        val controller = logIn("testuser", "wrong")
        val login = controller.get().supportFragmentManager.findFragmentByTag("login") as LoginFragment

        assertFalse(controller.get().isFinishing)
        assertEquals(controller.get().getString(R.string.Login_Error), login.binding.password.binding!!.secondaryLayout.error)
        // A rejected login must store no user, even though the log shows the request reached the
        // backend.
        assertNull(session.getUserResponse())
        assertTrue(backend.log.contains("POST /m/auth/login"))
    }
}

/*
 * Runs the account screen under Robolectric with a paused main looper, so queued work runs only
 * when a test idles it. Each test starts an in-process backend, points the API endpoint at it,
 * starts Koin with the app modules plus proxies for four services, and connects the session and
 * user manager to a main-thread scope. The Host activity builds a navigation graph whose section
 * destinations are all empty fragments, so the tests only check where the account screen
 * navigates. Sign-in and sign-out each go through two started activities in turn: first the SDK's
 * authentication activity, then the page it launches. The helpers build both by hand from the
 * application's started-activity queue.
 */
package ch.ricardo.ui.account

import analytics2.AppsFlyerManager
import analytics2.BeagleNativeManager
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.consent.ConsentSdk
import app.featureflags.FeatureFlags
import auth.session.SessionDomain
import auth.user.UserManager
import ch.ricardo.di.appModules
import com.auth0.android.provider.AuthenticationActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.qxl.Client.BuildConfig
import com.qxl.Client.R
import databinding.AccountBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn
import start.installBrowser
import stubs.sdk.signin.SignInPageActivity
import java.lang.reflect.Proxy

/** The account overview signs in through the sign-in page, shows the user, opens its sections, logs out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountTest {

    /** Hosts the account screen in a navigation graph with its sections' destinations, as the main screen's graph does. */
    class Host : AppCompatActivity() {
        /**
         * The theme is set before super.onCreate so that the fragments inflate with its
         * attributes. commitNow adds the NavHostFragment synchronously, so its navController
         * already exists when the graph is set below.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_Ricardo_Orange_App)
            super.onCreate(savedInstanceState)
            val host = NavHostFragment()
            supportFragmentManager.beginTransaction().add(android.R.id.content, host, "nav").setPrimaryNavigationFragment(host).commitNow()
            // The account destination takes a nullable userOrigin argument that defaults to null,
            // so it can open as the start destination without arguments. Each action id points at
            // a destination that the forEach below registers.
            host.navController.graph = host.navController.createGraph(startDestination = R.id.accountFragment) {
                fragment<AccountFragment>(R.id.accountFragment) {
                    argument("userOrigin") { type = NavType.ParcelableType(AccountUserOrigin::class.java); nullable = true; defaultValue = null }
                    action(R.id.showSettings) { destinationId = R.id.settingsFragment }
                    action(R.id.showSolbeRa) { destinationId = R.id.solbeRaFragment }
                    action(R.id.showCustomerService) { destinationId = R.id.customerServiceFragment }
                    action(R.id.showSelviFen) { destinationId = R.id.selviFenFragment }
                    action(R.id.showDaldeVio) { destinationId = R.id.daldeVioFragment }
                    action(R.id.showWebView) { destinationId = R.id.webViewFragment }
                }
                // Every section is the same blank Section fragment. A navigation therefore lands
                // on the right id but shows nothing, and popBackStack returns to the account
                // screen.
                listOf(R.id.settingsFragment, R.id.solbeRaFragment, R.id.customerServiceFragment, R.id.selviFenFragment,
                    R.id.daldeVioFragment, R.id.webViewFragment).forEach { fragment<Section>(it) }
            }
        }

        /**
         * Looks the host up by the "nav" tag used in onCreate. Called before onCreate, it finds no
         * fragment and the cast throws.
         */
        val navController: NavController get() = (supportFragmentManager.findFragmentByTag("nav") as NavHostFragment).navController
    }

    /**
     * A blank destination with a no-argument constructor, so the navigation library can create it
     * for any section id.
     */
    class Section : Fragment()

    /**
     * Created anew in every setUp and stopped in tearDown. Tests read its request log, whose
     * entries have the form "GET /m/users/self".
     */
    private lateinit var backend: Backend

    /** Shared pieces that no module of the build binds yet. */
    private inline fun <reified T> absent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    /**
     * Everything the app reaches for is prepared before startKoin runs: the key store replacement,
     * the browser, Firebase, the backend, and the endpoint (set both as a system property and on
     * BuildConfig).
     */
    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        // The sign-in page's browser (the stand-in) offers no custom-tabs service.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        installBrowser(app)
        // Initialising the default Firebase app twice in one process throws. It is therefore only
        // initialised when no app exists yet.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("stand-in").setGcmSenderId("1").build())
        }
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        startKoin {
            androidContext(app)
            // The extra module is added after appModules. Each of its four singles answers every
            // method with false where the return type is primitive boolean, and with null
            // otherwise.
            modules(appModules + module {
                single<BeagleNativeManager> { absent() }
                single<AppsFlyerManager> { absent() }
                single<ConsentSdk> { absent() }
                single<FeatureFlags> { absent() }
            })
        }
        // The session and the user follow the login state from the start, as RicardoApplication starts them.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Both objects get the same scope on Dispatchers.Main. Under the paused looper, their work
        // runs only when a test idles the main looper.
        koin.get<SessionDomain>().setCallback(scope)
        koin.get<UserManager>().initialize(scope)
    }

    @After
    fun tearDown() {
        // Koin is stopped so that the next test's startKoin finds no running context; starting
        // Koin while one is already running throws.
        stopKoin()
        backend.stop()
    }

    private val koin get() = GlobalContext.get()

    private fun idleUntil(condition: () -> Boolean) {
        // Polls the condition for at most 60 000 ms. Each round runs everything queued on the main
        // looper, then sleeps 20 ms so that results from network threads can be posted.
        val until = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < until && !condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The loop does not throw on timeout. This final idle runs either way, and the caller's
        // assertions then report a condition that never came true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The NavHostFragment's child manager keeps the current destination as its primary navigation
     * fragment. The cast fails while a Section is on top, so the tests pop back before calling
     * this.
     */
    private fun account(host: Host) = host.supportFragmentManager.findFragmentByTag("nav")!!.childFragmentManager.primaryNavigationFragment as AccountFragment

    /**
     * Reads the binding of whichever AccountFragment is current at the time of each call, rather
     * than holding on to one.
     */
    private fun views(host: Host) = account(host).binding

    /** The sign-in SDK opens its page in the browser (the sign-in page stand-in), where the user signs in. */
    private fun signInOnThePage(host: Host, username: String, password: String) {
        // The login click starts the SDK's AuthenticationActivity. Once that is set up, it starts
        // the page. Each step waits until the queue has an entry, and nextStartedActivity then
        // removes it.
        val application = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { application.peekNextStartedActivity() != null }
        val sdk = Robolectric.buildActivity(AuthenticationActivity::class.java, application.nextStartedActivity).setup()
        idleUntil { application.peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(SignInPageActivity::class.java, application.nextStartedActivity).setup().get()
        page.window.decorView.findViewWithTag<EditText>("username").setText(username)
        page.window.decorView.findViewWithTag<EditText>("password").setText(password)
        page.window.decorView.findViewWithTag<Button>("sign_in").performClick()
        // The page finishing marks the sign-in as done. The SDK activity is then paused, the
        // lifecycle step it gets when another activity comes in front of it.
        idleUntil { page.isFinishing }
        sdk.pause()
    }

    private fun openAccountAndSignIn(): Host {
        // setup() takes Host through create, start and resume. The idle lets the account screen
        // draw its signed-out state before login is clicked.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        views(host).login.performClick()
        signInOnThePage(host, "testuser", "Test1234!")
        // Returns only once the username field is non-empty, that is, once the user's data has
        // reached the screen.
        idleUntil { views(host).username.text.isNotEmpty() }
        return host
    }

    @Test
    fun showsTheSignedInUserAndOpensItsSections() {
        val host = openAccountAndSignIn()
        val views = views(host)

        assertEquals("testuser", views.username.text.toString())
        assertEquals("test@example.com", views.email.text.toString())
        assertEquals(View.VISIBLE, views.logout.visibility)
        assertTrue(backend.log.contains("GET /m/users/self"))

        views.settings.performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.settingsFragment }
        assertEquals(R.id.settingsFragment, host.navController.currentDestination?.id)
        // Each section is opened from the account screen. popBackStack plus an idle in between
        // makes account(host) an AccountFragment again before the next row is clicked.
        host.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        account(host).sellingSectionsBinding!!.sectionFifth.performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.daldeVioFragment }
        assertEquals(R.id.daldeVioFragment, host.navController.currentDestination?.id)
        // My biddings opens the auctions page, Price offers the price offers page; Bought keeps the bought orders.
        listOf({ s: app.binding.SectionScrollBinding -> s.sectionFirst } to "/de/my-account/buying/offers/",
            { s: app.binding.SectionScrollBinding -> s.sectionThird } to "/my-market/buying/price-offers").forEach { (row, page) ->
            host.navController.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
            // Each pair holds a row getter and the path that the web view's URL must end with. The
            // URL arrives as the WebViewInternalArgs parcelable in the new back-stack entry's
            // arguments.
            row(account(host).sectionsBinding!!).performClick()
            idleUntil { host.navController.currentDestination?.id == R.id.webViewFragment }
            val args = host.navController.currentBackStackEntry?.arguments?.getParcelable<ch.ricardo.ui.web.WebViewInternalArgs>("webViewInternalArgs")
            // The actual URL is the failure message. A missing argument gives an empty string,
            // which fails the endsWith check because no page path is empty.
            assertTrue(args?.url.toString(), args?.url.orEmpty().endsWith(page))
        }
        host.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        account(host).sectionsBinding!!.sectionSecond.performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.selviFenFragment }
        assertEquals(R.id.selviFenFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun logoutClearsTheSession() {
        val host = openAccountAndSignIn()
        val session = koin.get<SessionDomain>()
        // runBlocking reads the session's suspending login state on the test thread.
        assertTrue(runBlocking { session.getLoginState() })

        views(host).logout.performClick()
        signOutOnThePage()
        // Both conditions are awaited together: the session may clear before or after the screen
        // switches back to its login button, so either one alone could end the wait too early.
        idleUntil { !runBlocking { session.getLoginState() } && views(host).login.visibility == View.VISIBLE }

        assertFalse(runBlocking { session.getLoginState() })
        assertEquals(null, runBlocking { koin.get<app.user.UserSession>().getToken() })
        assertEquals(View.VISIBLE, views(host).login.visibility)
        assertEquals(View.GONE, views(host).logout.visibility)
        // Matched by prefix, so a query after the path still counts.
        assertTrue(backend.log.any { it.startsWith("GET /m/signin/v2/logout") })
    }

    /** The SDK's logout page goes back to the app at once. */
    private fun signOutOnThePage() {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Follows the same two-activity sequence as signInOnThePage. Here the page finishes
        // without any input.
        idleUntil { application.peekNextStartedActivity() != null }
        val sdk = Robolectric.buildActivity(AuthenticationActivity::class.java, application.nextStartedActivity).setup()
        idleUntil { application.peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(SignInPageActivity::class.java, application.nextStartedActivity).setup().get()
        idleUntil { page.isFinishing }
        sdk.pause()
    }
}

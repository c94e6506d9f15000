package ch.ricardo.ui.cockpit

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.MainActivity
import com.auth0.android.provider.AuthenticationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.qxl.Client.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.sdk.signin.SignInPageActivity

/** J60: the saved tab from the bottom bar (signing in there shows the user's watchlist) and from a link to one of its tabs. */
@RunWith(RobolectricTestRunner::class)
class SavedTabTest {

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = AppHost.startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @After
    fun tearDown() = AppHost.newProcess()

    private fun idleUntil(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < until && !condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        AppHost.idle()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun cockpit(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.homeNavHost)!!.childFragmentManager.primaryNavigationFragment as CockpitFragment

    /** The sign-in SDK opens its page (the sign-in page stand-in), where the user signs in. */
    private fun signInOnThePage(username: String, password: String) {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { application.peekNextStartedActivity() != null }
        val sdk = Robolectric.buildActivity(AuthenticationActivity::class.java, application.nextStartedActivity).setup()
        idleUntil { application.peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(SignInPageActivity::class.java, application.nextStartedActivity).setup().get()
        page.window.decorView.findViewWithTag<EditText>("username").setText(username)
        page.window.decorView.findViewWithTag<EditText>("password").setText(password)
        page.window.decorView.findViewWithTag<Button>("sign_in").performClick()
        idleUntil { page.isFinishing }
        sdk.pause()
    }

    @Test
    fun savedFromTheBarShowsTheSignedInUsersWatchlist() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.cockpitFragment
        AppHost.idle()
        assertEquals(R.id.cockpitFragment, activity.navController.currentDestination?.id)

        cockpit(activity).binding.loginButton.performClick()
        signInOnThePage("testuser", "Test1234!")
        idleUntil { texts(activity.window.decorView).contains("Tablet 10 Zoll mit Huelle") }

        val shown = texts(cockpit(activity).binding.viewPager)
        assertTrue(shown.toString(), shown.containsAll(listOf("Tablet 10 Zoll mit Huelle", "Skis 170 cm mit Bindung")))
        assertEquals(0, cockpit(activity).binding.tabLayout.selectedTabPosition)
    }

    @Test
    fun aLinkToTheSavedSearchesOpensThatTab() {
        val link = "https://www.marketplace.example/de/my-account/saved/searches"
        val activity = AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().packageName)).get()
        idleUntil { activity.navController.currentDestination?.id == R.id.cockpitFragment }
        assertEquals(R.id.cockpitFragment, activity.navController.currentDestination?.id)
        val tabs: TabLayout = cockpit(activity).binding.tabLayout
        idleUntil { tabs.selectedTabPosition == 1 }
        assertEquals(1, tabs.selectedTabPosition)
    }
}

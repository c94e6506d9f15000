/*
 * Drives the whole app under Robolectric with the main looper paused, so every helper has to
 * advance that looper itself. Compose screens are searched through the unmerged semantics trees of
 * all Compose roots under the window, and clicks invoke the OnClick action of the nearest
 * clickable ancestor. The first test opens the bar's cyteLorFragment tab signed out, signs in
 * through the activities the SDK starts, waits for the cached user, and then checks the activity
 * that the start button starts. The second test maps two users through UserStateMapper, both from
 * the view model's starting content, and compares the required actions.
 */
package ch.ricardo.ui.lanbeRel.compose

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.cyteLor.UserStateMapper
import app.user.mapping.UserRole
import ch.ricardo.shared.data.models.response.user.IbanInfo
import ch.ricardo.shared.data.models.response.user.UserResponse
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.MainActivity
import com.auth0.android.provider.AuthenticationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import requiredaction.ui.RequiredAction
import stubs.sdk.signin.SignInPageActivity

/** The bar's Sell tab asks a signed-out user to log in first; signed in as a seller, the tips start the listing form. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SellTabTest : AppTest() {

    /**
     * Checks the condition, idles the main looper and sleeps 20 ms, and repeats this for up to 60
     * s. On timeout it returns without failing, so the caller's next assertion or `!!` is what
     * reports it.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < until && !condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Runs anything posted after the last loop pass, including work queued by the final check.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Walks the views depth-first from the decor view and collects, in pre-order, the unmerged
     * semantics nodes of each Compose root it meets. Plain views add no nodes.
     */
    private fun nodes(activity: MainActivity): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out.add(n); n.children.forEach { walk(it) } }
        fun views(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        views(activity.window.decorView)
        return out
    }

    /**
     * Gives the first node whose test tag equals `tag`, or any of whose Text entries equals `text`
     * exactly. It gives null if both are null.
     */
    private fun node(activity: MainActivity, text: String? = null, tag: String? = null): SemanticsNode? = nodes(activity).firstOrNull { n ->
        (tag != null && n.config.getOrNull(SemanticsProperties.TestTag) == tag) ||
            (text != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true)
    }

    private fun click(node: SemanticsNode) {
        var n: SemanticsNode? = node
        // Text and tags often sit on nodes without a click action in the unmerged tree, so this
        // climbs to the nearest ancestor that has one. If there is none, the `!!` below throws.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the state changes from the click settle before the caller checks the screen again.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The sign-in SDK opens its page in the browser (the sign-in page stand-in), where the user signs in. */
    private fun signInOnThePage(username: String, password: String) {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        idleUntil { application.peekNextStartedActivity() != null }
        // The first started activity is handed to the SDK's AuthenticationActivity, and that
        // activity's own start request opens the page.
        val sdk = Robolectric.buildActivity(AuthenticationActivity::class.java, application.nextStartedActivity).setup()
        idleUntil { application.peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(SignInPageActivity::class.java, application.nextStartedActivity).setup().get()
        page.window.decorView.findViewWithTag<EditText>("username").setText(username)
        page.window.decorView.findViewWithTag<EditText>("password").setText(password)
        page.window.decorView.findViewWithTag<Button>("sign_in").performClick()
        // The page finishes once its sign-in went through, so waiting for that is what orders the
        // rest of the test after the login.
        idleUntil { page.isFinishing }
        sdk.pause()
    }

    @Test
    fun signedOutLogsInFirstThenTheSellerStartsAListing() {
        // Makes any bind to a Custom Tabs service fail, so the sign-in SDK finds no such service
        // to use.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        // Setting the selected item goes through the bar's item listener, just as a tap on the tab
        // would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.cyteLorFragment
        val logIn = activity.getString(R.string.Account_LogIn)
        idleUntil { node(activity, text = logIn) != null }
        assertEquals(R.id.cyteLorFragment, activity.navController.currentDestination?.id)

        click(node(activity, text = logIn)!!)
        signInOnThePage("lena_lister", "Lister1234!")
        // Waits for both conditions because the next two lines read the cached user, which may lag
        // behind the button appearing.
        idleUntil { node(activity, tag = "start-selling-button") != null && GlobalContext.get().get<auth.user.UserManager>().getCachedUser() != null }
        assertTrue(backend.log.any { it.startsWith("GET /m/users/self") })
        assertEquals("3003", GlobalContext.get().get<auth.user.UserManager>().getCachedUser()?.userId)

        click(node(activity, tag = "start-selling-button")!!)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // `nextStartedActivity` takes the intent off the queue, so it has to be read once into
        // `started`.
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull(started)
        assertEquals("ch.ricardo.lanberel.base.LanbeRelActivity", started.component?.className)
    }

    @Test
    fun theProfileComesBeforeTheIban() {
        AppHost.launch(AppHost.launcherIntent())
        val viewModel = GlobalContext.get().get<CyteLorViewModel>()
        // Only the role and the IBAN vary; every other field is fixed, and the IBAN is wrapped in
        // an IbanInfo.
        fun user(role: UserRole?, iban: String?) = UserResponse(
            "", emptyList(), "1", "Tina", "Tester", "tina", "tina@example.com", "CH", 0, null, null, false, null, null,
            IbanInfo(iban, null, null), role, null,
        )
        val start = viewModel.viewState.value.content

        // A null role with a null IBAN gives CompleteProfile, and a SELLER with a blank IBAN (" ")
        // gives MissingIban.
        assertEquals(RequiredAction.CompleteProfile, UserStateMapper(viewModel, user(null, null)).invoke(start).requiredAction)
        assertEquals(RequiredAction.MissingIban, UserStateMapper(viewModel, user(UserRole.SELLER, " ")).invoke(start).requiredAction)
    }
}

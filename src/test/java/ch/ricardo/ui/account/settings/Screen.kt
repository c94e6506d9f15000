package ch.ricardo.ui.account.settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.MainActivity
import com.auth0.android.provider.AuthenticationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qxl.Client.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.sdk.signin.SignInPageActivity

/** What the account area's tests do on the screen, as a user does: read the texts, tap a text, sign in on the page. */
object Screen {

    fun idleUntil(condition: () -> Boolean) = AppHost.idleUntil(condition)

    /** The remote config's [values] set, its other values kept, once the app can read them. */
    fun remoteConfig(vararg values: Pair<String, String>) {
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + values)
        idleUntil { values.all { (key, value) -> config.getString(key) == value } }
    }

    private fun nodes(root: ViewRootForTest): List<SemanticsNode> {
        // The host draws no frames: Compose's pending measure and layout (which lazy lists compose their items in) run here.
        root.measureAndLayoutForTest()
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out.add(n); n.children.forEach { walk(it) } }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    /** The texts shown (views' and Compose nodes'). */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) nodes(v).forEach { n -> text(n)?.let { out.add(it) } }
            else if (v is TextView) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** The on/off of the switch in the Compose row (a list's row, a view of its own) that shows [label]. */
    fun toggleOf(activity: Activity, label: String): ToggleableState? {
        var state: ToggleableState? = null
        fun walk(v: View) {
            if (v is ViewRootForTest) nodes(v).takeIf { all -> all.any { text(it) == label } }
                ?.let { all -> state = all.firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) } }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return state
    }

    /** The Compose text field that has the focus, where the keyboard types. */
    fun focusedField(activity: Activity): SemanticsConfiguration? {
        var field: SemanticsConfiguration? = null
        fun walk(v: View) {
            if (v is ViewRootForTest) nodes(v).firstOrNull { SemanticsProperties.EditableText in it.config && it.config.getOrNull(SemanticsProperties.Focused) == true }
                ?.let { field = it.config }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return field
    }

    /** Swipes the screen's list up until its end shows, as a finger does (the rows that leave are reused). */
    fun scrollToEnd(activity: Activity) {
        fun lists(v: View): List<RecyclerView> = (if (v is RecyclerView && v.isShown) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())
        val list = lists(activity.window.decorView).first { it.canScrollVertically(1) }
        while (list.canScrollVertically(1)) { list.scrollBy(0, list.height / 2); AppHost.idle() }
    }

    /** Taps the view or Compose node showing [label] (or its nearest clickable parent); false when none shows it. */
    fun tap(activity: Activity, label: String): Boolean = tapIn(activity.window.decorView, label)

    /** As [tap], in the views under [root] (a dialog's window). */
    fun tapIn(root: View, label: String): Boolean {
        var action: (() -> Unit)? = null
        fun walk(v: View) {
            if (action != null || v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) {
                var n = nodes(v).firstOrNull { text(it) == label }
                while (n != null && action == null) {
                    n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { a -> action = { a() } }
                    n = n.parent
                }
            } else if (v is TextView && v.text.toString() == label) {
                var c: View? = v
                while (c != null && !c.isClickable) c = c.parent as? View
                action = { (c ?: v).performClick() }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        action?.invoke() ?: return false
        AppHost.idle()
        return true
    }

    /** Taps the Compose node described as [description] (an icon button), or its nearest clickable parent. */
    fun tapDescribed(activity: Activity, description: String): Boolean {
        var action: (() -> Unit)? = null
        fun walk(v: View) {
            if (action != null || v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) {
                var n = nodes(v).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
                while (n != null && action == null) {
                    n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { a -> action = { a() } }
                    n = n.parent
                }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        action?.invoke() ?: return false
        AppHost.idle()
        return true
    }

    /** The launcher's app on its account tab. */
    fun openAccount(): MainActivity {
        val activity = AppHost.launch(AppHost.launcherIntent()).get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.accountFragment
        idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment }
        return activity
    }

    /** Signed in as testuser, the settings' list titled [list] open, once its row [row] shows. */
    fun openSettingsList(list: Int, row: Int): MainActivity {
        val activity = openAccount()
        signIn(activity)
        activity.findViewById<View>(R.id.settings)!!.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.settingsFragment }
        tap(activity, activity.getString(list))
        idleUntil { activity.getString(row) in texts(activity) }
        return activity
    }

    /** Signs in from the account tab: the sign-in SDK opens its page (the stand-in), where the user signs in. */
    fun signIn(activity: MainActivity, username: String = "testuser", password: String = "Test1234!", waitForUser: Boolean = true) {
        activity.findViewById<View>(R.id.login)!!.performClick()
        signInOnThePage(username, password)
        if (waitForUser) idleUntil { activity.findViewById<TextView>(R.id.username)?.text?.isNotEmpty() == true }
    }

    /** The sign-in page that the app opened through the sign-in SDK: the user signs in there. */
    fun signInOnThePage(username: String, password: String) {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // The sign-in page's browser (the stand-in) offers no custom-tabs service.
        application.declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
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
}

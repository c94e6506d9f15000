package ch.ricardo.ui.orders

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The bought orders' search, signed in (a class of its own: the app's Compose Koin scope lives a process). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1200dp")
class OrdersSearchTest : AppTest() {

    /** The search screen opens (its field asks for the focus) and the typed text narrows the list to the purchases it names. */
    @Test
    fun theBuyerSearchesThePurchases() {
        val activity = Screen.openAccount()
        Screen.signIn(activity)
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_boughtTitle)))
        Screen.idleUntil { "Board game" in shown(activity) }

        assertTrue(shown(activity).toString(), Screen.tap(activity, activity.getString(R.string.Common_Search)))
        search(activity, "camera")
        Screen.idleUntil { "Board game" !in shown(activity) }
        assertTrue(shown(activity).toString(), "Vintage camera" in shown(activity) && "Road bike" !in shown(activity))
    }

    /** Types [text] into the text field shown and submits it with the keyboard's action. */
    private fun search(activity: Activity, text: String) {
        fun field(v: View): SemanticsNode? {
            if (v is ViewRootForTest) {
                val nodes = ArrayList<SemanticsNode>()
                fun all(n: SemanticsNode) { nodes += n; n.children.forEach { all(it) } }
                all(v.semanticsOwner.unmergedRootSemanticsNode)
                nodes.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }?.let { return it }
            }
            return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
        }
        Screen.idleUntil { shown(activity).isNotEmpty() && field(activity.window.decorView) != null }
        field(activity.window.decorView)!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        AppHost.idle()
        field(activity.window.decorView)!!.config[SemanticsActions.OnImeAction].action!!()
        AppHost.idle()
    }
}

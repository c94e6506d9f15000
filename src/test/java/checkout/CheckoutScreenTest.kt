package checkout

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.ui.AppHost
import org.junit.After
import org.robolectric.Shadows.shadowOf
import start.installCrashHandler
import stubs.device.AndroidKeyStoreStandIn

/**
 * The checkout's screens as the tests drive them: the host's part, the main looper run
 * (an uncaught exception is the app's crash), and the Compose nodes' texts, taps and typing.
 */
abstract class CheckoutScreenTest {

    @After
    fun tearDown() = AppHost.newProcess()

    protected var crash: Throwable? = null
    protected lateinit var activity: CheckoutActivity

    /** The host's part: the platform key store and the crash handler. */
    protected fun startHost() {
        AndroidKeyStoreStandIn.install()
        installCrashHandler { crash = it }
    }

    protected fun idle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        crash?.let { throw AssertionError("the app crashed", it) }
    }

    protected fun <T : Any> waitFor(probe: () -> T?): T {
        repeat(200) { idle(); probe()?.let { return it } }
        error("not on the screen: " + texts())
    }

    protected fun nodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out.add(n); n.children.forEach { walk(it) } }
        fun find(v: View) {
            // As Compose's test rule does: a window that the host never draws still lays out what it composed.
            if (v is ViewRootForTest) walk(v.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(activity.window.decorView)
        return out
    }

    protected fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

    protected fun texts() = nodes().map { it.text() }.filter { it.isNotBlank() }

    protected fun tap(text: String) {
        var node: SemanticsNode? = waitFor { nodes().firstOrNull { it.text() == text } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    protected fun type(field: String, text: String) {
        fun SemanticsNode.label(): String = text() + children.joinToString(" ") { it.label() }
        val node = waitFor { nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && it.label().contains(field) } }
        node.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        idle()
    }
}

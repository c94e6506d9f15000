package checkout

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.user.UserSession
import app.user.info.TokenProvider
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.ui.AppTest
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import stubs.backend.Backend
import start.installCrashHandler
import stubs.device.AndroidKeyStoreStandIn

/**
 * The checkout's screens as the tests drive them: the host's part, the main looper run
 * (an uncaught exception is the app's crash), and the Compose nodes' texts, taps and typing.
 */
abstract class CheckoutScreenTest : AppTest() {

    protected var crash: Throwable? = null
    protected lateinit var activity: CheckoutActivity

    /** Buys [offerId] at the stand-in as the test user's app does, delivered by [methodId]; answers the new order's id. */
    protected fun createOrder(offerId: String, methodId: String): String {
        val created = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI(backend.baseUrl + "checkout/orders")).header("Authorization", "Bearer " + backend.store.issueToken(1001))
                .POST(HttpRequest.BodyPublishers.ofString("""{"offer_id":"$offerId","quantity":1,"delivery_option":{"method_id":"$methodId"}}""")).build(),
            HttpResponse.BodyHandlers.ofString(),
        ).body()
        return Regex(""""order_id":"(\d+)"""").find(created)!!.groupValues[1]
    }

    /** The host's part: the platform key store and the crash handler. */
    protected fun startHost() {
        AndroidKeyStoreStandIn.install()
        installCrashHandler { crash = it }
    }

    /** The host's part, the test user signed in (the sign-in area's session) and the checkout launched with [args]. */
    protected fun checkoutSignedIn(backend: Backend, args: CheckoutRegularArgs) {
        startHost()
        val session = SignedIn("1001", backend.store.issueToken(1001))
        loadKoinModules(module {
            single<UserSession> { session }
            single<TokenProvider> { session }
        })
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "ch.ricardo.checkout.CheckoutActivity")
            .putExtra("pay_order_args_key", args)
        activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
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

    /** A finger's press and release on the middle of the node showing [text] (a control that takes touches, not clicks). */
    protected fun press(text: String) {
        val bounds = waitFor { nodes().firstOrNull { it.text() == text } }.boundsInRoot
        fun find(v: View): View? = v.takeIf { it is ViewRootForTest }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val root = find(activity.window.decorView)!!
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, action, bounds.center.x, bounds.center.y, 0))
        }
        idle()
    }

    protected fun type(field: String, text: String) {
        fun SemanticsNode.label(): String = text() + children.joinToString(" ") { it.label() }
        val node = waitFor { nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && it.label().contains(field) } }
        node.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        idle()
    }
}

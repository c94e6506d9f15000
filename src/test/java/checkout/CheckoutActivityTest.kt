package checkout

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.analytics.checkout.AddressCheckoutAnalytics
import app.analytics.checkout.BuyNowCheckoutAnalytics
import app.analytics.checkout.CheckoutTracker
import app.user.UserSession
import checkout.payment.PaymentCheckoutAnalytics
import app.user.info.TokenProvider
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.ui.AppHost
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.installCrashHandler
import stubs.backend.Backend
import stubs.device.AndroidKeyStoreStandIn

/**
 * Buy now (J30) as the product page starts it: CheckoutActivity with the article's buy-now arguments, the
 * delivery method and the shipping address (completed from the stand-in's suggestions and verified), the
 * payment method, and the order created at the stand-in, whose bank transfer slip the checkout then shows.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutActivityTest {

    companion object {
        private lateinit var backend: Backend

        @BeforeClass @JvmStatic
        fun startBackend() { backend = AppHost.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @After
    fun tearDown() = AppHost.newProcess()

    private var crash: Throwable? = null
    private lateinit var activity: CheckoutActivity

    @Test
    fun buyNowWalksDeliveryAddressAndPaymentToTheOrder() {
        AndroidKeyStoreStandIn.install()
        installCrashHandler { crash = it }
        // The test user signed in (the sign-in area's session), and the checkout's analytics, which no module binds yet.
        val session = SignedIn("1001", backend.store.issueToken(1001))
        loadKoinModules(module {
            single<UserSession> { session }
            single<TokenProvider> { session }
            single<BuyNowCheckoutAnalytics> { atDefaults() }
            single<AddressCheckoutAnalytics> { atDefaults() }
            single<CheckoutTracker> { atDefaults() }
            single<PaymentCheckoutAnalytics> { atDefaults() }
        })
        val before = backend.store.all("checkout_orders").size
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "ch.ricardo.checkout.CheckoutActivity")
            .putExtra("pay_order_args_key", CheckoutRegularArgs.BuyNow("2222222222"))
        activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()

        tap("Postversand A-Post")
        type("FirstName", "Test")
        type("LastName", "User")
        type("ZipCode", "80")
        tap("8000 Zürich")
        type("StreetName", "Bahnhof")
        tap("Bahnhofstrasse")
        type("StreetNr", "1")
        tap("Common Continue")
        tap("PaymentMethod Bank")
        tap("TorvoTor Checkout Buy")

        val order = waitFor { backend.store.all("checkout_orders").drop(before).firstOrNull() }
        assertEquals(25_900L, order["total_price_cents"])
        // The bank transfer's payment screen follows, with the order's payment slip.
        waitFor { nodes().firstOrNull { it.text() == order["id"] } }
    }

    private fun idle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        crash?.let { throw AssertionError("the app crashed", it) }
    }

    private fun <T : Any> waitFor(probe: () -> T?): T {
        repeat(200) { idle(); probe()?.let { return it } }
        error("not on the screen: " + texts())
    }

    private fun nodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out.add(n); n.children.forEach { walk(it) } }
        fun find(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(activity.window.decorView)
        return out
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

    private fun texts() = nodes().map { it.text() }.filter { it.isNotBlank() }

    private fun tap(text: String) {
        var node: SemanticsNode? = waitFor { nodes().firstOrNull { it.text() == text } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    private fun type(field: String, text: String) {
        fun SemanticsNode.label(): String = text() + children.joinToString(" ") { it.label() }
        val node = waitFor { nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && it.label().contains(field) } }
        node.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        idle()
    }
}

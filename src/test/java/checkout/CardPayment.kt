package checkout

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import com.auth0.android.provider.AuthenticationActivity
import stubs.sdk.signin.SignInPageActivity
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.installCrashHandler

/**
 * The card payments' tests: each in its own class, so in its own process, as the app's Compose Koin scope
 * (a composition local's default, kept once a process) asks.
 */
abstract class CardPayment : CheckoutScreenTest() {

    protected val application get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The app opened with [intent] as AppHost does, its crashes failing this test's steps too. */
    protected fun launch(intent: Intent): MainActivity =
        AppHost.launch(intent).get().also { installCrashHandler { crash = it } }

    /** An order of [offerId] shipped by post, opened from its payment link (the buyer signs in first), paid with [card]. */
    protected fun openOrderToPayByCard(card: String, offerId: String = "2222222222"): String {
        startHost()
        val orderId = createOrder(offerId, "1")

        application.declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/checkout/payment/?orderId=$orderId")))
        val sdk = Robolectric.buildActivity(AuthenticationActivity::class.java, waitFor { application.nextStartedActivity }).setup()
        val signIn = Robolectric.buildActivity(SignInPageActivity::class.java, waitFor { application.nextStartedActivity }).setup().get()
        signIn.window.decorView.findViewWithTag<EditText>("username").setText("testuser")
        signIn.window.decorView.findViewWithTag<EditText>("password").setText("Test1234!")
        signIn.window.decorView.findViewWithTag<Button>("sign_in").performClick()
        waitFor { signIn.isFinishing.takeIf { it } }
        sdk.pause()
        val checkout = waitFor { application.nextStartedActivity?.takeIf { it.component?.className == CheckoutActivity::class.java.name } }
        activity = Robolectric.buildActivity(CheckoutActivity::class.java, checkout).setup().get()

        tap("PaymentMethod CreditCard")
        tap("Common Continue")
        type("Card number", card)
        tap(waitFor { texts().firstOrNull { it.startsWith("TorvoTor Payment Screen Pay CreditCard Title ") } })
        return orderId
    }
}

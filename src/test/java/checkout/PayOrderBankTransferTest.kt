package checkout

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import com.auth0.android.provider.AuthenticationActivity
import stubs.sdk.signin.SignInPageActivity
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.ui.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Bank transfer: an unpaid order opened from its payment link (the app opens its checkout to pay the
 * order), paid by bank transfer: the payment slip shown, the order marked as paid at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PayOrderBankTransferTest : CheckoutScreenTest() {

    @Test
    fun anOrderOpenedFromItsPaymentLinkIsMarkedAsPaid() {
        startHost()
        val orderId = createOrder("2222222222", "8")

        // Not signed in: the link's payment waits for the sign-in (the sign-in SDK's page, in a browser that offers
        // no custom-tabs service), then the checkout opens.
        val application = shadowOf(RuntimeEnvironment.getApplication())
        application.declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/checkout/payment/?orderId=$orderId")))
        val sdk = Robolectric.buildActivity(AuthenticationActivity::class.java, waitFor { application.nextStartedActivity }).setup()
        val page = Robolectric.buildActivity(SignInPageActivity::class.java, waitFor { application.nextStartedActivity }).setup().get()
        page.window.decorView.findViewWithTag<EditText>("username").setText("testuser")
        page.window.decorView.findViewWithTag<EditText>("password").setText("Test1234!")
        page.window.decorView.findViewWithTag<Button>("sign_in").performClick()
        waitFor { page.isFinishing.takeIf { it } }
        sdk.pause()
        val checkout = waitFor { application.nextStartedActivity?.takeIf { it.component?.className == CheckoutActivity::class.java.name } }
        activity = Robolectric.buildActivity(CheckoutActivity::class.java, checkout).setup().get()

        tap("PaymentMethod Bank")
        tap("Common Continue")
        waitFor { nodes().firstOrNull { it.text() == orderId } }
        // The slip's IBAN in its groups of four, and its beneficiary: the article's seller (seller_anna), her name and address.
        assertTrue(texts().toString(), "CH93 0076 2011 6238 5295 7" in texts())
        assertTrue(texts().toString(), "Anna Verkauf\nMarktgasse 5\n3011 Bern" in texts())
        tap("Payment MarkAsPaid ButtonText")

        waitFor { backend.store.find("checkout_orders", orderId)!!["payment_state"].takeIf { it == "marked_as_paid" } }
        waitFor { nodes().firstOrNull { it.text() == "Payment Manage My Purchase Button Title" } }
    }

}

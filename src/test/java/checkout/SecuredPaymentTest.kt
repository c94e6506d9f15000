package checkout

import android.content.Intent
import android.net.Uri
import ch.ricardo.checkout.CheckoutActivity
import java.net.HttpURLConnection
import java.net.URL
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Card payment with 3-D Secure and its result: an unpaid shipped order opened from its payment link by
 * the signed-in buyer, paid by a card that asks for 3-D Secure: the provider's page opens in the browser, and its
 * return link (the payment-status link with the payin and the redirect result) opens the app again, which completes
 * the payment: the order is paid at the stand-in and the confirmation shows the amount paid (the app's money format).
 */
@RunWith(RobolectricTestRunner::class)
class SecuredPaymentTest : CardPayment() {

    @Test
    fun aCardPaymentPassesThe3dsRedirectToTheConfirmation() {
        val orderId = openOrderToPayByCard("4212345678901237", "5555555555")

        // The provider's 3-D Secure page in the browser sends the buyer back to the app's payment-status link.
        val page = waitFor { application.nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        val connection = URL(page.dataString).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location"))))
        val finish = waitFor { application.nextStartedActivity?.takeIf { it.component?.className == CheckoutActivity::class.java.name } }
        activity = Robolectric.buildActivity(CheckoutActivity::class.java, finish).setup().get()

        waitFor { nodes().firstOrNull { it.text() == "TorvoTor Payment Success Content 1'018.40" } }
        assertEquals(true, backend.store.find("checkout_orders", orderId)!!["buyer_has_paid"])

        // Continue shopping leaves the checkout for the app's home (an action that must reach MainActivity).
        application.checkActivities(true)
        tap("Checkout Continue Shopping")
        application.checkActivities(false)
        val home = launch(waitFor { application.nextStartedActivity?.takeIf { it.action == "ch.ricardo.shared.util.OPEN_HOME" } })
        assertEquals(R.id.homeFragment, home.navController.currentDestination?.id)
        assertEquals(true, activity.isFinishing)
    }
}

package ch.ricardo.ui.orders

import android.content.Intent
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.qxl.Client.R
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** From the account tab, signed in: Pay on an unpaid purchase opens its payment. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1200dp")
class PayPurchaseTest : AppTest() {

    /** The checkout reads the bought order and its article from the stand-in and offers the order's payment methods. */
    @Test
    fun payOnAnUnpaidPurchaseOpensItsPayment() {
        val activity = Screen.openAccount()
        Screen.signIn(activity, "seller_anna", "Seller1234!")
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_boughtTitle)))
        Screen.idleUntil { "Coffee grinder" in shown(activity) }
        assertTrue(shown(activity).toString(), Screen.tap(activity, "Coffee grinder"))
        val pay = activity.getString(R.string.OrderDetailsPage_CTA_Buyer_MarkAsPaid_Delivery_Action)
        Screen.idleUntil { pay in shown(activity) }
        assertTrue(Screen.tap(activity, pay))

        // The payment's intent reaches the app's main screen, which starts the checkout for the order.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        AppHost.launch(started.nextStartedActivity)
        var checkoutIntent: Intent? = null
        Screen.idleUntil { started.nextStartedActivity?.takeIf { it.component?.className == CheckoutActivity::class.java.name }?.also { checkoutIntent = it } != null }
        // Frames come as the clock moves on, as in the start: an animation that never ends can't hold the launch.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent).setup().get()
        Screen.idleUntil { "PaymentMethod Bank" in shown(checkout) }
        assertTrue(shown(checkout).toString(), "PaymentMethod Bank" in shown(checkout))
    }
}

/**
 * Bank transfer and its result as testuser (a class of its own: the orders' client keeps its first user's token, and the class's
 * stand-in its orders): 5001 paid by bank transfer, then Continue Shopping: back on the order's page (its activity
 * stopped while the checkout showed), the page reads paid without being opened again, and so does its row in the list.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1200dp")
class PaidPurchaseTest : AppTest() {

    @Test
    fun aPurchasePaidByBankReadsPaidOnItsPageAndInTheList() {
        val main = AppHost.launch(AppHost.launcherIntent())
        val activity = main.get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.accountFragment
        Screen.idleUntil { activity.navController.currentDestination?.id == R.id.accountFragment }
        Screen.signIn(activity)
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_boughtTitle)))
        Screen.idleUntil { "Vintage camera" in shown(activity) }
        assertTrue(shown(activity).toString(), Screen.tap(activity, "Vintage camera"))
        val pay = activity.getString(R.string.OrderDetailsPage_CTA_Buyer_MarkAsPaid_Delivery_Action)
        Screen.idleUntil { pay in shown(activity) }
        assertTrue(Screen.tap(activity, pay))

        // The payment's intent reaches the main activity (single task), which starts the checkout and is stopped.
        val started = shadowOf(RuntimeEnvironment.getApplication())
        main.newIntent(started.nextStartedActivity)
        var checkoutIntent: Intent? = null
        Screen.idleUntil { started.nextStartedActivity?.takeIf { it.component?.className == CheckoutActivity::class.java.name }?.also { checkoutIntent = it } != null }
        main.pause().stop()
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent).setup().get()
        for (label in listOf("PaymentMethod Bank", "Common Continue", "Payment MarkAsPaid ButtonText", "Checkout Continue Shopping")) {
            Screen.idleUntil { label in shown(checkout) }
            assertTrue(shown(checkout).toString(), Screen.tap(checkout, label))
        }
        Screen.idleUntil { checkout.isFinishing }
        main.restart().resume()

        Screen.idleUntil { "OrderDetailsPage Buyer Timeline Milestone Payment Title" in shown(activity) }
        assertFalse(shown(activity).toString(), pay in shown(activity) || "OrderDetailsPage Buyer Timeline NextStep Pay" in shown(activity))
        // The list: 5001 as 5002, waiting for the delivery.
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idleUntil { shown(activity).count { it == "Buying Status WaitForDelivery" } == 2 }
        assertFalse(shown(activity).toString(), "Buying Status Pay" in shown(activity))
    }
}

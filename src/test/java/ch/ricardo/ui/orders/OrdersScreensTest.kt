package ch.ricardo.ui.orders

import android.app.Activity
import androidx.test.platform.app.InstrumentationRegistry
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The order screens from the account tab, signed in: the bought orders. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1200dp")
class OrdersScreensTest : AppTest() {

    /** The texts shown once Compose has laid out (a lazy list lays out its rows before it draws, as a device does each frame). */
    /** The bought list shows the purchases; an order's detail shows its timeline, "mark as received" reaches the stand-in, and the secured order's report opens and its accept is sent. */
    @Test
    fun theBuyerMarksAPurchaseReceivedFromItsDetail() {
        val activity = Screen.openAccount()
        Screen.signIn(activity)
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_boughtTitle)))
        Screen.idleUntil { "Board game" in shown(activity) }
        assertEquals(R.id.selviFenFragment, activity.navController.currentDestination?.id)
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("Vintage camera", "Road bike", "Board game")))

        assertTrue(Screen.tap(activity, "Road bike"))
        val markReceived = activity.getString(R.string.OrderDetailsPage_CTA_Buyer_MarkAsReceived_Delivery_Action)
        Screen.idleUntil { markReceived in shown(activity) }
        // The timeline: the payment the seller received.
        val paid = activity.getString(R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Seller_Received_Payment_Subtitle)
        assertTrue(shown(activity).toString(), paid in shown(activity))

        assertTrue(Screen.tap(activity, markReceived))
        Screen.idleUntil { markReceived !in shown(activity) }
        assertEquals("inspect-item", backend.store.find("orders", "5002")!!["buyer_order_status"])
        val received = activity.getString(R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Delivery_Item_Received_Subtitle)
        assertTrue(shown(activity).toString(), received in shown(activity))
        // The secured purchase is inspected: its report opens the dispute form.
        assertTrue(Screen.tap(activity, activity.getString(R.string.OrderDetailsPage_CTA_Buyer_Inspect_Secondary_Action)))
        Screen.idleUntil { shadowOf(activity.application).nextStartedActivity?.dataString?.contains("orderID=5002") == true }
        // Or accepted, once confirmed: the order is accepted at the stand-in, and the buyer's next step is the rating.
        assertTrue(Screen.tap(activity, activity.getString(R.string.OrderDetailsPage_CTA_Buyer_Inspect_Primary_Action)))
        AppHost.idle()
        assertTrue(Screen.tapIn(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.Common_Confirm)))
        val rate = activity.getString(R.string.OrderDetailsPage_CTA_Buyer_Rating_Action)
        Screen.idleUntil { rate in shown(activity) }
        assertTrue(shown(activity).toString(), rate in shown(activity))
        assertEquals("to-rate", backend.store.find("orders", "5002")!!["buyer_order_status"])
        // The order's article: its intent reaches the running main screen (singleTask), which opens the product page.
        assertTrue(Screen.tap(activity, "Road bike"))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == "ch.ricardo.shared.util.OPEN_PDP" })
        AppHost.idle()
        assertEquals(R.id.productFragment, activity.navController.currentDestination?.id)
    }

    /** The inspected order's report opens the dispute form with the seller's e-mail as the stand-in gives it. */
    @Test
    fun theDisputeFormGetsTheSellersEmailWhole() {
        @Suppress("UNCHECKED_CAST")
        val seller = (backend.store.find("orders", "5002")!!["overview"] as MutableMap<String, Any?>)["seller_details"] as MutableMap<String, Any?>
        seller["email"] = "bike+shop@mail.example"
        backend.store.find("orders", "5002")!!["buyer_order_status"] = "inspect-item"
        val activity = Screen.openAccount()
        Screen.signIn(activity)
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_boughtTitle)))
        Screen.idleUntil { "Road bike" in shown(activity) }
        assertTrue(Screen.tap(activity, "Road bike"))
        val report = activity.getString(R.string.OrderDetailsPage_CTA_Buyer_Inspect_Secondary_Action)
        Screen.idleUntil { report in shown(activity) }
        assertTrue(Screen.tap(activity, report))
        var form: android.net.Uri? = null
        Screen.idleUntil { form = shadowOf(activity.application).nextStartedActivity?.data ?: form; form?.getQueryParameter("orderID") == "5002" }
        assertEquals("bike+shop@mail.example", form?.getQueryParameter("sellerEmail"))
    }

    /** The bought list while the stand-in fails (a server fault): the list offers a retry instead of showing as empty. */
    @Test
    fun theBoughtListOffersARetryWhenTheServerFails() {
        val activity = Screen.openAccount()
        Screen.signIn(activity)
        @Suppress("UNCHECKED_CAST")
        val orders = backend.store.all("orders") as MutableList<Any?>
        orders += null
        try {
            assertTrue(Screen.tap(activity, activity.getString(R.string.Account_boughtTitle)))
            val retry = activity.getString(R.string.Common_Retry)
            Screen.idleUntil { retry in shown(activity) }
            assertTrue(shown(activity).toString(), retry in shown(activity))
        } finally {
            orders.remove(null)
        }
    }
}

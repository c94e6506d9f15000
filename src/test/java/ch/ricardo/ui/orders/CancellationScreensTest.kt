package ch.ricardo.ui.orders

import android.app.Activity
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** An order's cancellation from the account tab, signed in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1200dp")
class CancellationScreensTest : AppTest() {

    /** The seller asked to cancel a sale; the buyer reads the request on the order's detail and accepts it. */
    @Test
    fun theBuyerAcceptsTheSellersCancellationRequest() {
        val activity = Screen.openAccount()
        Screen.signIn(activity, "seller_anna", "Seller1234!")
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_boughtTitle)))
        Screen.idleUntil { "Winter jacket" in shown(activity) }
        assertTrue(shown(activity).toString(), Screen.tap(activity, "Winter jacket"))
        val accept = activity.getString(R.string.OrderDetails_BuyerCancellation_Button_Accept)
        Screen.idleUntil { accept in shown(activity) && "Sold out in the shop, sorry" in shown(activity) }
        assertTrue(shown(activity).toString(), "Sold out in the shop, sorry" in shown(activity))

        assertTrue(Screen.tap(activity, accept))
        Screen.idleUntil { accept !in shown(activity) }
        assertEquals("approved", (backend.store.find("orders", "6002")!!["cancelation"] as Map<*, *>)["status"])
        assertEquals("cancelled", backend.store.find("orders", "6002")!!["buyer_order_status"])
        val accepted = activity.getString(R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Cancellation_Buyer_Accepted)
        assertTrue(shown(activity).toString(), accepted in shown(activity))
        // The app appends the cancellation's completion step itself: the whole timeline shows it once.
        assertTrue(Screen.tap(activity, activity.getString(R.string.OrderDetailsPage_ViewMore)))
        Screen.idleUntil { activity.getString(R.string.OrderDetailsPage_ViewLess) in shown(activity) }
        val completed = activity.getString(R.string.OrderDetailsPage_Buyer_Timeline_Milestone_Order_Completed_By_Cancellation_Title)
        assertEquals(shown(activity).toString(), 1, shown(activity).count { it == completed })
        // Its date (the text above it) is the cancellation's, the date of the buyer's accept (above its step's title and text).
        val texts = shown(activity)
        assertEquals(texts.toString(), texts[texts.indexOf(accepted) - 2], texts[texts.indexOf(completed) - 1])
    }
}

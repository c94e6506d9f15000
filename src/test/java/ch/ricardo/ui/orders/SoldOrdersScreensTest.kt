package ch.ricardo.ui.orders

import android.app.Activity
import android.provider.MediaStore
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.test.platform.app.InstrumentationRegistry
import ch.ricardo.ui.AppHost
import ch.ricardo.ui.AppTest
import ch.ricardo.ui.account.settings.Screen
import ch.ricardo.ui.product.ProductPage
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.LooperMode

/** The sold orders from the account tab, signed in as the seller. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1200dp")
class SoldOrdersScreensTest : AppTest() {

    /** Types [text] into the first text field shown. */
    private fun type(activity: Activity, text: String) {
        fun walk(v: View): Boolean {
            if (v is ViewRootForTest) {
                v.measureAndLayoutForTest()
                val nodes = ArrayList<SemanticsNode>()
                fun all(n: SemanticsNode) { nodes += n; n.children.forEach { all(it) } }
                all(v.semanticsOwner.unmergedRootSemanticsNode)
                nodes.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.SetText) }?.action?.let { it(AnnotatedString(text)); return true }
            }
            return v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) }
        }
        assertTrue(walk(activity.window.decorView))
        AppHost.idle()
    }

    /**
     * The sold list shows the sales and its status filter narrows it; a sale's postal label is downloaded as a file
     * from the stand-in, and a typed tracking number marks it shipped there and on the list.
     */
    @Test
    fun theSellerDownloadsTheLabelAndShipsASale() {
        val activity = Screen.openAccount()
        Screen.signIn(activity, "seller_anna", "Seller1234!")
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_sold)))
        Screen.idleUntil { "Board game" in shown(activity) }
        assertEquals(R.id.daldeVioFragment, activity.navController.currentDestination?.id)
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("Vintage camera", "Road bike", "Board game")))

        assertTrue(Screen.tap(activity, activity.getString(R.string.Orders_Common_Status)))
        val toSend = activity.getString(R.string.Selling_Orders_Filter_ToSend)
        Screen.idleUntil { toSend in shown(activity) }
        assertTrue(Screen.tap(activity, toSend))
        Screen.idleUntil { "Board game" !in shown(activity) && "Road bike" in shown(activity) }
        assertTrue(shown(activity).toString(), "Vintage camera" !in shown(activity))

        assertTrue(Screen.tap(activity, "Road bike"))
        val label = activity.getString(R.string.OrderDetailsPage_CTA_Seller_Ship_SwissPost_PrimaryAction)
        Screen.idleUntil { label in shown(activity) }
        assertTrue(Screen.tap(activity, label))
        val done = activity.getString(R.string.Download_Done_Title)
        Screen.idleUntil { done in shown(activity) }
        assertTrue(shown(activity).toString(), done in shown(activity))
        val saved = shadowOf(activity.contentResolver).insertStatements.single().contentValues
        assertEquals("application/pdf", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE))

        type(activity, "99.00.123456.12345678")
        assertTrue(Screen.tap(activity, activity.getString(R.string.OrderDetailsPage_AddTrackingNumber_Title)))
        Screen.idleUntil { backend.store.find("orders", "5002")!!["tracking_number"] != null }
        assertEquals("99.00.123456.12345678", backend.store.find("orders", "5002")!!["tracking_number"])
        assertEquals("to-rate", backend.store.find("orders", "5002")!!["seller_order_status"])
        // The timeline, in the seller's words, shows the item sent; the sale's next action is now the buyer's rating.
        val sent = activity.getString(R.string.OrderDetailsPage_Seller_Timeline_Milestone_OtherShipping_ItemSent_Description)
        Screen.idleUntil { sent in shown(activity) }
        assertTrue(shown(activity).toString(), sent in shown(activity))
        val rate = activity.getString(R.string.OrderDetailsPage_CTA_Seller_Rating_Action)
        Screen.idleUntil { rate in shown(activity) }
        assertTrue(shown(activity).toString(), rate in shown(activity))
        // Back on the list, the sale's row shows its new state; the sale opened again.
        activity.onBackPressedDispatcher.onBackPressed()
        val rateBuyer = activity.getString(R.string.Selling_Status_RateBuyer)
        Screen.idleUntil { rateBuyer in shown(activity) && rate !in shown(activity) }
        assertTrue(shown(activity).toString(), rateBuyer in shown(activity))
        assertTrue(Screen.tap(activity, "Road bike"))
        Screen.idleUntil { rate in shown(activity) && rateBuyer !in shown(activity) }
        // The sale's article: its intent reaches the running main screen (singleTask), which opens the product page.
        assertTrue(Screen.tap(activity, "Road bike"))
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == "ch.ricardo.shared.util.OPEN_PDP" })
        AppHost.idle()
        assertEquals(R.id.productFragment, activity.navController.currentDestination?.id)
    }

    /**
     * A pickup sale paid by bank transfer (testuser buys seller_anna's tablet with pickup and marks it paid): once its
     * payment is marked received, it is handed over from its detail (confirmed), not sent, its timeline says so, and it goes on
     * as a sent one.
     */
    @Test
    fun theSellerHandsAPickupSaleOver() {
        val buyer = backend.store.issueToken(1001)
        val orderId = Regex(""""order_id":"(\d+)"""").find(ProductPage.post(backend, "checkout/orders",
            """{"offer_id":"2222222222","quantity":1,"delivery_option":{"method_id":"8"}}""", buyer))!!.groupValues[1]
        ProductPage.post(backend, "users/self/orders/$orderId/mark-as-paid", """{"payment_method":"bank_transfer"}""", buyer)
        val activity = Screen.openAccount()
        Screen.signIn(activity, "seller_anna", "Seller1234!")
        assertTrue(Screen.tap(activity, activity.getString(R.string.Account_sold)))
        Screen.idleUntil { "Tablet 10 Zoll mit Huelle" in shown(activity) }
        assertTrue(Screen.tap(activity, "Tablet 10 Zoll mit Huelle"))
        val received = activity.getString(R.string.OrderDetailsPage_CTA_Seller_Payment_Action)
        Screen.idleUntil { received in shown(activity) }
        assertTrue(Screen.tap(activity, received))

        val handOver = activity.getString(R.string.OrderDetailsPage_CTA_Seller_Pickup_Delivery_Action)
        Screen.idleUntil { handOver in shown(activity) }
        assertTrue(shown(activity).toString(), activity.getString(R.string.OrderDetailsPage_CTA_Seller_Ship_SwissPost_PrimaryAction) !in shown(activity))
        assertTrue(Screen.tap(activity, handOver))
        assertTrue(Screen.tapIn(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.Common_Confirm)))
        val rate = activity.getString(R.string.OrderDetailsPage_CTA_Seller_Rating_Action)
        Screen.idleUntil { rate in shown(activity) }
        assertEquals("to-rate", backend.store.find("checkout_orders", orderId)!!["seller_order_status"])
        val handedOver = activity.getString(R.string.OrderDetailsPage_Seller_Timeline_Milestone_Pickup_Subtitle)
        assertTrue(shown(activity).toString(), handedOver in shown(activity))
    }

    /** A typed tracking number of two letters, ten or more digits and a closing letter is sent whole. */
    @Test
    fun aTrackingNumberWithAClosingLetterIsKeptWhole() {
        assertEquals("JD12345678901A", tracking.CompositeTrackingValidator().validate("JD12345678901A").trackingNumber)
    }
}

package ch.ricardo.ui

import android.content.Intent
import android.net.Uri
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.ui.account.settings.Screen
import ch.ricardo.ui.product.ProductPage
import com.qxl.Client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import search.RecentSearchesRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A link outside the app, handed to the running app, opens the browser above home; an order's checkout link its checkout;
 * a category link of an id the app doesn't know its (empty) results, kept as a recent search without a name.
 */
@RunWith(RobolectricTestRunner::class)
class DeeplinkTest : AppTest() {

    @Test
    fun aLinkOutsideTheAppOpensTheBrowser() {
        val controller = AppHost.launch(AppHost.launcherIntent())
        val link = "https://example.org/help/contact"

        // A link handed to the running app arrives as a new intent (MainActivity is single-task).
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().packageName))
        AppHost.idle()

        val activity = controller.get()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)
        // The system gives it to the browser: no activity of the app takes it (the sign-in page only its own address).
        assertTrue(activity.packageManager.queryIntentActivities(opened, 0).none { it.activityInfo.packageName == activity.packageName })
    }

    /** A bought order's checkout link (order 5002, sent by B-Post letter) opens its checkout with its delivery method's payment methods. */
    @Test
    fun anOrdersCheckoutLinkOpensItsPayment() {
        ProductPage.signIn(backend, "testuser", "Test1234!")
        AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/checkout/payment/?orderId=5002")))
        val started = shadowOf(RuntimeEnvironment.getApplication())
        var checkoutIntent: Intent? = null
        AppHost.idleUntil { started.nextStartedActivity?.takeIf { it.component?.className == CheckoutActivity::class.java.name }?.also { checkoutIntent = it } != null }
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, checkoutIntent).setup().get()
        AppHost.idleUntil { "PaymentMethod Bank" in Screen.texts(checkout) }
        assertTrue(Screen.texts(checkout).toString(), "PaymentMethod Bank" in Screen.texts(checkout))
    }

    @Test
    fun anUnknownCategorysLinkOpensItsResults() {
        val activity = AppHost.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.marketplace.example/de/c/lampen-999"))).get()
        val recent = GlobalContext.get().get<RecentSearchesRepository>()
        fun saved() = runBlocking { recent.selectAllResults() }.map { Triple(it.query, it.categoryId, it.categoryName) }
        AppHost.idleUntil { saved().isNotEmpty() }
        assertEquals(R.id.searchResultFragment, activity.navController.currentDestination?.id)
        assertEquals(listOf(Triple("", "999", "")), saved())
    }
}

package checkout

import android.content.Intent
import app.user.UserSession
import app.user.info.TokenProvider
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.checkout.CheckoutRegularArgs
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Buy now (J30) with pickup (the app's ShippingMethod.PICKUP): no address is asked, the payment step offers pickup's cash payment. */
@RunWith(RobolectricTestRunner::class)
class PickupTest : CheckoutScreenTest() {

    @Test
    fun pickupGoesOnWithoutAnAddress() {
        startHost()
        val session = SignedIn("1001", backend.store.issueToken(1001))
        loadKoinModules(module {
            single<UserSession> { session }
            single<TokenProvider> { session }
        })
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "ch.ricardo.checkout.CheckoutActivity")
            .putExtra("pay_order_args_key", CheckoutRegularArgs.BuyNow("2222222222"))
        activity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()

        tap("Abholung")
        assertFalse(texts().toString(), texts().any { it.contains("ChangeDeliveryAddress") })
        tap("Common Continue")
        waitFor { nodes().firstOrNull { it.text() == "PaymentMethod Cash" } }
    }
}

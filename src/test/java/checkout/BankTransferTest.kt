/*
 * Runs the bank transfer checkout without any screen, calling interactors and repositories from
 * Koin against a local backend started for each test. Setup points the API endpoint at that
 * backend, both as a system property and in BuildConfig, before Koin starts. It then adds a
 * signed-in session and default flags on top of the app's modules. The test buys an article with
 * pickup and bank transfer, reads the seller details of the new order, marks the order paid, and
 * checks the stored order.
 */
package checkout

import android.app.Application
import app.checkout.order.OrderRepository
import app.checkout.order.PaymentMethod
import app.checkout.sellerdetails.CashPaymentInteractor
import app.common2.Result2
import app.featureflags.FeatureFlags
import app.user.UserSession
import app.user.info.TokenProvider
import ch.ricardo.di.appModules
import checkout.completion.payment.CompletionInteractor
import com.qxl.Client.BuildConfig
import data.product.ProductRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** Bank transfer: the order created for pickup, the seller's contact and address shown, the order marked as paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankTransferTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        // One SignedIn object serves as both UserSession and TokenProvider, carrying a token that
        // the backend issued for user 1001.
        val session = SignedIn("1001", backend.store.issueToken(1001))
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The test module comes after appModules, so its definitions for session, tokens and
            // flags are the ones that get resolved.
            modules(appModules + module {
                single<UserSession> { session }
                single<TokenProvider> { session }
                single<FeatureFlags> { defaultFlags }
            })
        }
    }

    @After
    fun tearDown() {
        // stopKoin is required so that the next test's startKoin succeeds, since starting Koin
        // again while a context is running throws.
        stopKoin()
        backend.stop()
    }

    @Test
    fun showsTheSellerAndMarksTheOrderAsPaid() = runBlocking {
        val koin = GlobalContext.get()
        val completion = koin.get<CompletionInteractor>()
        val product = koin.get<ProductRepository>().fetchProduct("2222222222", null)
        // Delivery and payment are set on the interactor before submitOrder, which also takes the
        // pickup option again.
        completion.observeCompletion(product.articleId, product.buyNowPrice!!)
        val pickup = product.shippingOptions.first { it.label == "Abholung" }
        completion.setDeliveryMethod(pickup.label!!, pickup.isCumulativeShipping, pickup.cost)
        completion.setPaymentMethod(PaymentMethod.BANK_TRANSFER)
        // The cast fails the test if submitting returns anything other than Success.
        val orderId = (completion.submitOrder(product.articleId, product.buyNowPrice!!, null, pickup) as Result2.Success).data.orderId

        val seller = (koin.get<CashPaymentInteractor>().getSellerDetails(orderId) as Result2.Success).data
        assertEquals("Anna Verkauf", seller.contactDetailsDomainModel.sellerName)
        assertEquals(listOf("Anna Verkauf", "Marktgasse 5", "3011 Bern"), seller.addressDetailsDomainModel.addressLines)
        // The seller's total must equal the buy-now price itself, checked as compareTo returning
        // 0.
        assertEquals(0, product.buyNowPrice!!.compareTo(seller.articleDomainModel.totalPrice))

        koin.get<OrderRepository>().markAsPaidWithBank(orderId)
        // The backend's stored order is read, not the app's state, to confirm that the mark
        // reached the server.
        assertEquals("marked_as_paid", backend.store.find("checkout_orders", orderId)!!["payment_state"])
    }
}

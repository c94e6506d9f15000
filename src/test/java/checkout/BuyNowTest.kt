package checkout

import android.app.Application
import api.ApiService
import app.address.ShippingAddress
import app.checkout.order.PaymentMethod
import app.common2.Result2
import app.featureflags.FeatureFlags
import app.mapper.OfferCloseReason
import app.mapper.OfferDecision
import app.user.UserSession
import app.user.info.TokenProvider
import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision
import ch.ricardo.data.models.request.priceOffer.ReceivedPriceOfferRequest
import ch.ricardo.di.appModules
import checkout.completion.payment.CompletionInteractor
import com.qxl.Client.BuildConfig
import data.product.ProductRepository
import data.product.ProductService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import productmodel.isSold
import stubs.backend.Backend
import ch.ricardo.shared.data.models.request.address.ShippingAddress as OrderAddress

/** Buy now: the article's delivery methods from the stand-in, a delivery method chosen, the order created. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuyNowTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        val session = SignedIn("1001", backend.store.issueToken(1001))
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + module {
                single<UserSession> { session }
                single<TokenProvider> { session }
                single<FeatureFlags> { defaultFlags }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun buysAnArticleWithTheChosenDeliveryMethod() = runBlocking {
        val koin = GlobalContext.get()
        val completion = koin.get<CompletionInteractor>()
        val product = koin.get<ProductRepository>().fetchProduct("5555555555", null)

        assertTrue(completion.observeCompletion(product.articleId, product.buyNowPrice!!) is Result2.Success)
        assertEquals(setOf("Postversand A-Post", "Abholung"), completion.getCompletionState().value.deliveryMethods.keys)

        val shipping = product.shippingOptions.first { it.label == "Postversand A-Post" }
        completion.setDeliveryMethod(shipping.label!!, shipping.isCumulativeShipping, shipping.cost)
        completion.setPaymentMethod(PaymentMethod.BANK_TRANSFER)
        val address = OrderAddress("Test", "User", "Bahnhofstrasse", null, "1", "8000", "Zürich", "CH")
        val order = completion.submitOrder(product.articleId, product.buyNowPrice!!, address, shipping)

        val created = backend.store.find("checkout_orders", (order as Result2.Success).data.orderId)!!
        assertEquals(98_900L, created["total_price_cents"])
        assertEquals("not_secured", created["transaction_method"])
        // The article bought is sold, as the product page reads it again: bought by its buyer (the order), and it takes no more offers.
        val sold = koin.get<ProductRepository>().fetchProduct("5555555555", null)
        assertTrue(sold.isSold())
        assertEquals(created["id"] to false, sold.orderStatus?.orderId to sold.orderStatus?.hasPaid)
        assertEquals(false, sold.priceOfferProps?.priceOfferAvailable)
        // lena_lister's price offer, pending on it, ends with the sale: her seller and she read it declined, the article archived,
        // and the seller's acceptance of it is refused, no second order.
        for (user in listOf(2002, 3003)) {
            val read = koin.get<ProductService>().getProduct("2024-08-05", backend.store.issueToken(user), "5555555555", null).body()!!
            val offer = (read.receivedPriceOffers.orEmpty() + read.sentPriceOffers.orEmpty()).single { it.id == "po1" }
            assertEquals(OfferDecision.REJECTED to OfferCloseReason.ARTICLE_ARCHIVED, offer.status to offer.rejectionReason)
        }
        val accept = koin.get<ApiService>().respondToPriceOffer(backend.store.issueToken(2002), "po1", ReceivedPriceOfferRequest(PriceOfferDecision.ACCEPTED))
        assertEquals(400 to 1, accept.code() to backend.store.all("checkout_orders").count { it["offer_id"] == "5555555555" })
    }

    /** A delivery method chosen and no payment method yet: the submit answers an error and creates no order. */
    @Test
    fun submitWithoutAPaymentMethodAnswersAnError() = runBlocking {
        val koin = GlobalContext.get()
        val completion = koin.get<CompletionInteractor>()
        val product = koin.get<ProductRepository>().fetchProduct("5555555555", null)
        completion.observeCompletion(product.articleId, product.buyNowPrice!!)
        val shipping = product.shippingOptions.first { it.label == "Postversand A-Post" }
        completion.setDeliveryMethod(shipping.label!!, shipping.isCumulativeShipping, shipping.cost)

        assertTrue(completion.submitOrder(product.articleId, product.buyNowPrice!!, null, shipping) is Result2.Error)
        assertEquals(0, backend.store.all("checkout_orders").count { it["offer_id"] == "5555555555" })
    }
}

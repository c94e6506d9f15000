package app.orders.api

import android.app.Application
import app.user.UserSession
import app.user.info.TokenProvider
import ch.ricardo.di.appModules
import checkout.SignedIn
import com.qxl.Client.BuildConfig
import app.ui2.ButtonState
import app.common2.Result2
import app.orderdetail.OrderAction
import dorrazo.DorraZoViewModel
import app.paymentdetails.PaymentDetailsState
import app.paymentdetails.PaymentDetailsViewModel
import ch.ricardo.shared.ui.model.TextModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.parameter.parametersOf
import orders.models.UpdateOrderDataModel2
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.startProviders
import stubs.backend.Backend

/**
 * An order's actions, through the order API that ordersModule binds (the Ktor client), change the stand-in's
 * order: the buyer marks a purchase received, the seller types a sale's tracking number in its sheet. Each
 * answer is the order's new timeline (the cancellation is OrdersScreensTest's). The buyer's bank-transfer slip
 * of a bought order. The buyer marks a bought order paid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderActionsTest {

    companion object {
        private lateinit var backend: Backend
        private lateinit var user: SignedIn

        /** One stand-in and one sign-in for the class: the Ktor client keeps its token provider for the process. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.withAllHandlers().start()
            BuildConfig.API_ENDPOINT = backend.baseUrl
            System.setProperty("api.endpoint", backend.baseUrl)
            user = SignedIn("1001", backend.store.issueToken(1001))
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Before
    fun start() {
        // The manifest's providers, as the system starts them (Firebase, whose remote config holds the API version).
        startProviders(RuntimeEnvironment.getApplication())
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + module { single { user } binds arrayOf(UserSession::class, TokenProvider::class) })
        }
    }

    private val api get() = GlobalContext.get().get<OrderApi>()

    private fun order(id: String) = backend.store.find("orders", id)!!

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theBuyerMarksAPurchaseReceived() = runBlocking {
        val timeline = api.updateOrderStatus("5002", UpdateOrderDataModel2(deliveryStatus = "received")).getOrThrow()
        assertEquals("inspect-item", order("5002")["buyer_order_status"])
        assertEquals(listOf("INSPECT_ITEM"), timeline.timeline.nextActions.map { it.key })
    }

    /** The stand-in refuses to mark the user's own sale received: the repository answers an error, it throws nothing. */
    @Test
    fun aRefusedMarkAsReceivedIsAnErrorResult() = runBlocking {
        val result = GlobalContext.get().get<app.orderdetail.OrderRepository>().updateOrderStatus("6001", OrderAction.MarkAsReceived)
        assertTrue(result is Result2.Error)
    }

    @Test
    fun theSellerAddsATrackingNumber() = runBlocking {
        val sheet = GlobalContext.get().get<DorraZoViewModel> { parametersOf("6001") }
        sheet.onTrackingNumberChanged("99.00.123456.78901234")
        assertTrue(sheet.uiStateFlow.value.submitButton is ButtonState.Enabled)
        sheet.onSaveClicked()
        withTimeout(10_000) { sheet.uiStateFlow.first { it.closeSheet } }
        assertEquals("99.00.123456.78901234", order("6001")["tracking_number"])
    }

    @Test
    fun theBuyerMarksABoughtOrderPaidAndWaitsForTheSellersCheck() = runBlocking {
        GlobalContext.get().get<app.checkout.order.OrderRepository>().markAsPaidWithBank("5001")
        assertEquals("delivery-ongoing", order("5001")["buyer_order_status"])
        assertEquals(listOf("NO_ACTION_WAITING_FOR_SELLER_TO_SHIP"), api.getOrderTimeline("5001").getOrThrow().timeline.nextActions.map { it.key })
    }

    @Test
    fun theBuyerSeesABoughtOrdersBankTransferSlip() = runBlocking {
        val slip = GlobalContext.get().get<PaymentDetailsViewModel> { parametersOf("5001") }
        val state = withTimeout(10_000) { slip.state.first { it != PaymentDetailsState.LoadingState } }
        val cards = (state as PaymentDetailsState.SuccessState).paymentDetails
        assertEquals(TextModel.Plain("CH93 0076 2011 6238 5295 7"), cards[0].copyableText)
        assertEquals(TextModel.Plain("Anna Verkauf\nMarktgasse 5\n3011 Bern"), cards[1].copyableText)
    }
}

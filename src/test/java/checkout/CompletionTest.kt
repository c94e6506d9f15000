package checkout

import android.app.Application
import android.os.Looper
import app.checkout.order.PaymentMethod
import app.checkout.ui3.CompletionViewModel
import app.checkout.ui3.Content
import app.featureflags.FeatureFlags
import app.user.UserSession
import app.user.info.TokenProvider
import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.di.appModules
import checkout.completion.payment.CompletionInteractor
import com.qxl.Client.BuildConfig
import kotlinx.coroutines.runBlocking
import money2.Currency as Money
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import com.google.firebase.FirebaseApp
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** Buy now through the completion's view model: the delivery options loaded, the total following the chosen one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompletionTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.withAllHandlers().start()
        System.setProperty("api.endpoint", backend.baseUrl)
        BuildConfig.API_ENDPOINT = backend.baseUrl
        val session = SignedIn("1001", backend.store.issueToken(1001))
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()) // the analytics' sinks report to Firebase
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

    /** The view model's content once [done] holds for it, the main looper run meanwhile. */
    private fun CompletionViewModel.contentWhen(done: (Content) -> Boolean): Content {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            viewState.value.content.takeIf(done)?.let { return it }
            Thread.sleep(25)
        }
        error("no such content: ${viewState.value}")
    }

    @Test
    fun choosingAPostAddsItsCostToTheTotal() {
        val koin = GlobalContext.get()
        val viewModel = koin.get<CompletionViewModel> { parametersOf(CheckoutRegularArgs.BuyNow("2222222222")) }
        val completion = koin.get<CompletionInteractor>()

        val loaded = viewModel.contentWhen { it.articleModel.articleId == "2222222222" && completion.getCompletionState().value.deliveryMethods.isNotEmpty() }
        assertEquals(setOf("Postversand A-Post", "Abholung"), completion.getCompletionState().value.deliveryMethods.keys)
        assertEquals(0, Money.ofWhole(25_000).compareTo(loaded.articleModel.calculateTotal()))

        val aPost = completion.getCompletionState().value.deliveryMethods.getValue("Postversand A-Post").deliveryOption
        runBlocking { completion.setDeliveryMethod(aPost.label, false, aPost.price) }

        // A-Post's 9.-; the buyer protection fee of 7.50 (3%) only once a secured method, the card, is chosen.
        val chosen = viewModel.contentWhen { it.articleModel.calculateTotal().compareTo(Money.ofWhole(25_000)) != 0 }
        assertEquals(0, Money.ofWhole(25_900).compareTo(chosen.articleModel.calculateTotal()))
        runBlocking { completion.setPaymentMethod(PaymentMethod.CREDIT_CARD) }
        assertEquals(0, Money.ofWhole(26_650).compareTo(viewModel.contentWhen { it.articleModel.torvoTorFee != null }.articleModel.calculateTotal()))
    }
}

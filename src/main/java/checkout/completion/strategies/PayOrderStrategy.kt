/*
 * Drives the checkout for paying the order whose id comes in the arguments. load reads the stored
 * order details once and builds a single Content with only the payment step. It puts that Content,
 * or the lookup error, into a one-slot replay flow that the screen reads through contentUpdates.
 * completePurchase does not use that content: it fetches payment information for the order id. The
 * title and button text are fixed.
 */
package checkout.completion.strategies

import app.analytics.checkout.AnalyticsTracker
import app.checkout.order.OrderRepository
import app.checkout.order.PaymentSecurityLevel
import app.checkout.ui.ArticleModel
import app.checkout.ui.Quantity
import app.checkout.ui3.Content
import app.checkout.ui3.PriceType
import app.common2.Result2
import ch.ricardo.checkout.CheckoutRegularArgs
import checkout.buynow.BuyNowPaymentStepInteractor
import checkout.buynow.PaymentInformation
import checkout.moneyguard.MoneyGuardFeeMapper
import checkout.step.CheckoutStep
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class PayOrderStrategy(
    private val payOrderArgs: CheckoutRegularArgs.PayOrder,
    private val orderRepository: OrderRepository,
    private val payOrderPaymentStepInteractor: BuyNowPaymentStepInteractor,
    private val checkoutAnalytics: AnalyticsTracker,
    private val torvoTorFeeMapper: MoneyGuardFeeMapper,
) : CompletionStrategy {
    private var scope: CoroutineScope? = null
    override fun navigationBarTitle(): Int = R.string.Checkout_Your_Purchase
    private val stepFlow: MutableSharedFlow<Result2<Content>> = MutableSharedFlow(1)
    override fun primaryButtonText(): Int = R.string.Common_Continue

    /**
     * Tracks the screen with the order id, then returns the fetched order information as is. No
     * request is built from the loaded content.
     */
    override suspend fun completePurchase(): Result2<PaymentInformation> {
        checkoutAnalytics.trackScreen(payOrderArgs.id)
        return payOrderPaymentStepInteractor.fetchOrderInformation(payOrderArgs.id)
    }

    /**
     * Loading runs inside this call rather than in a launched coroutine as in BuyNowStrategy.
     */
    override suspend fun load(scope: CoroutineScope) {
        checkoutAnalytics.trackEvent(payOrderArgs.id)
        when (val orderResult = orderRepository.getStoredOrderDetails(payOrderArgs.id)) {
            is Result2.Success -> {
                val details = orderResult.data
                // The order counts as TorvoTor eligible if any payment method is SECURED; only
                // then is a fee mapped, otherwise it stays null.
                val isTorvoTorEligible = details.computePaymentMethods.any {
                    it.transactionMethod.type == PaymentSecurityLevel.SECURED
                }
                val torvoTorFee = if (isTorvoTorEligible) {
                    torvoTorFeeMapper.map(details.securedTransactionFeeModel)
                } else {
                    null
                }
                val article = details.article
                val articleModel = ArticleModel(
                    article.imageUrl,
                    article.title,
                    article.price,
                    torvoTorFee,
                    PriceType.Regular(article.shippingPrice),
                    quantity = if (article.quantity > 1) {
                        Quantity.Range(end = article.quantity)
                    } else {
                        Quantity.Single
                    }
                )

                // tryEmit does not suspend. With a replay of one, this Content replaces any
                // earlier value for later collectors.
                stepFlow.tryEmit(
                    Result2.Success(
                        Content(
                            articleModel = articleModel,
                            screenModels = listOf(CheckoutStep.PaymentStep),
                            torvoTorEligible = isTorvoTorEligible,
                        )
                    )
                )
            }
            is Result2.Error -> stepFlow.tryEmit(orderResult)
        }
    }

    override fun contentUpdates(): MutableSharedFlow<Result2<Content>> {
        return stepFlow
    }

    override fun offerId(): String = payOrderArgs.id
}

/*
 * Drives the checkout for buying a product directly. load starts a coroutine that fetches the
 * product and the completion state, and turns every state change into a Content pushed to a
 * one-slot replay flow. The button text, checkoutDetails and completePurchase all read that flow's
 * latest cached value, so they only have content after load has emitted. completePurchase sends an
 * order for the cached article's total and records analytics only when the order succeeds.
 */
package checkout.completion.strategies

import app.analytics.checkout.AddressCheckoutAnalytics
import app.analytics.checkout.BuyNowCheckoutAnalytics
import app.checkout.ui.ArticleModel
import app.checkout.ui3.PriceType
import app.checkout.ui3.Content
import app.common2.ApiErrorBody
import app.common2.Result2
import app.featureflags.FeatureFlags
import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodItem
import ch.ricardo.checkout.completion.ui.paymentmethod.toPaymentMethodItem
import checkout.buynow.OrderRequest
import checkout.buynow.PaymentInformation
import checkout.buynow.RemoteDataSource
import checkout.completion.payment.CompletionDataModel
import checkout.completion.payment.CompletionInteractor
import checkout.completion.payment.CompletionRepositoryImpl
import checkout.completion.payment.CompletionRepositoryImpl.RepositoryFailure
import checkout.moneyguard.MoneyGuardFeeMapper
import checkout.step.CheckoutStep
import ch.ricardo.shared.data.models.response.product.Product
import com.qxl.Client.R
import data.product.ProductRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import money2.Currency as Money

/**
 * Handles the [CheckoutRegularArgs.BuyNow] context.
 */
internal class BuyNowStrategy(
    private val buyNowArgs: CheckoutRegularArgs.BuyNow,
    private val productRepository: ProductRepository,
    private val paymentStepInteractor: RemoteDataSource,
    private val checkoutAnalytics: BuyNowCheckoutAnalytics,
    private val addressCheckoutAnalytics: AddressCheckoutAnalytics,
    private val completionRepository: CompletionInteractor,
    private val torvoTorFeeMapper: MoneyGuardFeeMapper,
    private val remoteConfig: FeatureFlags,
) : CompletionStrategy {

    private lateinit var scope: CoroutineScope
    private val job = SupervisorJob()
    override fun navigationBarTitle(): Int = R.string.Checkout_Title

    /**
     * A replay of one keeps only the newest Content, which the synchronous readers below take from
     * replayCache.
     */
    private val stepFlow: MutableSharedFlow<Result2<Content>> = MutableSharedFlow(1)

    override fun contentUpdates(): MutableSharedFlow<Result2<Content>> = stepFlow

    override suspend fun completePurchase(): Result2<PaymentInformation> {
        // replayCache.first() throws NoSuchElementException when nothing has been emitted yet. An
        // emitted Error makes the cast yield null, and the method then returns JobCancelled
        // without calling the server.
        val content = stepFlow.replayCache.first() as? Result2.Success<Content>
        val currentContent = content?.data
            ?: return Result2.Error(RepositoryFailure.JobCancelled)
        val article = currentContent.articleModel
        val orderRequest =
            OrderRequest(article.articleId, article.calculateTotal())

        val result = paymentStepInteractor.fetch(orderRequest)

        // Analytics run only on success and in this order, and revenue is tracked only when the
        // response carries a delta. The result, success or error, is returned unchanged.
        if (result is Result2.Success) {
            checkoutAnalytics.trackOrderCreated(orderRequest.offerId, result.data.orderId)
            checkoutAnalytics.trackOrderCompleted(result.data.orderId, result.data.legacyOrderId)
            result.data.deltaRevenue?.let {
                checkoutAnalytics.trackRevenue(result.data.orderId, it)
            }
            checkoutAnalytics.trackTorlazoPayment(result.data.torlazoPayment)
        }

        return result
    }

    override fun primaryButtonText(): Int {
        val content = stepFlow.replayCache.first() as? Result2.Success<Content>
        // The TorvoTor label needs successful content that is marked eligible; anything else
        // falls back to the standard buy label.
        return if (content?.data?.torvoTorEligible == true)
            R.string.TorvoTor_Checkout_Buy
        else
            R.string.Checkout_Buy
    }

    override suspend fun load(scope: CoroutineScope) {
        // Loading runs in the given scope, so load returns before delivery methods finish loading.
        this.scope = scope
        addressCheckoutAnalytics.trackCheckoutStarted()
        scope.launch {
            updateDeliveryMethods()
        }
    }

    override fun offerId(): String = buyNowArgs.id

    /**
     * Null while the latest emission is an Error. Like the other readers, it throws if nothing has
     * been emitted yet.
     */
    val checkoutDetails: ArticleModel?
        get() = (stepFlow.replayCache.first() as? Result2.Success<Content>)?.data?.articleModel

    private suspend fun updateDeliveryMethods() {
        val productId = buyNowArgs.id
        val product = productRepository.fetchProduct(productId, null)
        // A missing buy-now price becomes zero, and that zero is also what the completion calls
        // and the article price receive.
        val price = product.buyNowPrice ?: Money.ZERO

        // If observing the completion fails with an API error that is not NotRetryable, payment
        // options are loaded once. Other errors and success go straight to collecting the state.
        when (val result = completionRepository.observeCompletion(productId, price)) {
            is Result2.Error -> {
                if (result.error is ApiErrorBody && result.error !is CompletionRepositoryImpl.CompletionError.NotRetryable) {
                    completionRepository.loadPaymentOptions(productId, price)
                }
            }
            is Result2.Success -> {}
        }
        // Each change of the completion (the delivery methods loaded, a delivery or payment method chosen)
        // rebuilds the article with the chosen delivery and, for a secured payment, its fee, so the total follows them.
        completionRepository.getCompletionState().collect { state ->
            stepFlow.emit(Result2.Success(content(product, price, state)))
        }
    }

    /**
     * Maps one completion state onto screen content. The fee is set only when the selected payment
     * method maps to the TorvoTor item, so eligibility without that selection leaves it null.
     * Cumulative shipping becomes PriceType.Cumulative and any other shipping becomes Regular,
     * both with the delivery cost. The image is the first transformation URL of the first product
     * image, or null.
     */
    private fun content(product: Product, price: Money, state: CompletionDataModel): Content {
        val delivery = state.selectedDeliveryMethodLabel
        val torvoTorEligible = state.hasSecuredPaymentMethod()
        return Content(
            articleModel = ArticleModel(
                image = product.images.firstOrNull()?.transformations?.firstOrNull()?.url,
                title = product.title,
                articlePrice = price,
                torvoTorFee = if (state.selectedPaymentMethod?.toPaymentMethodItem() is PaymentMethodItem.TorvoTor) torvoTorFeeMapper.map(state.torvoTorFee) else null,
                delivery = if (delivery.isCumulativeShipping) PriceType.Cumulative(delivery.cost) else PriceType.Regular(delivery.cost),
                articleId = product.articleId,
            ),
            screenModels = listOf(CheckoutStep.DeliveryStep, CheckoutStep.PaymentStep),
            torvoTorEligible = torvoTorEligible,
        )
    }
}

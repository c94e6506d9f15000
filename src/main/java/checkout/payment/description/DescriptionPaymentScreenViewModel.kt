/*
 * Drives the description payment screen as a flow of ViewState values. It starts loading with an
 * empty Unpaid placeholder, and each article from the interactor then becomes an Unpaid card with
 * mark-as-paid and continue-shopping actions. Mark-as-paid sends the order to the interactor and,
 * on Success, swaps the content to Paid with a manage-purchase action and the same card.
 * Navigation is signalled by attaching a one-shot Completed or Dismissed event to whichever state
 * is current.
 */
package checkout.payment.description

import app.common2.Result2
import app.base.compose.launchWithDefaultHandler
import app.ui.overlay.ViewState
import article.ArticleDomainModel
import article.compose.ButtonStyle
import article.compose.CtaModel
import article.compose.OneShotAction
import article.compose.PaymentViewModel
import checkout.payment.PaymentCheckoutAnalytics
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * orderId keys markAsPaid and every analytics call, while isPaid is read only in showArticle.
 */
class DescriptionPaymentScreenViewModel constructor(
    ioDispatcher: CoroutineDispatcher,
    private val orderId: String,
    private val isPaid: Boolean,
    private val descriptionPaymentInteractor: DescriptionPaymentInteractor,
    private val descriptionPaymentUiMapper: DescriptionPaymentUiMapper,
    private val paymentCheckoutAnalytics: PaymentCheckoutAnalytics,
) : PaymentViewModel<DescriptionPaymentState>(ioDispatcher) {

    init {
        // This must be set before the launch below, because showArticle updates this flow; loading
        // stays ButtonStyle.OutlinedStyle until the first article sets it to null.
        viewState = MutableStateFlow(
            ViewState(
                loading = ButtonStyle.OutlinedStyle,
                DescriptionPaymentState.Unpaid()
            )
        )
        launchSafelyCancelLoadingOnError {
            // Every emission rebuilds the content as Unpaid, so an article emitted after a
            // successful payment brings back the Unpaid actions.
            descriptionPaymentInteractor.article.collect {
                showArticle(it)
            }
        }
    }

    fun sendEvent(event: OneShotAction) {
        // Builds a new state of the same kind as the current one with only paymentEvent replaced;
        // for example, Paid with card X becomes Paid with card X and paymentEvent = Completed.
        val content = when (val current = state.content) {
            is DescriptionPaymentState.Paid -> {
                DescriptionPaymentState.Paid(
                    current.articleCardModel,
                    current.primaryCtaModel,
                    current.secondaryCtaModel,
                    current.showConfetti,
                    paymentEvent = event
                )
            }
            is DescriptionPaymentState.Unpaid -> {
                DescriptionPaymentState.Unpaid(
                    current.articleCardModel,
                    current.primaryCtaModel,
                    current.secondaryCtaModel,
                    current.showConfetti,
                    paymentEvent = event
                )
            }
        }
        viewState.update {
            state.copy(content = content)
        }
    }

    fun managePurchase() {
        sendEvent(OneShotAction.Completed())
    }

    fun continueShopping() {
        // Tracking runs in its own coroutine (ContinueShoppingCoroutine), so the dismiss event is posted without
        // waiting for it.
        launchWithDefaultHandler { paymentCheckoutAnalytics.trackContinueShopping(orderId) }
        sendEvent(OneShotAction.Dismissed())
    }

    /** The error state's retry: back to loading with an empty Unpaid placeholder, then the article again. */
    fun retry() {
        viewState.value = ViewState(ButtonStyle.OutlinedStyle, DescriptionPaymentState.Unpaid())
        launchSafelyCancelLoadingOnError { descriptionPaymentInteractor.article.collect { showArticle(it) } }
    }

    private suspend fun showArticle(article: ArticleDomainModel) {
        val articleCardModel = descriptionPaymentUiMapper.map(article)
        viewState.update {
            // The fourth argument is showConfetti, so isPaid = true gives false and isPaid = false
            // gives true.
            state.copy(
                loading = null,
                content = DescriptionPaymentState.Unpaid(
                    articleCardModel,
                    CtaModel(R.string.Payment_MarkAsPaid_ButtonText) { markOrderAsPaid() },
                    CtaModel(R.string.Checkout_Continue_Shopping) { continueShopping() },
                    !isPaid
                )
            )
        }
    }

    private suspend fun handleMarkOrderAsPaidResult(result: Result2<Unit>) {
        // Only Success changes the content; any other Result2 calls stopLoading and leaves the
        // Unpaid screen and its mark-as-paid action as they were.
        when (result) {
            is Result2.Success -> {
                paymentCheckoutAnalytics.trackPaymentSuccess(orderId)
                // This is read before the update so that Paid keeps the card shown under Unpaid;
                // Paid's remaining parameters keep their defaults.
                val articleCardModel = state.content.articleCardModel
                viewState.update {
                    state.copy(
                        loading = null,
                        content = DescriptionPaymentState.Paid(
                            articleCardModel,
                            CtaModel(R.string.Payment_Manage_My_Purchase_Button_Title) { managePurchase() },
                            CtaModel(R.string.Checkout_Continue_Shopping) { continueShopping() }
                        )
                    )
                }
            }
            else -> stopLoading()
        }
    }

    private fun markOrderAsPaid() {
        // Tracked in its own coroutine (MarkOrderAsPaidCoroutine), apart from the request.
        launch { paymentCheckoutAnalytics.trackMarkAsPaid(orderId) }
        launchSafelyCancelLoadingOnError {
            val result = descriptionPaymentInteractor.markAsPaid(orderId)
            handleMarkOrderAsPaidResult(result)
        }
    }
}

/*
 * Drives the bank-transfer payment screen for one order. Construction sets an initial state and
 * loads the payment info through the interactor. The mapper turns that info into an article card
 * and transfer cards. Each transition copies the current view state and its content, so fields
 * that are not named are kept. The primary button marks the order paid and then switches to the
 * completed state with a manage-purchase button. Navigation is signalled by a one-shot action
 * stored in the content. A failed load or mark-as-paid calls stopLoading and leaves the content as
 * it was.
 */
package bankpayment

import app.common2.Result2
import app.ui.overlay.ViewState
import article.compose.ButtonStyle
import article.compose.CtaModel
import article.compose.OneShotAction
import article.compose.PaymentViewModel
import bankpayment.domain.BankPaymentInteractor
import bankpayment.domain.PaymentInfo
import checkout.payment.PaymentCheckoutAnalytics
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class BankPaymentScreenViewModel(
    ioDispatcher: CoroutineDispatcher,
    private val orderId: String,
    private val isPaid: Boolean,
    private val bankPaymentInteractor: BankPaymentInteractor,
    private val bankPaymentUiMapper: BankPaymentMapper,
    private val paymentCheckoutAnalytics: PaymentCheckoutAnalytics
) : PaymentViewModel<BankPaymentState>(ioDispatcher) {

    init {
        // viewState must be assigned before loadContent runs, because loadContent updates it.
        viewState = MutableStateFlow(ViewState(ButtonStyle.OutlinedStyle, BankPaymentState()))
        loadContent()
    }

    /**
     * Fills the content from a successful load and clears loading. The buttons hold method
     * references, so pressing them calls markAsPaid or returnToHome.
     */
    private suspend fun showPaymentInformation(paymentInfo: PaymentInfo) {
        val article = bankPaymentUiMapper.toBankDetails(paymentInfo.article)
        val torlaZoCards = bankPaymentUiMapper.mapTorlaZoItems(paymentInfo.torlaZo)
        viewState.update {
            currentViewState().copy(
                loading = null,
                content = currentViewState().content.copy(
                    article = article,
                    paymentState = PaymentState.PaymentDetails(torlaZoCards),
                    isPaid = !isPaid,
                    primaryCta = CtaModel(R.string.Payment_MarkAsPaid_ButtonText, ::markAsPaid),
                    secondaryCta = CtaModel(
                        R.string.Checkout_Continue_Shopping_Pay_Later_Button_Title,
                        ::returnToHome
                    )
                )
            )
        }
    }

    /**
     * Stores the effect in the content. A second effect overwrites one that has not yet been
     * handled.
     */
    fun emitEffect(effect: OneShotAction) =
        viewState.update {
            currentViewState().copy(content = currentViewState().content.copy(oneShot = effect))
        }

    private fun loadContent() {
        // Resets to the initial state before each load, discarding earlier content.
        viewState.update { ViewState(ButtonStyle.OutlinedStyle, BankPaymentState()) }
        launchSafelyCancelLoadingOnError {
            // Only a Success result shows details; every other result just stops loading.
            when (val paymentInfo = bankPaymentInteractor.loadPaymentInfo(orderId)) {
                is Result2.Success -> showPaymentInformation(paymentInfo.data)
                else -> stopLoading()
            }
        }
    }

    private fun markAsPaid() {
        // Tracking runs in its own coroutine, so it does not hold back the loading state below.
        launch {
            paymentCheckoutAnalytics.trackMarkAsPaid(orderId)
        }
        // Marks the button as loading while the request runs. Success clears it to null; any other
        // result calls stopLoading.
        viewState.update { currentViewState().copy(loading = ButtonStyle.FilledStyle) }
        launchSafelyCancelLoadingOnError {
            when (val articlePaid = bankPaymentInteractor.markAsPaid(orderId)) {
                is Result2.Success -> {
                    // Payment success is tracked only after the interactor reports success.
                    paymentCheckoutAnalytics.trackPaymentSuccess(orderId)
                    viewState.update {
                        // CompletedState has no message. The buttons switch to managing the
                        // purchase and continuing to shop.
                        currentViewState().copy(
                            loading = null,
                            content = currentViewState().content.copy(
                                paymentState = PaymentState.CompletedState,
                                isPaid = false,
                                primaryCta = CtaModel(
                                    R.string.Payment_Manage_My_Purchase_Button_Title,
                                    ::managePurchase
                                ),
                                secondaryCta = CtaModel(
                                    R.string.Checkout_Continue_Shopping,
                                    ::returnToHome
                                )
                            )
                        )
                    }
                }
                else -> stopLoading()
            }
        }
    }

    private fun returnToHome() {
        launch {
            paymentCheckoutAnalytics.trackContinueShopping(orderId)
        }
        // Dismissed tells the screen to close; managePurchase emits Completed instead.
        emitEffect(OneShotAction.Dismissed())
    }

    private fun managePurchase() {
        emitEffect(OneShotAction.Completed())
    }
}

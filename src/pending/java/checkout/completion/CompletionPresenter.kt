/*
 * Keeps the checkout completion screen state in a state flow that starts as Loading and launches a
 * loader coroutine with the deeplink data as soon as the presenter is created. The companion
 * functions replace the state with a full new Content. The instance methods only change an
 * existing Content and leave other states untouched. A component error switches any state to
 * Error.
 */
package checkout.completion

import app.base.compose.Consumable
import app.base.compose.CoroutineViewModel
import app.checkout.ArticleCardModel
import app.checkout.order.PaymentMethod
import app.ui2.ButtonState
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel.TorvoTorPayment
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import components.ComponentError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import logging.Crashlytics
import money2.Currency as Money
import torvotor.config.TorvoTorConfig
import torvotor.payment.CreditCardConfiguration
import payment.TorvoTorInteractor
import payment.PaymentOption
import payment.status.PaymentStatus

class CompletionPresenter(
    dispatcher: CoroutineDispatcher,
    private val orderId: String,
    private val torvoTorInteractor: TorvoTorInteractor,
    private val crashlytics: Crashlytics,
    private val deeplinkData: AdyenDeeplinkData?,
) : CoroutineViewModel<ViewState>(dispatcher), ComponentErrorListener {

    /**
     * This is the single source of screen state; the companion functions write to it directly
     * through their presenter argument.
     */
    private val _uiState = MutableStateFlow<ViewState>(ViewState.Loading)
    override val stateFlow: StateFlow<ViewState>
        get() = _uiState

    /**
     * The credit card button logic reads this when the companion builds Content, so set it before
     * updatePaymentMethod runs; a null config gives a disabled credit card button.
     */
    var torvoTorConfig: TorvoTorConfig? = null

    init {
        // The deeplink data is passed along as is and may be null.
        launch(LoadScreenDataCoroutine(this, deeplinkData))
    }

    /**
     * Wraps the event in a Consumable on the current Content; while the state is Loading or Error,
     * the event is dropped.
     */
    fun postTorvoTorEvent(event: TorvoTorEvent) {
        _uiState.update {
            when (it) {
                is ViewState.Content -> it.copy(event = Consumable(event))
                else -> it
            }
        }
    }

    fun updateSelectedPaymentMethod(title: Int, enabled: Boolean, paymentMethod: PaymentMethodUiModel) {
        // This is null unless the state is Content, and then filterNotNull leaves the button text
        // with no price parameter.
        val currentPrice = (_uiState.value as? ViewState.Content)?.articleCardModel?.totalPrice?.toFixedString()

        val viewStateUpdate = PaymentMethodViewStateUpdate(
            enabled,
            title,
            listOf(currentPrice).filterNotNull(),
            paymentMethod
        )
        _uiState.update {
            when (it) {
                is ViewState.Content -> viewStateUpdate(it)
                else -> it
            }
        }
    }

    override fun onComponentError(componentError: ComponentError) {
        // Logs the underlying error, then replaces whatever state is current with Error.
        crashlytics.logException(componentError.error)
        _uiState.update { ViewState.Error }
    }

    companion object {

        /**
         * Builds a fresh Content, so any pending event or other field of the previous state is
         * discarded.
         */
        fun updatePaymentMethod(
            presenter: CompletionPresenter,
            paymentStatus: PaymentStatus?,
            articleCardModel: ArticleCardModel,
            creditCardConfiguration: CreditCardConfiguration?,
            paymentOption: PaymentOption?,
            paymentMethods: List<TorvoTorPayment>,
        ) {
            presenter._uiState.update {
                ViewState.Content(
                    paymentStatus = when (paymentStatus) {
                        // REFUSED, CANCELLED, ERROR and PENDING map one to one; any other status,
                        // including null, means a payment is still to be made.
                        PaymentStatus.REFUSED -> PaymentState.Refused
                        PaymentStatus.CANCELLED -> PaymentState.Cancelled
                        PaymentStatus.ERROR -> PaymentState.Failed
                        PaymentStatus.PENDING -> PaymentState.InProgress
                        else -> PaymentState.PaymentToBeMade
                    },
                    articleCardModel = articleCardModel,
                    paymentMethods = paymentMethods,
                    creditCardConfiguration = creditCardConfiguration,
                    selectedPayment = when (paymentOption) {
                        is PaymentOption.TwintOption -> {
                            // Twint and credit card options each map to a fixed title and icon;
                            // any other option, or null, leaves no selection.
                            TorvoTorPayment(
                                paymentType = PaymentMethod.TWINT,
                                title = R.string.PaymentMethod_Twint,
                                icon = R.drawable.twint_icon,
                                selected = paymentOption == paymentOption
                            )
                        }
                        is PaymentOption.CreditCardOption -> {
                            TorvoTorPayment(
                                paymentType = PaymentMethod.CREDIT_CARD,
                                title = R.string.PaymentMethod_CreditCard,
                                icon = R.drawable.ic_credit_card,
                                selected = paymentOption == paymentOption
                            )
                        }
                        else -> null
                    },
                    primaryButton = paymentOption.toButton(presenter.torvoTorConfig, articleCardModel.totalPrice)
                )
            }
        }

        /**
         * Marks the payment as Paid and queues navigation to the success screen with the formatted
         * total; the button is disabled and shows the Twint title without a price.
         */
        fun setTwintPayment(presenter: CompletionPresenter, articleCardModel: ArticleCardModel) {
            presenter._uiState.update {
                ViewState.Content(
                    paymentStatus = PaymentState.Paid,
                    articleCardModel = articleCardModel,
                    event = Consumable(event = TorvoTorEvent.NavigateToPaymentSuccess(articleCardModel.totalPrice.toFormattedString())),
                    primaryButton = ButtonState.Disabled(ofStringRes(R.string.TorvoTor_Payment_Screen_Pay_Twint_Title))
                )
            }
        }

        /**
         * Chooses the pay button from the option's type; a null option has no type and falls
         * through to the generic Pay Now text.
         */
        private fun PaymentOption?.toButton(torvoTorConfig: TorvoTorConfig?, totalPrice: Money) =
            when (this?.type) {
                PaymentMethod.CREDIT_CARD -> {
                    val textParams = TextModel.WithParams(R.string.TorvoTor_Payment_Screen_Pay_CreditCard_Title, listOf(totalPrice.toFixedString()))
                    // Only an explicit true enables the button; a null config or enabled set to
                    // false gives a disabled button with the same text.
                    when (torvoTorConfig?.enabled) {
                        true -> ButtonState.Enabled(textParams)
                        else -> ButtonState.Disabled(textParams)
                    }
                }
                PaymentMethod.TWINT -> {
                    ButtonState.Enabled(TextModel.WithParams(R.string.TorvoTor_Payment_Screen_Pay_Twint_Title, listOf(totalPrice.toFixedString())))
                }
                else -> {
                    ButtonState.Enabled(TextModel.WithParams(R.string.Common_Pay_Now, listOf(totalPrice.toFixedString())))
                }
            }
    }
}

/*
 * Loads the seller details for one order once, at construction, and maps them through the UI
 * mapper into card models. It publishes all of them in a single state update. Card clicks and the
 * two buttons are wired back to handlers that each write a OneShotAction into the state's event
 * field. If the load fails, loading is only stopped and the default content stays.
 */
package checkout.cashpayment

import app.checkout.sellerdetails.AddressDetailsDomainModel
import app.checkout.sellerdetails.CashPaymentInteractor
import app.checkout.sellerdetails.ContactDetailsDomainModel
import app.common2.Result2
import app.base.compose.launchWithDefaultHandler
import article.compose.CtaModel
import article.compose.OneShotAction
import article.compose.PaymentViewModel
import article.compose.ButtonStyle
import app.ui.overlay.ViewState
import checkout.payment.PaymentCheckoutAnalytics
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CashPaymentScreenViewModel(
    ioDispatcher: CoroutineDispatcher,
    private val orderId: String,
    private val isCheckoutComplete: Boolean,
    private val cashPaymentInteractor: CashPaymentInteractor,
    private val cashPaymentUiMapper: CashPaymentUiMapper,
    private val paymentCheckoutAnalytics: PaymentCheckoutAnalytics,
) : PaymentViewModel<CashPaymentScreenState>(ioDispatcher) {

    init {
        // viewState must be assigned before loadContent runs, because loadContent and every
        // sendEvent call update this flow.
        viewState = MutableStateFlow(
            ViewState(
                ButtonStyle.OutlinedStyle,
                content = CashPaymentScreenState()
            )
        )
        loadContent()
    }

    private fun loadContent() = launchSafelyCancelLoadingOnError {
        // Only Success fills the cards; on Error the state keeps its defaults, whose CTAs were
        // built without an action argument.
        when (val result = cashPaymentInteractor.getSellerDetails(orderId)) {
            is Result2.Success -> {
                val articleCardModel =
                    cashPaymentUiMapper.toArticleCardModel(result.data.articleDomainModel)
                val contactDetailsDomainModel = result.data.contactDetailsDomainModel
                // The lambdas capture these domain models, so a later click sends the values as
                // they were loaded, not any newer ones.
                val contactDetailsCardModel =
                    cashPaymentUiMapper.toContactDetailsModel(
                        contactDetailsDomainModel,
                        { openSellerConversation(contactDetailsDomainModel) },
                        { checkoutOrClose(contactDetailsDomainModel) },
                    )
                val addressDetailsDomainModel = result.data.addressDetailsDomainModel
                val addressDetailsCardModel =
                    cashPaymentUiMapper.toAddressDetailsModel(
                        addressDetailsDomainModel,
                        { displayArticleOverlay(addressDetailsDomainModel) }
                    )
                // showConfetti is the inverse of isCheckoutComplete, so a false flag shows
                // confetti; the CTAs are rebuilt here so that they carry their handlers as
                // actions.
                viewState.update {
                    // The first ViewState argument, given OutlinedStyle in init, is set to null
                    // here, while content keeps every field not listed, such as event.
                    currentViewState().copy(
                        null,
                        content = currentViewState().content.copy(
                            articleCardModel = articleCardModel,
                            contactDetailsCardModel = contactDetailsCardModel,
                            addressDetailsCardModel = addressDetailsCardModel,
                            showConfetti = !isCheckoutComplete,
                            primaryCta = CtaModel(
                                title = R.string.Payment_Manage_My_Purchase_Button_Title,
                                action = ::managePurchase,
                            ),
                            secondaryCta = CtaModel(
                                title = R.string.Checkout_Continue_Shopping,
                                action = ::returnToHome
                            ),
                        ),
                    )
                }
            }

            is Result2.Error -> {
                stopLoading()
            }
        }
    }

    // The mapper puts the first contact action on the e-mail address and the second on the phone number.
    private fun openSellerConversation(contactDetailsDomainModel: ContactDetailsDomainModel) {
        sendEvent(OneShotAction.EmailContact(contactDetailsDomainModel.sellerEmailAddress))
    }

    private fun checkoutOrClose(contactDetailsDomainModel: ContactDetailsDomainModel) {
        sendEvent(OneShotAction.PhoneContact(contactDetailsDomainModel.sellerPhoneNumber))
    }

    private fun displayArticleOverlay(addressDetailsDomainModel: AddressDetailsDomainModel) {
        // Lines are joined with a comma and a space, so ["Sample Street 1", "France"] becomes
        // "Sample Street 1, France".
        sendEvent(OneShotAction.AddressContact(addressDetailsDomainModel.addressLines.joinToString(", ")))
    }

    private fun managePurchase() {
        sendEvent(OneShotAction.Completed())
    }

    /**
     * The tracking call runs inside a launched block that is not joined, so the Dismissed event is
     * set without waiting for analytics to finish.
     */
    fun returnToHome() {
        launchWithDefaultHandler {
            paymentCheckoutAnalytics.trackContinueShopping(orderId = orderId)
        }
        sendEvent(OneShotAction.Dismissed())
    }

    /**
     * Each call overwrites the single event slot, so if two events are sent before the state is
     * read, only the later one remains.
     */
    private fun sendEvent(newEvent: OneShotAction) =
        viewState.update { currentViewState().copy(content = currentViewState().content.copy(event = newEvent)) }
}

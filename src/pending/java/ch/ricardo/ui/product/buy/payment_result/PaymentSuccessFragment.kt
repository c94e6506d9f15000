/*
 * Shows the result screen after a payment and fills it from navigation arguments. On view creation
 * it first binds the view model's state and navigation-event LiveData to observers. It then routes
 * the toolbar back icon and the continue button to the same back handler and copies the origin
 * into the view model. After that it takes one of four paths: deeplink arguments, internal
 * arguments with a sourceId, an internal torlazo payment, or internal arguments shown as they are.
 * Each fetch runs in viewModel.launch, and a failure posts ErrorState and passes the throwable to
 * handleError. Back navigation depends on the origin stored earlier.
 */
package ch.ricardo.ui.product.buy.payment_result

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.client.data.common.extensions.parseBigDecimal
import app.client.ui.product.buy.paymentresult.ErrorState
import app.client.ui.product.buy.paymentresult.NavigateBack
import app.client.ui.product.buy.paymentresult.NavigateToCheckout
import app.client.ui.product.buy.paymentresult.OrderDetailsState
import app.client.ui.product.buy.paymentresult.PaymentMethodState
import app.client.ui.product.buy.paymentresult.PaymentSuccessArgs
import app.client.ui.product.buy.paymentresult.PaymentSuccessDetails
import app.client.ui.product.buy.paymentresult.PaymentSuccessEventObserver
import app.client.ui.product.buy.paymentresult.PaymentSuccessStateObserver
import app.client.ui.product.buy.paymentresult.PaymentSuccessViewModel
import app.client.ui.product.buy.paymentresult.RedslipDetailsState
import app.client.ui.product.buy.paymentresult.RedslipNoteState
import ch.ricardo.base.BaseFragment
import ch.ricardo.base.BaseViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.qxl.Client.R
import kotlinx.coroutines.delay
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentSuccessFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_payment_success

    /**
     * Koin-provided view model that holds uiState, navigationEvents, origin and the order and
     * torlazo services used below.
     */
    private val viewModel: PaymentSuccessViewModel by viewModel()

    /**
     * deeplinkPaymentArgs is checked before internalPaymentArgs, so if both are set, only the
     * deeplink path runs and the internal arguments are ignored.
     */
    private val navArgs: PaymentSuccessArgs by navArgs()

    override val viewModelForBase: BaseViewModel
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are bound to viewLifecycleOwner, so they stop receiving values once the
        // fragment's view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner, PaymentSuccessStateObserver(this))

        viewModel.navigationEvents.observe(viewLifecycleOwner, PaymentSuccessEventObserver(this))

        requireView().findViewById<MaterialToolbar>(R.id.toolbar).navigationIcon = context?.getDrawable(
            R.drawable.ic_back)

        // The toolbar and the continue button share handleBackPress, so both leave the screen the
        // same way.
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            handleBackPress()
        }

        requireView().findViewById<MaterialButton>(R.id.continueShopping).setOnClickListener {
            handleBackPress()
        }

        // This must be set before any back press, because handleBackPress reads the origin from
        // the view model, not from navArgs.
        viewModel.origin = navArgs.origin

        if(navArgs.deeplinkPaymentArgs != null) {
            // The payment method is posted before the fetch starts, so it can be shown while the
            // order details load.
            viewModel.uiState.postValue(PaymentMethodState(navArgs.deeplinkPaymentArgs!!.paymentMethod))
            // The ids are read into locals, so the coroutine works with fixed values.
            val deeplinkOrderId = navArgs.deeplinkPaymentArgs!!.orderId
            val deeplinkSourceId = navArgs.deeplinkPaymentArgs!!.sourceId
            // On any failure inside the block, ErrorState replaces the loading state and the
            // throwable goes to the view model's error handling.
            viewModel.launch(exceptionHandler = {
                viewModel.uiState.postValue(ErrorState)
                viewModel.handleError(it)
            }) {
                val orderDetails = viewModel.orderService.getOrderDetails(
                    id = deeplinkOrderId,
                    sourceId = deeplinkSourceId,
                )

                // Short pause before the fetched details are shown
                delay(600L)
                // Only the bank transfer fields (receiver, account, ESR code, reference) are taken
                // from the payment details, and the price comes from the article's totalPrice.
                viewModel.uiState.value = OrderDetailsState(
                    title = orderDetails.article.title,
                    image = orderDetails.article.imageUrl,
                    price = orderDetails.article.totalPrice,
                    receiver = orderDetails.paymentDetails.bankTransferData.paymentReceiver,
                    account = orderDetails.paymentDetails.bankTransferData.accountNumber,
                    esrCode = orderDetails.paymentDetails.bankTransferData.esrCode,
                    reference = orderDetails.paymentDetails.bankTransferData.referenceNumber,
                )
            }
        } else if (navArgs.internalPaymentArgs != null) {
            val internalArgs = navArgs.internalPaymentArgs!!
            val selectedPaymentMethod = internalArgs.paymentMethod
            val articleTitle = internalArgs.articleTitle
            val articleImage = internalArgs.articleImage
            val sourceId = internalArgs.sourceId
            val price = internalArgs.price
            val orderId = internalArgs.orderId

            // Every internal path first posts the selected payment method, whichever branch
            // follows.
            viewModel.uiState.postValue(PaymentMethodState(selectedPaymentMethod))

            // A non-null sourceId means a full order fetch, checked before the torlazo flag.
            if (sourceId != null) {
                viewModel.launch(exceptionHandler = {
                    viewModel.uiState.postValue(
                        ErrorState
                    )
                    viewModel.handleError(it)
                }) {
                    val orderDetails = viewModel.orderService.getOrderDetails(
                        id = orderId,
                        sourceId = sourceId,
                    )
                    // Short pause before the fetched details are shown
                    delay(600L)
                    viewModel.uiState.value = OrderDetailsState(
                        title = orderDetails.article.title,
                        image = orderDetails.article.imageUrl,
                        price = orderDetails.article.totalPrice,
                        receiver = orderDetails.paymentDetails.bankTransferData.paymentReceiver,
                        account = orderDetails.paymentDetails.bankTransferData.accountNumber,
                        esrCode = orderDetails.paymentDetails.bankTransferData.esrCode,
                        reference = orderDetails.paymentDetails.bankTransferData.referenceNumber,
                    )
                }
            } else if(internalArgs.isTorlazoPayment) {
                // Torlazo data is fetched by orderId alone, and a failure is handled the same way
                // as in the order-details paths.
                viewModel.launch(exceptionHandler = { viewModel.uiState.postValue(ErrorState); viewModel.handleError(it)}) {
                    val torlazoInformation = viewModel.torlazoService.getTorlazoInformation(orderId)
                    delay(600L)

                    val article = torlazoInformation.article
                    val address = torlazoInformation.address
                    // Builds a three-line address, for example "Anna Muster\nMain 5\n8000 Zurich"
                    // from first name, last name, street, house number, postal code and city.
                    val finalAddress = StringBuilder().apply {
                        append(torlazoInformation.firstName + " " + torlazoInformation.lastName + "\n")
                        append(address.street + " " + address.houseNumber + "\n")
                        append(address.postalCode + " " + address.city)
                    }.toString()

                    // The article price comes back as text and is turned into a number here before
                    // it reaches the state.
                    val final = article.price.parseBigDecimal()

                    // The orderId shown is taken from the torlazo response, not from the
                    // navigation arguments.
                    viewModel.uiState.value = RedslipDetailsState(
                        title = article.title,
                        image = article.imageUrl,
                        orderId = torlazoInformation.orderId,
                        price = final,
                        articleId = article.id,
                        address = finalAddress
                    )
                    // Sent only for a non-empty note; it is posted after the details state,
                    // which is set directly, so observers get both.
                    if(torlazoInformation.note.isNotEmpty()) viewModel.uiState.postValue(RedslipNoteState(torlazoInformation.note))
                }
            } else {
                // Without a sourceId or torlazo flag, nothing is fetched, and the image, title and
                // price from the arguments are set synchronously.
                viewModel.uiState.value =
                    PaymentSuccessDetails(
                        image = articleImage,
                        title = articleTitle,
                        price = price
                    )
            }
        }
    }

    /**
     * For example, origin Checkout emits NavigateToCheckout, while any other origin, including
     * null, emits NavigateBack.
     */
    override fun handleBackPress() {
        if (viewModel.origin == PaymentSuccessOrigin.Checkout) {
            viewModel.navigationEvents.postValue(NavigateToCheckout)
        } else {
            viewModel.navigationEvents.postValue(NavigateBack)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

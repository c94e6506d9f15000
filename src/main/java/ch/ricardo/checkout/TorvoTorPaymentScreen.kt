package ch.ricardo.checkout

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.order.OrderRepository
import app.checkout.order.PaymentMethod
import app.common2.Result2
import checkout.completion.PaymentStatus
import checkout.completion.payment.CompletionInteractor
import com.qxl.Client.R
import kotlinx.coroutines.launch
import money2.Currency as Money
import org.koin.compose.koinInject
import payment.PaymentOption
import payment.PaymentResult
import torvotor.payment.PaymentRepository
import torvotor.api.PaymentStatus as ProviderStatus

/**
 * The secured payment's screen (written from its caller, the checkout graph's payment-torvotor route): the order's
 * total, TWINT or card (the method chosen in the checkout, as the payment interactor picks it), and the pay button
 * with the total. TWINT and a card that asks for 3-D Secure continue in the browser (the payment provider's page),
 * which sends the buyer back to the app's payment-status link; a card paid at once goes to the confirmation.
 * Opened again with that link's payin id and redirect result, it completes the redirected payment.
 */
@Composable
internal fun TorvoTorPaymentScreen(
    orderId: String,
    payinId: String,
    redirectResult: String,
    onPaid: (amountPaid: String) -> Unit,
) {
    val orders = koinInject<OrderRepository>()
    val payments = koinInject<PaymentRepository>()
    val completion = koinInject<CompletionInteractor>()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var total by remember(orderId) { mutableStateOf<String?>(null) }
    var status by remember(orderId) { mutableStateOf<PaymentStatus>(PaymentStatus.PaymentToBeMade) }
    var busy by remember(orderId) { mutableStateOf(false) }
    var option by remember(orderId) {
        // Anything other than a card, including no stored choice, is TWINT.
        mutableStateOf<PaymentOption>(
            if (completion.getCompletionState().value.selectedPaymentMethod == PaymentMethod.CREDIT_CARD) PaymentOption.CreditCard() else PaymentOption.Twint
        )
    }
    LaunchedEffect(orderId) {
        // What the checkout shows: the article's price for the quantity, the delivery and the buyer protection fee (which
        // the total of an order not placed as a secured one lacks).
        val amount = (orders.getStoredOrderDetails(orderId) as? Result2.Success)?.data?.let { order ->
            order.article.price.multiplyByInt(order.article.quantity) + order.article.shippingPrice + (order.securedTransactionFeeModel?.securedTransactionFee ?: Money.ZERO)
        }?.toFormattedString()
        total = amount ?: ""
        if (payinId.isNotEmpty() && redirectResult.isNotEmpty()) {
            busy = true
            val result = payments.checkPaymentStatus(orderId, payinId, redirectResult)
            busy = false
            when ((result as? Result2.Success)?.data?.paymentStatus) {
                ProviderStatus.PAID -> onPaid(total.orEmpty())
                ProviderStatus.REFUSED -> status = PaymentStatus.Refused
                ProviderStatus.CANCELLED -> status = PaymentStatus.Cancelled
                ProviderStatus.PENDING -> status = PaymentStatus.InProgress
                else -> status = PaymentStatus.Failed
            }
        }
    }
    val amount = total
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (amount == null || busy) {
            CircularProgressIndicator()
            return@Column
        }
        if (status.titleRes != 0 && status != PaymentStatus.PaymentToBeMade) {
            Text(stringResource(status.titleRes))
            if (status.subtitleRes != 0) Text(stringResource(status.subtitleRes))
        }
        // The amount as the checkout shows it (the app's money format).
        Text("CHF $amount")
        Row {
            RadioButton(selected = option is PaymentOption.Twint, onClick = { option = PaymentOption.Twint })
            Text(stringResource(R.string.PaymentMethod_Twint))
        }
        Row {
            RadioButton(selected = option is PaymentOption.CreditCard, onClick = { option = PaymentOption.CreditCard() })
            Text(stringResource(R.string.PaymentMethod_CreditCard))
        }
        (option as? PaymentOption.CreditCard)?.let { card ->
            TextField(card.fullName, { option = card.copy(fullName = it) }, label = { Text("Name") })
            TextField(card.cardNumber, { option = card.copy(cardNumber = it) }, label = { Text("Card number") })
            TextField(card.expiryMonth, { option = card.copy(expiryMonth = it) }, label = { Text("MM") })
            TextField(card.expiryYear, { option = card.copy(expiryYear = it) }, label = { Text("YYYY") })
            TextField(card.securityCode, { option = card.copy(securityCode = it) }, label = { Text("CVC") })
        }
        val title = if (option is PaymentOption.Twint) R.string.TorvoTor_Payment_Screen_Pay_Twint_Title else R.string.TorvoTor_Payment_Screen_Pay_CreditCard_Title
        Button(
            onClick = {
                scope.launch {
                    busy = true
                    val result = payments.makePayment(orderId, option)
                    busy = false
                    when (val paid = (result as? Result2.Success)?.data) {
                        PaymentResult.PaymentSucceeded -> onPaid(amount)
                        // The provider's page (TWINT's, or the card's 3-D Secure) opens in the browser.
                        is PaymentResult.TwintResult -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(paid.twintUrl)))
                        is PaymentResult.CreditCardResult -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(paid.action.url)))
                        null -> status = if ((result as? Result2.Error)?.error == torvotor.payment.PaymentRefused) PaymentStatus.Refused else PaymentStatus.Failed
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(title, amount)) }
    }
}

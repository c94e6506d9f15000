package completion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.order.OrderRepository
import app.common2.Result2
import checkout.completion.AdyenDeeplinkData
import com.qxl.Client.R
import org.koin.compose.koinInject
import app.payment.confirmation.showPaymentConfirmation
import torvotor.payment.PaymentRepository

/**
 * The payment's result after the payment provider sent the buyer back (written from its caller): the redirected
 * payment completed with its payin and redirect result, then the order's payment state as the backend has it: the
 * confirmation once paid, else the payment in progress, with the way to the order and back home.
 */
@Composable
fun renderPaymentCompletion(
    identifier: String,
    isCheckoutAdyenRedirectFlow: Boolean,
    backToHomeCallback: () -> Unit,
    data: AdyenDeeplinkData?,
    goToOrderCallback: () -> Unit,
) {
    val orders = koinInject<OrderRepository>()
    val payments = koinInject<PaymentRepository>()
    var paid by remember(identifier) { mutableStateOf<Boolean?>(null) }
    var amountPaid by remember(identifier) { mutableStateOf("") }
    LaunchedEffect(identifier) {
        // Back from the payment provider with its payin and redirect result: the redirected payment is completed first.
        if (data != null) payments.checkPaymentStatus(data.orderId, data.payinId, data.redirectResult)
        val order = (orders.fetchOrderDetails(identifier) as? Result2.Success)?.data
        amountPaid = order?.article?.totalPrice?.toFormattedString().orEmpty()
        paid = order?.paid ?: false
    }
    if (paid == true) {
        showPaymentConfirmation(amountPaid, goToOrderCallback, backToHomeCallback)
        return
    }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        when (paid) {
            null -> CircularProgressIndicator()
            else -> Text(stringResource(R.string.Checkout_ProcessingPayment))
        }
        Button(onClick = goToOrderCallback) { Text(stringResource(R.string.Payment_Manage_My_Purchase_Button_Title)) }
        TextButton(onClick = backToHomeCallback) { Text(stringResource(R.string.Checkout_Continue_Shopping)) }
    }
}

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

/**
 * The payment's result after the payment provider sent the buyer back (written from its caller): the order's
 * payment state as the backend has it, with the way to the order and back home.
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
    var paid by remember(identifier) { mutableStateOf<Boolean?>(null) }
    LaunchedEffect(identifier) {
        paid = (orders.fetchOrderDetails(identifier) as? Result2.Success)?.data?.paid ?: false
    }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        when (paid) {
            null -> CircularProgressIndicator()
            true -> Text(stringResource(R.string.TorvoTor_Payment_Success_Content))
            false -> Text(stringResource(R.string.Checkout_ProcessingPayment))
        }
        Button(onClick = goToOrderCallback) { Text(stringResource(R.string.Payment_Manage_My_Purchase_Button_Title)) }
        TextButton(onClick = backToHomeCallback) { Text(stringResource(R.string.Checkout_Continue_Shopping)) }
    }
}

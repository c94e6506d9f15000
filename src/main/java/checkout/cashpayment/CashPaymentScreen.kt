/*
 * Shows a cash pickup order's details and carries out the view model's effects. The view model
 * comes from Koin, keyed on orderId and built with orderId and isExistingOrder. Its view state is
 * collected as Compose state, so each new state recomposes the screen. Each composition first
 * passes the content's pending one-shot event to runOnce with the matching callback or intent. It
 * then lays out either a spinner or the order's details.
 */
package checkout.cashpayment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.AddressDetailsCard
import app.checkout.ContactDetailsCard
import app.common2.dialPhone
import app.common2.sendEmail
import article.compose.OneShotAction
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The cash (pickup) payment's screen (written from its caller, the checkout graph's payment-cash route): the
 * article and order number, the seller's contact and pickup address, the way to the order and "continue
 * shopping"; the view model's one-shot effects leave the checkout, or write to the seller, call them or show the
 * way to the pickup address.
 */
@Composable
fun CashPaymentScreen(
    orderId: String,
    isExistingOrder: Boolean,
    onDismiss: () -> Unit,
    onManagePurchase: (String) -> Unit,
) {
    // Keying on orderId gives each order its own view model in the same store owner, so another
    // order never gets a view model built with an earlier id.
    val viewModel = koinViewModel<CashPaymentScreenViewModel>(key = orderId, parameters = { parametersOf(orderId, isExistingOrder) })
    val state by viewModel.viewState.collectAsState()
    val content = state.content
    val context = LocalContext.current
    // This runs during composition, on every recomposition while the event stays in the state;
    // runOnce gets the action, and any other value falls to the no-op branch.
    when (val event = content.event) {
        is OneShotAction.Dismissed -> event.runOnce(onDismiss)
        is OneShotAction.Completed -> event.runOnce { onManagePurchase(orderId) }
        is OneShotAction.EmailContact -> event.runOnce { context.sendEmail(event.email, null) }
        is OneShotAction.PhoneContact -> event.runOnce { context.dialPhone(event.phoneNumber) }
        is OneShotAction.AddressContact -> event.runOnce {
            // With 0,0 and a q query, the geo URI asks a maps app to search for the address;
            // encoding keeps spaces and commas from breaking the query.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(event.address)}")))
        }
        else -> Unit
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // While loading is not null, only the spinner shows: the return leaves the Column's
        // content lambda before any detail below is laid out.
        if (state.loading != null) {
            CircularProgressIndicator()
            return@Column
        }
        Text(content.articleCardModel.title)
        Text(content.articleCardModel.orderNumber)
        // Only the currency prefix is fixed here; the amount's format comes from totalPrice's own
        // toFormattedString.
        Text("CHF " + content.articleCardModel.totalPrice.toFormattedString())
        ContactDetailsCard(Modifier, content.contactDetailsCardModel)
        AddressDetailsCard(model = content.addressDetailsCardModel)
        // Both buttons take their label resource and click action from the state, so the view
        // model decides what each one does.
        Button(onClick = content.primaryCta.action, modifier = Modifier.fillMaxWidth()) { Text(stringResource(content.primaryCta.title)) }
        OutlinedButton(onClick = content.secondaryCta.action, modifier = Modifier.fillMaxWidth()) { Text(stringResource(content.secondaryCta.title)) }
    }
}

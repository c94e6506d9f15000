package bankpayment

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import article.compose.ButtonStyle
import article.compose.OneShotAction
import ch.ricardo.shared.ui.model.composeText
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The bank transfer's payment screen (written from its caller, the checkout graph's payment-bank route): the
 * article and the order number, the payment slip (IBAN, beneficiary, amount, purpose) with the congratulations,
 * "mark as paid" and "pay later", then the paid state with the way to the order. The view model's one-shot
 * effects leave the checkout: pay later / continue shopping, or the bought order.
 */
@Composable
fun BankPaymentScreen(
    orderId: String,
    existingOrder: Boolean,
    onDismiss: () -> Unit,
    onManagePurchase: (String) -> Unit,
) {
    val viewModel = koinViewModel<BankPaymentScreenViewModel>(key = orderId, parameters = { parametersOf(orderId, existingOrder) })
    val state by viewModel.viewState.collectAsState()
    val content = state.content
    when (val effect = content.oneShot) {
        is OneShotAction.Dismissed -> effect.runOnce(onDismiss)
        is OneShotAction.Completed -> effect.runOnce { onManagePurchase(orderId) }
        else -> Unit
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (state.loading == ButtonStyle.OutlinedStyle) {
            CircularProgressIndicator()
            return@Column
        }
        content.paymentState.message?.let { Text(stringResource(it.title)) }
        Text(content.article.title)
        Text(content.article.orderNumber)
        Text("CHF " + content.article.totalPrice.toFormattedString())
        (content.paymentState as? PaymentState.PaymentDetails)?.bankDetails?.forEach { card ->
            Text(stringResource(card.title))
            Text(card.copyableText.composeText())
        }
        if (content.primaryCta.title != 0) {
            Button(onClick = content.primaryCta.action, enabled = state.loading == null, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(content.primaryCta.title))
            }
        }
        if (content.secondaryCta.title != 0) {
            OutlinedButton(onClick = content.secondaryCta.action, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(content.secondaryCta.title))
            }
        }
    }
}

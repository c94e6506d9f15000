/*
 * Renders the payment-method step of checkout in Compose. PaymentMethodScreen gets its view models
 * from the Koin scope held in LocalScopeHolder and observes PaymentStepViewModel's state. It shows
 * a centered spinner while loading and PaymentMethodList once loaded. The list draws a caption,
 * then one PaymentMethodRow plus a divider per method, then a fixed bank-transfer entry with its
 * hint at the end. Taps travel up through lambda parameters, and the composables hold no state of
 * their own.
 */
package checkout.paymentmethod.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import banktransfer.BankTransferHint
import ch.ricardo.checkout.CheckoutArgs
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import com.qxl.Client.R
import app.checkout.ui3.CompletionViewModel
import core.LocalScopeHolder
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import app.theme.AppTheme
import app.theme.textPrimary
import app.selvifen.data.SelectableListItem
import widgets.ListDivider

@Composable
fun PaymentMethodList(
    paymentMethods: List<PaymentMethodUiModel>,
    onPaymentMethodClick: (PaymentMethodUiModel) -> Unit = {},
    onBankTransferClick: () -> Unit = {}
) {
    Column {
        Text(
            text = stringResource(R.string.Checkout_PaymentMethod),
            modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
            color = MaterialTheme.colors.textPrimary,
            style = MaterialTheme.typography.caption,
        )
        // Items are spaced by the medium spacing, and each method row is followed by a divider
        // with small top padding.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium)) {
            items(paymentMethods) { paymentMethod ->
                PaymentMethodRow(paymentMethod, onPaymentMethodClick)
                ListDivider(modifier = Modifier.padding(top = AppTheme.dimensions.spacings.small))
            }
            item {
                Column {
                    // The bank-transfer entry is always drawn unselected and has no click
                    // modifier; its taps reach the caller through BankTransferHint.
                    SelectableListItem(
                        iconRes = R.drawable.bank_transfer,
                        title = stringResource(R.string.PaymentMethod_Bank),
                        isSelected = false,
                        showDivider = false,
                        trailingContent = {},
                    )
                    // Padding on a Spacer adds empty height, here the xxxLarge spacing between the
                    // entry and the hint.
                    Spacer(modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.xxxLarge))
                    BankTransferHint(onBankTransferClick)
                }
            }
        }
    }
}

@Composable
fun PaymentMethodScreen(
    checkoutArgs: CheckoutArgs,
    onBankTransferClick: () -> Unit
) {
    // CompletionViewModel is resolved first because it is passed, together with checkoutArgs, as a
    // parameter to the PaymentStepViewModel definition in the same scope.
    val completionViewModel = koinViewModel<CompletionViewModel>(scope = LocalScopeHolder.current.scope)
    val viewModel = koinViewModel<PaymentStepViewModel>(
        scope = LocalScopeHolder.current.scope,
        parameters = { parametersOf(checkoutArgs, completionViewModel) },
    )
    // collectAsState recomposes on each new state, and Loading fills the available space with a
    // centered spinner.
    viewModel.state.collectAsState().value.let { state ->
        when (state) {
            is PaymentStepState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
            is PaymentStepState.Success -> {
                PaymentMethodList(state.paymentMethods, { }, onBankTransferClick)
            }
        }
    }
}

@Composable
fun PaymentMethodRow(
    paymentMethod: PaymentMethodUiModel,
    onClick: (PaymentMethodUiModel) -> Unit = {},
) {
    // The whole item is clickable and reports the model it was built from; the title is a string
    // resource id resolved here.
    SelectableListItem(
        modifier = Modifier.clickable { onClick(paymentMethod) },
        iconRes = paymentMethod.icon,
        title = stringResource(paymentMethod.title),
        isSelected = paymentMethod.isSelected,
    )
}

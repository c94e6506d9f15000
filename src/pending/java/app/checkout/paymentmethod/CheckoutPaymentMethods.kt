package app.checkout.paymentmethod

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ch.ricardo.checkout.CheckoutArgs
import ch.ricardo.checkout.completion.ui.paymentmethod.PaymentMethodUiModel
import com.qxl.Client.R
import app.checkout.ui3.CompletionViewModel
import components.FullWidthPlaceholder
import components.ToggleRow
import header.CloseableHeader
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import checkout.paymentmethod.ui.PaymentScreenEvent
import checkout.paymentmethod.ui.PaymentStepState
import checkout.paymentmethod.ui.PaymentStepViewModel
import app.theme.AppTheme

/**
 * Implementation of the payment method screen,
 * allowing to pick from several payment options for checkout.
 */
@Composable
fun CheckoutScreen(
    checkoutArgs: CheckoutArgs,
    onClose: () -> Unit
) {
    val completionViewModel = koinViewModel<CompletionViewModel>()
    // The CompletionViewModel is passed in as a Koin parameter, so the payment step gets the same
    // instance this screen resolved.
    val viewModel = koinViewModel<PaymentStepViewModel>(
        parameters = { parametersOf(checkoutArgs, completionViewModel) }
    )
    val viewState = viewModel.state.collectAsState().value
    // Nothing but the header-less blank screen is drawn until the state is SuccessState.
    if (viewState is PaymentStepState.SuccessState) {
        PaymentMethodList(
            paymentMethods = viewState.paymentMethods,
            onClick = viewModel::onPaymentMethodSelected,
            onClose = onClose,
        )
        // The event is read through consume(), which can return null. Only a CloseEvent calls
        // onClose; every other event type is ignored on this screen.
        viewState.event?.consume()?.let { event ->
            when (event) {
                is PaymentScreenEvent.CloseEvent -> onClose()
                else -> Unit
            }
        }
    }
}

@Composable
fun PaymentMethodList(
    paymentMethods: List<PaymentMethodUiModel>,
    onClick: (PaymentMethodUiModel) -> Unit = {},
    onClose: () -> Unit
) {
    LazyColumn(
        modifier = Modifier.padding(
            horizontal = AppTheme.dimensions.spacings.large,
            vertical = AppTheme.dimensions.spacings.extraLarge,
        ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium),
    ) {
        // The header is a lazy item, so it scrolls away with the list.
        item {
            CloseableHeader(title = R.string.Checkout_PaymentMethod, onClose = onClose)
        }
        itemsIndexed(paymentMethods) { index, entry ->
            Row(modifier = Modifier.clickable { onClick(entry) }) {
                // Tint is Unspecified so the icon keeps its own colours. It has no content
                // description because the title next to it names the method.
                Icon(
                    painter = painterResource(entry.icon),
                    contentDescription = null,
                    modifier = Modifier.padding(top = AppTheme.dimensions.spacings.large),
                    tint = Color.Unspecified,
                )
                Spacer(Modifier.padding(end = AppTheme.dimensions.spacings.medium))
                Column(modifier = Modifier.padding(end = AppTheme.dimensions.spacings.extraSmall)) {
                    ToggleRow(text = stringResource(entry.title), selected = entry.isSelected)
                }
            }
            // A divider goes only between entries, never after the last one. An empty list draws
            // no rows, so no divider either.
            if (index < paymentMethods.lastIndex) {
                Spacer(Modifier.padding(AppTheme.dimensions.spacings.small))
                FullWidthPlaceholder()
            }
        }
    }
}

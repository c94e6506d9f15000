/*
 * Shows a full-screen confirmation after a payment is marked as paid. It uses a Scaffold with a
 * closable top bar, two stacked buttons at the bottom and a centred body. The body repeats the top
 * bar's title under a check image, then shows a content string filled with amountPaid. The primary
 * button calls onDismiss, while both the top bar's close icon and the outlined button call
 * onClose.
 */
package app.payment.confirmation

import app.theme.AppTheme
import app.ui2.Button
import app.ui2.ButtonState
import app.ui2.OutlinedButton
import app.ui2.NavigationIconType
import app.ui2.TopBar
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

/**
 * Stateless: the Scaffold is the expression body, and every user action leaves through the two
 * callbacks.
 */
@Composable
fun showPaymentConfirmation(
    amountPaid : String, onDismiss: () -> Unit, onClose: () -> Unit
) = Scaffold(
    topBar = {
        TopBar(
            title = stringResource(R.string.Payment_Marked_As_Paid_Confirmation_Title),
            navigationIcon = NavigationIconType.CLOSE,
            onClick = onClose,
        )
    }, bottomBar = {
        Column(
            modifier = Modifier
                .padding(vertical = AppTheme.dimensions.spacings.verticalSpacing)
                .padding(horizontal = AppTheme.dimensions.spacings.horizontalSpacing),
        ) {
            Button(
                buttonState = ButtonState.Enabled(title = ofStringRes(R.string.TorvoTor_Payment_Success_Button_Title)),
                onClick = { onDismiss() },
            )
            // Height comes from bottom padding rather than a size modifier, which puts one
            // vertical spacing unit between the buttons.
            Spacer(modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.verticalSpacing))
            OutlinedButton(
                modifier = Modifier.fillMaxWidth(),
                buttonState = ButtonState.Enabled(title = ofStringRes(R.string.Checkout_Continue_Shopping)),
                onClick = { onClose() },
                
            )
        }
    }
) { innerPadding ->
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The Scaffold's innerPadding is applied first so the body clears both bars, and the
        // horizontal content padding is added inside it.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = AppTheme.dimensions.paddings.contentHorizontalPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val checkResId = R.drawable.ic_check_big

            // A null contentDescription marks the check image as decorative for accessibility.
            Image(
                painter = painterResource(checkResId),
                contentDescription = null,
            )
            Text(
                text = stringResource(R.string.Payment_Marked_As_Paid_Confirmation_Title),
                style = MaterialTheme.typography.h6,
            )
            // amountPaid is inserted as a format argument, so the resource needs a matching
            // placeholder.
            Text(
                text = stringResource(R.string.TorvoTor_Payment_Success_Content, amountPaid),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

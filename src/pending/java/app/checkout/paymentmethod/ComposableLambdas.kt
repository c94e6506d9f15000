/*
 * Compose pieces for the payment-method list: a greyed-out notice text, and a lazy-list item that
 * shows bank transfer as a disabled section whose body is that notice.
 */
package app.checkout.paymentmethod

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.article.TitledSection
import app.theme.AppTheme
import app.ui2.PlaceholderBox
import com.qxl.Client.R
import app.theme.disabledColor

val torvoTorNotAvailable: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.PaymentMethod_NotAvailable_WithTorvoTor),
        modifier = Modifier.padding(start = AppTheme.dimensions.paddings.textStartPadding),
        color = MaterialTheme.colors.disabledColor(),
        style = MaterialTheme.typography.body2,
    )
}

val bankTransferLambda: @Composable LazyItemScope.() -> Unit = {
    Column {
        PlaceholderBox()

        // With enabled and selected both false, the section is shown but cannot be picked, and
        // torvoTorNotAvailable fills its content.
        TitledSection(
            icon = R.drawable.bank_transfer,
            title = stringResource(R.string.PaymentMethod_Bank),
            enabled = false,
            selected = false,
            content = torvoTorNotAvailable,
        )
        // Adds space below the section using the theme's sectionBottomPadding.
        Spacer(modifier = Modifier.padding(bottom = AppTheme.dimensions.paddings.sectionBottomPadding))
    }
}

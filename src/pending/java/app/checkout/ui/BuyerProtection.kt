/*
 * Defines a row with a buyer protection icon beside a message passed to renderLinkText. The row is
 * exposed as a composable lambda that other composables supply as content.
 */
package app.checkout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.ui2.renderLinkText
import com.qxl.Client.R

val buyerProtectionContent: @Composable () -> Unit = {
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Large padding on every side separates the icon from the text, and the tint takes the
        // theme's onBackground colour.
        Icon(
            painter = painterResource(id = R.drawable.ic_checkout_advanced_buyer_protection),
            contentDescription = null,
            modifier = Modifier
                .padding(AppTheme.dimensions.spacings.large),
            tint = MaterialTheme.colors.onBackground
        )
        // The whole localized message goes to renderLinkText as one string.
        renderLinkText(
            text = stringResource(R.string.Checkout_BuyerProtection_Message)
        )
    }
}

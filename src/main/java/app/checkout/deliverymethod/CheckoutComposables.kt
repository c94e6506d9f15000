/*
 * Holds two composable row-content lambdas for change buttons; each renders the same localized
 * change label as plain text.
 */
package app.checkout.deliverymethod

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R

object CheckoutComposables {
    val changeButtonPrimary: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.Checkout_Change))
    }
    /**
     * Renders exactly what changeButtonPrimary renders.
     */
    val changeButtonSecondary: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.Checkout_Change))
    }
}

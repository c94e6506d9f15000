/*
 * Renders the custom message from customMessageModel as plain text.
 */
package app.order.overview

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun SellerMessageText(
    overview: OverviewState.SuccessState,
) {
    Text(
        text = overview.customMessageModel.message
    )
}

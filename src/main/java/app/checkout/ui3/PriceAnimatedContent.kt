/*
 * Renders a price as h6 text inside an AnimatedContent transition. When the secured flag is set,
 * it shows "--" and never the amount.
 */
package app.checkout.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import money2.Currency as Money

internal fun interface PriceAnimatedContent {

    @Composable
    operator fun AnimatedContentScope.invoke(price: Money)
}

private val priceAnimatedContent: (secured: Boolean) -> PriceAnimatedContent = { secured ->
    PriceAnimatedContent { targetPrice ->
        Text(
            text = if (secured) {
                "--"
            } else {
                // Only this unsecured branch reads the target price.
                targetPrice.toFixedString()
            },
            style = MaterialTheme.typography.h6,
        )
    }
}

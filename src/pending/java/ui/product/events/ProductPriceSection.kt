/*
 * Wraps the product sheet content so that its text defaults to the theme's textColor through
 * LocalContentColor.
 */
package ui.product.events

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.bidding.BidState
import bidsection.BidSectionCallbacks
import ch.ricardo.ui.product.ProductFragment
import app.theme.textColor

/**
 * Every argument passes straight through to productSheetContent; the provider only sets the
 * content colour.
 */
internal fun productPriceSection(
    fragment: ProductFragment,
    state: BidState,
    callbacks: BidSectionCallbacks,
    onDismiss: () -> Unit,
): @Composable () -> Unit = {
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.colors.textColor,
        content = productSheetContent(fragment, state, callbacks, onDismiss),
    )
}

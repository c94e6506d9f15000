/*
 * Navigation event carrying a prebuilt PriceBreakdownDialogUiModel as its only payload.
 */
package ui.product.events

import ch.ricardo.ui.product.composable.PriceBreakdownDialogUiModel

data class NavigateToTorvoTorPriceBreakdown(
    val priceBreakdownDialogUiModel: PriceBreakdownDialogUiModel,
) : NavigationEvent()

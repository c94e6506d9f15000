/*
 * Returns a mutable property reference bound to this view model's purchaseInformation.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.ui.product.buy.models.PurchaseInformation

import kotlin.reflect.KMutableProperty0

internal fun CheckoutViewModel.trackBuyNowClickedReference():
        KMutableProperty0<PurchaseInformation> =
    ::purchaseInformation

/*
 * Yields a settable reference to this view model's purchaseInformation, the same property the
 * other track references expose.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.ui.product.buy.models.PurchaseInformation

import kotlin.reflect.KMutableProperty0

internal fun CheckoutViewModel.trackScreenViewedEventReference():
        KMutableProperty0<PurchaseInformation> =
    ::purchaseInformation

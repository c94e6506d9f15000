/*
 * Exposes purchaseInformation of the receiving CheckoutViewModel as a bound reference supporting
 * get and set.
 */
package ch.ricardo.ui.product.buy

import ch.ricardo.ui.product.buy.models.PurchaseInformation

import kotlin.reflect.KMutableProperty0

internal fun CheckoutViewModel.trackOrderCreationSuccessReference():
        KMutableProperty0<PurchaseInformation> =
    ::purchaseInformation

/*
 * Parcelable deeplink action carrying an order id, enabled by inherited default.
 */
package ch.ricardo.util.deeplinking

import kotlinx.parcelize.Parcelize

@Parcelize
data class ManagePurchase(val orderId: String) : DeeplinkAction()

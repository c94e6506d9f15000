/*
 * Keeps a DeliveryMethodManager, imported under an alias, as a private constructor dependency.
 */
package delivery3

import app.delivery.DeliveryMethodManager as ShippingOptionsKt

class DeliveryMethodHolder(
    private val deliveryMethodHelper: ShippingOptionsKt,
) {

}

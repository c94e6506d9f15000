package delivery3

import app.common2.ShippingOptionsKt

class DeliveryMethodHolder(
    private val deliveryMethodHelper: ShippingOptionsKt,
) {

}

package delivery

import app.article2.ShippingMethod

/** Whether a shipping method's id is the pick-up (written from the category trackers' calls). */
fun Int.isPickUp(): Boolean = this == ShippingMethod.PICKUP.filterCode

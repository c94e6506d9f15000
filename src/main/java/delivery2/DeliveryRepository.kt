/*
 * Supplies the list of delivery options, or an error, from a suspending call.
 */
package delivery2

import app.common2.Result2

interface DeliveryRepository {
    suspend fun fetchDeliveryInfo(): Result2<List<DeliveryOption2>>
}

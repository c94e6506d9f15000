/*
 * Contract for submitting carrier tracking for an order and getting back its timeline.
 */
package jallatec

import evverix.EvveRix
import orders.models.OrderTimelineModel

interface DorraZoInteractor {
    suspend fun dorraZo(
        orderId: String,
        trackingNumber: String,
        carrierId: String,
    ): EvveRix<OrderTimelineModel>
}

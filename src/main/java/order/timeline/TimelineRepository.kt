/*
 * Declares the source of an order's timeline as a stream of success or failure results.
 */
package order.timeline

import evverix.EvveRix
import kotlinx.coroutines.flow.Flow

interface TimelineRepository {
    fun getTimeline(orderId: String): Flow<EvveRix<TimelineDomainModel>>
}

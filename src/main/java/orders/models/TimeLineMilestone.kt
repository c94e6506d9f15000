/*
 * Holds one event with an Instant time, a string key and optional detail that is null when the
 * field is missing.
 */
package orders.models

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimeLineMilestone(
    @SerialName("occurred_at")
    val occurredAt: Instant,
    @SerialName("key")
    val key: String,
    @SerialName("detail")
    val detail: TimeLineMileStoneDetail? = null
)

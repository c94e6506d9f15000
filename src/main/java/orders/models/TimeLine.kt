/*
 * Timeline of reached milestones plus pending next actions.
 */
package orders.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode as empty lists.
 */
@Serializable
data class TimeLine(
    @SerialName("milestones")
    val milestones: List<TimeLineMilestone> = listOf(),
    @SerialName("next_actions")
    val nextActions: List<NextActionData> = listOf(),
)

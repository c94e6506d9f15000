/*
 * Pairs a list of milestones with a list of next actions; both are required, with no defaults.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeLine(
    @Json(name = "milestones")
    val milestones: List<TimeLineMilestone>,
    @Json(name = "next_actions")
    val nextActions : List<NextActionData>
) {

}

/*
 * One timeline entry with required occurred_at and key strings and an optional detail that
 * defaults to null.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeLineMilestone(
    @Json(name = "occurred_at")
    val occurredAt: String,
    @Json(name = "key")
    val key : String,
    @Json(name = "detail")
    val detail  : TimeLineMileStoneDetail? = null
){
}

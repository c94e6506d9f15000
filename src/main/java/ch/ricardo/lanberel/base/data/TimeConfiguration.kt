/*
 * Three required values, a start time string, a day count and a reactivation flag, mapped by @Json
 * to snake_case keys.
 */
package ch.ricardo.lanberel.base.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeConfiguration(
    @Json(name = "start_time") val startTime: String,
    @Json(name = "days_duration") val daysDuration: Int,
    @Json(name = "automatic_reactivation") val automaticReactivation: Boolean,
)

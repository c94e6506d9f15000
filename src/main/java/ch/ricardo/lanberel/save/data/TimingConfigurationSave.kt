/*
 * Holds a start instant, a duration in whole days and an automatic-reactivation flag, each
 * required under a snake_case JSON name.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.Instant

@JsonClass(generateAdapter = true)
data class TimingConfigurationSave(
    @Json(name = "start_time") val startTime: Instant,
    @Json(name = "days_duration") val daysDuration: Int,
    @Json(name = "automatic_reactivation") val automaticReactivation: Boolean
)

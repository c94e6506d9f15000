/*
 * Holds a boost's key, name and tracking prefix, each a required string under a snake_case JSON
 * name.
 */
package ch.ricardo.lanberel.save.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BoostSave(
    @Json(name = "key") val key: String,
    @Json(name = "name") val name: String,
    @Json(name = "tracking_prefix") val trackingPrefix: String,
)

/*
 * Holds the boost bundles and two display labels, read from snake_case JSON keys by a generated
 * Moshi adapter.
 */
package ch.ricardo.lanberel.steps.boost.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BoostDataModel(
    @Json(name = "bundles") public val bundles: List<BoostBundle>,
    @Json(name = "view_impression_label") public val viewImpressionLabel: String,
    @Json(name = "benefits_label") public val benefitsLabel: String,
)

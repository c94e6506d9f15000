/*
 * Holds one boost benefit's text and enabled flag. @JsonClass(generateAdapter = true) makes Moshi
 * load BoostBenefitJsonAdapter by name.
 */
package ch.ricardo.lanberel.steps.boost.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoostBenefit(
    @Json(name = "description") val description: String,
    @Json(name = "enabled") val enabled: Boolean
)

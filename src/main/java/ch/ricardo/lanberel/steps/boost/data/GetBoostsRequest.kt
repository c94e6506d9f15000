/*
 * Request body for fetching boosts: a consent date, a product type key and attribute requests,
 * serialized under snake_case keys.
 */
package ch.ricardo.lanberel.steps.boost.data

import ch.ricardo.lanberel.base.data.AttributeRequest
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetBoostsRequest(
    @Json(name = "consent_date") public val consentDate: String,
    @Json(name = "product_type_key") public val productTypeKey: String,
    @Json(name = "attributes") public val attributes: List<AttributeRequest>
)

package ch.ricardo.data.models.response.cockpit

import moshi.Json
import moshi.JsonClass

/**
 * The "id" key is stored in searchId here too. It is required and non-null.
 */
@JsonClass(generateAdapter = true)
data class SaveSellerResponse(
    @Json(name = "id")
    val searchId: String
)

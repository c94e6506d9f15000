package ch.ricardo.data.models.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model class for general email settings, which are not directly related to buyer or seller.
 */
@JsonClass(generateAdapter = true)
public data class GeneralEmailPreferences(
  var newsletter: Boolean = false,
  @Json(name = "rating_received") var ratingReceived: Boolean = false
)

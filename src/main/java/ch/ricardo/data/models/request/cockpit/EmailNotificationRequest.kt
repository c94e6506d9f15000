/*
 * Holds one flag that Moshi reads and writes under the email_notification key.
 */
package ch.ricardo.data.models.request.cockpit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailNotificationRequest(
  @Json(name = "email_notification") val active: Boolean,
)

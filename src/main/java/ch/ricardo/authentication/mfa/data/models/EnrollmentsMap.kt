/*
 * Wraps a string-keyed map of enrollments under the JSON field enrollments.
 */
package ch.ricardo.authentication.mfa.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnrollmentsMap(
    @Json(name = "enrollments")
    val enrollments: Map<String, SerializableEnrollment>
)

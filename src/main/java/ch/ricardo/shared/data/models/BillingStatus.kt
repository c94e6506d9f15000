/*
 * Holds a billing state and an optional due_date string, mapped to JSON through Moshi.
 */
package ch.ricardo.shared.data.models

import app.article2.BillingState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingStatus(
    val status: BillingState,
    @Json(name = "due_date") val dueDate: String?
)

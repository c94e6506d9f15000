/*
 * Billing state plus an optional due date string that may be absent or null.
 */
package ch.ricardo.data.models

import app.article2.BillingState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingStatus(
    val status: BillingState,
    @Json(name = "due_date") val dueDate: String?,
)

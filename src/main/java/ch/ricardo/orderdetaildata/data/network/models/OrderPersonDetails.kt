/*
 * Holds one person's contact details from an order response, read from snake_case JSON keys by a
 * Moshi-generated adapter.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * user_id must be present and non-null or decoding fails, and an absent phones key gives an empty
 * list.
 */
@JsonClass(generateAdapter = true)
data class OrderPersonDetails(
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "nickname")
    val nickname: String? = null,
    @Json(name = "first_name")
    val firstName: String? = null,
    @Json(name = "last_name")
    val lastName: String? = null,
    @Json(name = "email")
    val email: String? = null,
    @Json(name = "phones")
    val phones: List<Phone> = emptyList(),
    @Json(name = "consent_date")
    val consentDate: String?,
)

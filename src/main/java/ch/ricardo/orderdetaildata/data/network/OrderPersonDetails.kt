/*
 * Holds one party of an order as read from JSON. Only user_id is required; the name and email
 * fields default to null, and phones defaults to an empty list.
 */
package ch.ricardo.orderdetaildata.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OrderPersonDetails(
    @Json(name = "user_id")
    public val userId: String,
    @Json(name = "nickname")
    public val nickname: String? = null,
    @Json(name = "first_name")
    public val firstName: String? = null,
    @Json(name = "last_name")
    public val lastName: String? = null,
    @Json(name = "email")
    public val email: String? = null,
    @Json(name = "phones")
    public val phones: List<Phone> = listOf(),
)

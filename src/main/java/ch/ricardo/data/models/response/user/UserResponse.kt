/*
 * Describes a user as parsed from JSON: seven properties must be present and non-null, while
 * country, article count, picture URL, billing status and flag may be null.
 */
package ch.ricardo.data.models.response.user

import ch.ricardo.data.models.BillingStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * None of the properties has a default value, so the paired adapter calls this constructor
 * directly.
 */
@JsonClass(generateAdapter = true)
data class UserResponse(
  @Json(name = "activation_code")
  val activationCode: String,
  val addresses: List<Address>,
  @Json(name = "user_id")
  val userId: String,
  @Json(name = "first_name")
  val firstName: String,
  @Json(name = "last_name")
  val lastName: String,
  val nickname: String,
  val email: String,
  val country: String?,
  @Json(name = "number_of_bought_articles")
  val articlesBought: Int?,
  @Json(name = "profile_picture_url")
  val profilePictureUrl: String?,
  @Json(name = "billing_status")
  val billingStatus: BillingStatus?,
  @Json(name = "is_ato_flagged")
  val isFlagged: Boolean?,
)

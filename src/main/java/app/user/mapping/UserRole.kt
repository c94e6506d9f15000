package app.user.mapping

import com.squareup.moshi.Json

/**
 * What a user does on the marketplace (UserResponse.role).
 */
enum class UserRole {
    @Json(name = "buyer") BUYER,
    @Json(name = "seller") SELLER,
}

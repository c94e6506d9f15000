package account

import com.squareup.moshi.Json

/**
 * The state of a user's account that ends the session (UserResponse.accountStatus; null for an account in good
 * standing).
 */
enum class AccountStatus {
    @Json(name = "closed") CLOSED,
    @Json(name = "banished") BANISHED,
}

package app.user.mapping

import com.squareup.moshi.Json

/**
 * The state of a user account (UserResponse.account_status): a closed or banished account is signed out.
 */
enum class AccountStatus {
    @Json(name = "closed") CLOSED,
    @Json(name = "banished") BANISHED,
}

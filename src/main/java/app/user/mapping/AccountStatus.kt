package app.user.mapping

/**
 * The state of a user account (UserResponse.account_status): a closed or banished account is signed out.
 */
enum class AccountStatus {
    CLOSED,
    BANISHED,
}

package app.user.mapping

/**
 * The role of a user account (UserResponse.role): buyers and sellers may enter a shipping address.
 */
enum class UserRole {
    BUYER,
    SELLER,
}

package accountActions

/**
 * The events that AccountEventHolder carries to the account screen (written from its users:
 * NoOpEvent and ShowUserDetails2, posted by the badge handler and read by the account sections).
 */
sealed class AccountEvent

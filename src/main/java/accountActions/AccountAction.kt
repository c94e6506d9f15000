package accountActions

/**
 * What the account screen shows: the user's details, the avatar, the payout section, or the logged-out state.
 */
abstract class AccountAction : AccountEvent()

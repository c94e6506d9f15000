package accountActions

/**
 * Unlike HideUserDetails, this is an AccountEvent rather than an AccountAction.
 */
object ShowUserDetails2 : AccountEvent()

package accountActions

/**
 * The address banner's call to complete the own address (the user address screen).
 */
data object NavigateToUserAddress : NavigationEvent()

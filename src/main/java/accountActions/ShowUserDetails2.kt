package accountActions

/**
 * Unlike HideUserDetails, this extends AttributeDependency rather than AccountAction.
 */
object ShowUserDetails : AttributeDependency()

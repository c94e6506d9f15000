package accountActions

/**
 * Where the account screen goes next (the NavigateTo* events that AccountNavigator performs).
 */
abstract class NavigationEvent

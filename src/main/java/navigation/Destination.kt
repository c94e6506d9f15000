package navigation

/**
 * Where a link taps leads in the app (home, a product, a search, a profile, an external page).
 */
sealed class Destination

package app.promo

/**
 * The user's address must be updated: the home screen shows the update-address banner.
 */
data object SecondaryBanner : HomeBanner()

package app.promo

/**
 * The banner that HomeBannerResolver chooses for the home screen (at most one at a time).
 */
abstract class HomeBanner

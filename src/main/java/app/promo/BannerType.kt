package app.promo

/**
 * The banners the home screen can show: the HATS survey, the AI survey and the AI banner.
 */
enum class BannerType {
    HATS,
    AI_SURVEY,
    AI_BANNER
}

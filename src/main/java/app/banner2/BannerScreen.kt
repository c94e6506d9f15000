package app.banner2

/**
 * The screen the incident banner is shown on; the remote config's incident map is keyed by the
 * lowercased name ("all" for every screen).
 */
enum class BannerScreen {
    ALL,
    HOMEPAGE,
    SRP,
    PDP,
    QNA,
    CHECKOUT,
    SETTINGS,
    MY_RICARDO,
    SAVED_COCKPIT,
}

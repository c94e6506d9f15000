package tracking

/**
 * A page view: its type, the page and its section, and the part of the page shown.
 */
object ScreenTracking {
    fun trackScreen(analyticsManager: AnalyticsManager, pageType: Enum<*>, page: Enum<*>, section: Enum<*>, subPage: Enum<*>) {
        analyticsManager.trackScreen(pageType.name, page.name, section.name, subPage.name)
    }
}

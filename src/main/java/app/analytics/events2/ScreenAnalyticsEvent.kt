/*
 * Singleton screen names for analytics, each exposed through NamedScreen.
 */
package app.analytics.events2

import app.analytics5.NamedScreen

sealed class ScreenAnalyticsEvent(
    override val name: String
) : NamedScreen {

    /**
     * This object shares its name with MyMarketplaceTabScreen, so the name alone cannot tell the
     * two apart.
     */
    object MyMarketplaceScreen : ScreenAnalyticsEvent("My Marketplace")

    object MyMarketplaceTabScreen : ScreenAnalyticsEvent("My Marketplace")

    object OpenQaScreen : ScreenAnalyticsEvent("Open Q&A")

    object SettingsScreen : ScreenAnalyticsEvent("Settings")
}

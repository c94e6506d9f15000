/*
 * Defines a closed set of analytics event objects, each carrying a fixed name string through the
 * NamedEntry name property, so callers pass a typed object instead of a raw string.
 */
package app.analytics4

import app.analytics5.NamedEntry

/**
 * Name is final, so no subtype can replace the string given to this constructor.
 */
sealed class AnalyticsEvent(final override val name: String) : NamedEntry {
    // Notifications
    data object NotificationDisplayed : AnalyticsEvent("App_Notification_Displayed")
    data object NotificationOpen : AnalyticsEvent("App_Notification_Open")
    data object NotificationDismissed : AnalyticsEvent("App_Notification_Dismissed")

    // Button taps
    data object SearchButtonTapped : AnalyticsEvent("Search_Button_Tapped")
    data object SavedButtonTapped : AnalyticsEvent("Saved_Button_Tapped")
    data object AiAssistantButtonTapped : AnalyticsEvent("Ricardo_AI_Button_Tapped")

    data object SellButtonTapped : AnalyticsEvent("Sell_Button_Tapped")
    data object AccountButtonTapped : AnalyticsEvent("Account_Button_Tapped")

}

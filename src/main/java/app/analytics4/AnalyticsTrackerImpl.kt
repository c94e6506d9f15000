/*
 * Builds analytics events for opened notifications and tapped interactions, and hands each one to
 * BrowsingCategoryAnalytics. Both methods fill a CategoryAnalyticsData whose args map gains extra
 * keys depending on the input. Interaction events may also read badge flags from PreferencesStore.
 */
package app.analytics4

import analytics.events.BrowsingCategoryAnalytics
import analytics.events.CategoryAnalyticsData
import app.analytics5.EmptyName
import app.analytics5.ItemDimension
import app.analytics5.NamedEntry
import app.analytics5.NamedKey
import app.analytics5.NamedScreen
import app.preferences.PreferencesStore
import ch.ricardo.firebase.CockpitNotificationType
import ch.ricardo.firebase.NotificationType
import ch.ricardo.firebase.PDPNotificationType

class AnalyticsTrackerImpl(
    private val preferencesManager: PreferencesStore,
    private val browsingCategoryAnalytics: BrowsingCategoryAnalytics
) : AnalyticsTracker {

    /**
     * Notification events always carry EmptyName as the screen.
     */
    override fun trackNotification(notificationType: NotificationType) {
        val categoryAnalyticsData = CategoryAnalyticsData(
            label = AnalyticsEvent.NotificationOpen,
            action = AnalyticsInteraction.NotificationInteraction,
            screen = EmptyName,
            args = mutableMapOf<NamedKey, Any>().apply {
                put(NotificationTypeParameter.NotificationType, notificationType.type)
                // PDP notifications add the article id and Cockpit notifications add the saved
                // search id. Any other type sends only the type parameter.
                when (notificationType) {
                    is PDPNotificationType -> put(ItemDimension.ProductId, notificationType.articleId)
                    is CockpitNotificationType -> put(AnalyticsParameter.SavedSearchId, notificationType.savedSearchId)
                    else -> Unit
                }
            }
        )
        browsingCategoryAnalytics.trackEvent(categoryAnalyticsData)
    }

    /**
     * The action is always MenuBarInteraction, whatever label or screen is passed in.
     */
    override fun trackInteraction(label: NamedEntry, screen: NamedScreen) {
        val categoryAnalyticsData = CategoryAnalyticsData(
            label = label,
            action = AnalyticsInteraction.MenuBarInteraction,
            screen = screen,
            args = mutableMapOf<NamedKey, Any>().apply {
                // Badges records whether the matching badge flag is stored as true, sending 1 if
                // so and 0 otherwise. Labels other than these two send no badge parameter.
                if (label == AnalyticsEvent.SavedButtonTapped) {
                    val isOutbid = preferencesManager.getBoolean("SHOW_AUCTION_ENDING_BADGE")
                    put(AnalyticsParameter.Badges, if (isOutbid) 1 else 0)
                }
                if (label == AnalyticsEvent.AccountButtonTapped) {
                    val isOutbid = preferencesManager.getBoolean("SHOW_OUTBID_BADGE")
                    put(AnalyticsParameter.Badges, if (isOutbid) 1 else 0)
                }
            }
        )
        browsingCategoryAnalytics.trackEvent(categoryAnalyticsData)
    }
}

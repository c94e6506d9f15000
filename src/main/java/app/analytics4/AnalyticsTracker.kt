/*
 * Contract for sending notification-open and labelled-interaction events to analytics.
 */
package app.analytics4

import app.analytics5.NamedEntry
import app.analytics5.NamedScreen
import ch.ricardo.firebase.NotificationType

interface AnalyticsTracker {
    fun trackNotification(notificationType: NotificationType)
    fun trackInteraction(label: NamedEntry, screen: NamedScreen)
}

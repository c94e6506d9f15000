/*
 * Reads the device's active status-bar notifications through the system NotificationManager and
 * filters them by the notification type stored in each notification's extras. Matching uses a type
 * string and, for PDPNotificationType values, an article id as well. dismissOutbidNotifications
 * finds matches, hands their removal to cancelNotifications, and reports whether no other
 * notification of that type is left, while countNotificationsOfType matches by type alone. The
 * NotificationManager is looked up once and shared by all methods; when it is unavailable, every
 * method finds no notifications.
 */
package app.notifications

import android.app.NotificationManager
import android.content.Context
import android.service.notification.StatusBarNotification
import app.preferences.PreferencesStore
import ch.ricardo.firebase.NotificationType
import ch.ricardo.firebase.PDPNotificationType
import notification.PushKey

class NotificationBadgeManager(
    val context: Context,
    val preferencesManager: PreferencesStore,
    val notificationEventManager: SharedEventBus
) {

    /**
     * Resolved on first access and then reused; it holds null if the service is missing or is not
     * a NotificationManager.
     */
    val notificationManagerLazy = lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    }

    /**
     * Cancels all notifications of [argType] for [argArticleId], if there are any.
     * Returns true when such notifications were cancelled and no notification of [argType] is left,
     * i.e. whether the notification badge should be hidden for this type.
     */
    fun dismissOutbidNotifications(argType: String, argArticleId: String): Boolean {
        // Stays false when the manager or its notification array is null, or when nothing matches.
        var hideBadge = false
        val allNotifications = notificationManagerLazy.value?.activeNotifications
        allNotifications?.apply {
            val notificationsOfSameTypeAndArticle = allNotifications
                .filter {
                    val type = it.getNotificationType()
                    // Types other than PDPNotificationType never match, even when their type
                    // string equals argType.
                    if (type is PDPNotificationType) type.type == argType && type.articleId == argArticleId else false
                }

            if (notificationsOfSameTypeAndArticle.isNotEmpty()) {
                cancelNotifications(argType, argArticleId)
                // Counted on the list read before cancelling, so the badge hides only when no
                // notification of argType is left besides the cancelled ones.
                if (allNotifications.count { it.getNotificationType()?.type == argType } == notificationsOfSameTypeAndArticle.size) {
                    // Example: with 2 matches and 3 notifications of argType overall, 3 != 2, so
                    // false is returned.
                    hideBadge = true
                }
            }
        }
        return hideBadge
    }

    /**
     * Counts across all article ids and every NotificationType, and returns 0 when the manager or
     * the list is null.
     */
    fun countNotificationsOfType(argType: String): Int {
        val allNotifications = notificationManagerLazy.value?.activeNotifications
        var result = 0
        allNotifications?.apply {
            result = allNotifications
                .filter {
                    it.getNotificationType()?.type == argType
                }.size
        }
        return result
    }

    /**
     * Re-reads the active notifications and applies the same type-and-article filter, so it can
     * also be called on its own.
     */
    fun cancelNotifications(argType: String, argArticleId: String) {
        val allNotifications = notificationManagerLazy.value?.activeNotifications
        allNotifications?.also { allActiveNotifications ->
            val notificationsOfSameTypeAndArticle = allActiveNotifications
                .filter {
                    val type = it.getNotificationType()
                    if (type is PDPNotificationType) type.type == argType && type.articleId == argArticleId else false
                }
            // Each match is cancelled by its notification id alone.
            notificationsOfSameTypeAndArticle.forEach { statusBarNotification ->
                notificationManagerLazy.value?.cancel(
                    statusBarNotification.id
                )
            }
        }
    }

    companion object {
        /**
         * Returns null when the extra is absent; a value of any other class makes the cast throw
         * ClassCastException.
         */
        fun StatusBarNotification.getNotificationType(): NotificationType? =
            notification.extras.get(PushKey.NOTIFICATION_TYPE_KEY.toString())
                .let { it as NotificationType? }
    }
}

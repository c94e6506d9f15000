package promo

import ch.ricardo.firebase.NotificationType
import notification.NotificationParser

/**
 * Hands a push payload to the first parser that accepts its keys; null when none does or when
 * that parser can't build a type from it.
 */
class NotificationTypeParser(private val parsers: List<NotificationParser>) {

    fun parse(data: Map<String, String>): NotificationType? =
        parsers.firstOrNull { it.canParse(data) }?.parse(data)
}
